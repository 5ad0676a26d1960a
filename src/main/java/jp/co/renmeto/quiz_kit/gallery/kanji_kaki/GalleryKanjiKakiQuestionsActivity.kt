/*
 * Shows every question of one quiz category as a grid of square text cells, each showing the
 * question's answer, and opens the kanji-kaki gallery at whichever cell is tapped. initViews reads
 * the category from the launching intent, then attaches a QuestionGalleryAdapter over that
 * category's questions. The adapter takes its count and items from the data source and hands view
 * creation and text binding to QuestionCellFactory. Cells are built once and then rebound as the
 * grid recycles them. The style getter reads quizCategory, so it can only be used after initViews
 * has assigned it.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.KanjiKakiGalleryStarter
import jp.co.renmeto.quiz_kit.activity.intents.getQuizCategory
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.QuizCategory
import jp.co.renmeto.quiz_kit.model.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.style.QKStyle

class GalleryKanjiKakiQuestionsActivity : CommonActivity() {
    lateinit var quizCategory: QuizCategory

    // Runs from CommonActivity.onCreate after the layout is set.
    override fun initViews() {
        // Must come before the title and adapter lines and before any style read, because
        // quizCategory is lateinit and reading it unassigned throws.
        quizCategory = intent.getQuizCategory()
        title = quizCategory.description

        (findViewById<View>(R.id.qk_study_cells) as GridView).adapter =
            QuestionGalleryAdapter(this, QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, null))
    }

    override val style: QKStyle?
        get() = quizCategory.qkStyle

    override fun supportsFooterBanner(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.qk_gallery_kanji_kaki_questions
    }

    inner class QuestionGalleryAdapter(context: Context, galleryDataSource: GalleryDataSource) :
        BaseAdapter() {

        private val dataSource: GalleryDataSource
        /**
         * Built once per adapter, so the dimension lookups in QuestionCellFactory happen once
         * rather than for every cell.
         */
        private var cellFactory: QuestionCellFactory

        init {
            dataSource = galleryDataSource
            cellFactory = QuestionCellFactory(context)
        }

        override fun getCount(): Int {
            return dataSource.questionsCount
        }

        override fun getItem(position: Int): Any? {
            return dataSource.get(position)
        }

        override fun getItemId(position: Int): Long {
            // Every row reports the same id, so no caller can tell questions apart by id.
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            // The cast holds only while the data source returns Question objects for every
            // position below questionsCount.
            val question = getItem(position) as Question
            var view: View? = convertView
            if (view == null) {
                // A new cell is built only when the grid has none to recycle; a recycled cell
                // keeps its styling and only its text and listener are replaced below.
                view = cellFactory.createView(parent)
            }
            cellFactory.bindView(view, question)
            // The listener is set again on every bind, so a recycled cell opens the question now
            // at its position, not the one it first showed.
            view!!.setOnClickListener({ arg0 ->
                showQuestionDetail(
                    question,
                    this@GalleryKanjiKakiQuestionsActivity,
                    arg0
                )
            })
            return view
        }

        /**
         * The view parameter is unused; the question gallery is started from the passed activity.
         */
        private fun showQuestionDetail(question: Question, activity: GalleryKanjiKakiQuestionsActivity, v: View) {
            // The gallery gets the question's own category plus the tapped question, so it can
            // open at that question within its category.
            KanjiKakiGalleryStarter(
                question.quizCategory, question
            ).startGallery(activity)
        }
    }

    /**
     * Reads its pixel sizes once at construction and shares one LayoutParams object across every
     * cell it creates.
     */
    class QuestionCellFactory(context: Context) {
        private val layoutWidth: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width)
        private val textSize: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize)
        /**
         * Width and height are both layoutWidth, so each grid cell is square.
         */
        private val layoutParams: AbsListView.LayoutParams =
            AbsListView.LayoutParams(layoutWidth, layoutWidth)

        fun createView(parent: ViewGroup): View {
            val textView = TextView(parent.context)
            textView.layoutParams = layoutParams
            textView.setBackgroundResource(R.drawable.qk_gallery_question_cell_background)
            textView.setTextColor(Color.BLACK)
            // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already turned the
            // dimension into pixels; a scaled unit here would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.gravity = Gravity.CENTER
            val typeface = QuizEnvironment.getInstance().applicationInformation.challengeTextTypeFace
            // When no challenge typeface is configured, the TextView keeps its default typeface.
            if (typeface != null) {
                textView.typeface = typeface
            }
            return textView
        }

        /**
         * Only views made by createView may be passed here, since the cast to TextView fails on
         * anything else.
         */
        fun bindView(view: View, question: Question) {
            (view as TextView).text = question.answer
        }

    }
}
