/*
 * Shows one kanji-kaki question per page from a gallery data source that the launching intent
 * supplies, and moves between pages with next and previous buttons. The data source holds the
 * current position. The button handlers move that position and then call setQuestion, which reads
 * the current question, fills in the text views, records the page with the analysis tracker, and
 * hides any button with nowhere to go. An answer-kind icon is shown only when the data source asks
 * for it.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.CommonActivity
import jp.co.renmeto.quiz_kit.activity.intents.readGalleryDataSource
import jp.co.renmeto.quiz_kit.model.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.style.QKStyle

class KanjiKakiQuestionGalleryActivity : CommonActivity() {

    private var resultIcon: ImageView? = null
    private var nextButton: View? = null
    private var prevButton: View? = null
    private var kanjiView: TextView? = null
    private var onyomiView: TextView? = null
    private var kunyomiView: TextView? = null
    private var kakusuView: TextView? = null
    private var busyuView: TextView? = null
    private var jyukugoView: TextView? = null
    private lateinit var dataSource: GalleryDataSource
    private val pageName = "gallery/questions"
    /**
     * The extra is read on every access. A null intent or a missing extra both give false.
     */
    override val isBgmEnabled: Boolean
        get() = intent?.getBooleanExtra(
            "jp.co.renmeto.is_play_music",
            false
        ) ?: false

    // Runs from CommonActivity.onCreate after the layout is set; setQuestion tracks each page
    // shown, including the first.
    override fun initViews() {
        // Must run before the title, the icon visibility and setQuestion, because dataSource is
        // lateinit and all of them read it.
        dataSource = intent.readGalleryDataSource()
        this.title = dataSource.name
        resultIcon =
            findViewById(R.id.qk_gallery_question_result_icon)
        nextButton = findViewById(R.id.qk_gallery_next_question)
        prevButton = findViewById(R.id.qk_gallery_prev_question)
        kanjiView = findViewById(R.id.qk_gallery_kanji)
        onyomiView = findViewById(R.id.qk_gallery_kanji_onyomi)
        kunyomiView = findViewById(R.id.qk_gallery_kanji_kunyomi)
        kakusuView = findViewById(R.id.qk_gallery_kanji_kakusu)
        busyuView = findViewById(R.id.qk_gallery_kanji_busyu)
        jyukugoView = findViewById(R.id.qk_gallery_kanji_jyukugo)
        // The icon's visibility is set only here. setQuestion changes only its image, and only
        // under the same isShowAnswerKind check.
        resultIcon?.visibility = if (dataSource.isShowAnswerKind) View.VISIBLE else View.INVISIBLE
        nextButton?.setOnClickListener { v: View? ->
            onNextClick(
                this,
                v
            )
        }
        prevButton?.setOnClickListener { v: View? ->
            onPrevClick(
                this,
                v
            )
        }
        val fontFile = getString(R.string.qk_challenge_user_input_answer_font)
        // A blank font setting leaves kanjiView with its layout typeface. Otherwise the font is
        // loaded from the app's assets by that file name.
        if (!fontFile.isBlank()) {
            kanjiView?.setTypeface(
                Typeface.createFromAsset(
                    assets,
                    fontFile
                )
            )
        }
        // Called last so the first page is drawn and tracked once every view field has been looked
        // up.
        setQuestion()
    }

    override val style: QKStyle?
        get() = dataSource.qkStyle

    override fun supportsFooterBanner(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.qk_gallery_kanji_kaki_question
    }

    /**
     * This is only reachable while the next button is visible, which setQuestion allows only when
     * hasNextQuestion() was true.
     */
    private fun onNextClick(activity: KanjiKakiQuestionGalleryActivity, v: View?) {
        activity.dataSource.nextQuestion()
        activity.setQuestion()
    }

    private fun onPrevClick(activity: KanjiKakiQuestionGalleryActivity, v: View?) {
        activity.dataSource.prevQuestion()
        activity.setQuestion()
    }

    /**
     * Every call, including the first one from initViews, sends a page hit under pageName with the
     * question's id. Repeated button taps therefore log one hit per page shown.
     */
    fun setQuestion() {
        // The data source must hold only KanjiKakiQuestion items, or this cast throws.
        val question = dataSource.currentQuestion as KanjiKakiQuestion
        QuizEnvironment.getInstance().accessAnalysisTracker.trackPage(
            pageName,
            question.id
        )
        kanjiView?.text = question.answer
        onyomiView?.text = question.onyomi
        kunyomiView?.text = question.kunyomi
        // kakusu is turned into its decimal text before display.
        kakusuView?.text = question.kakusu.toString()
        busyuView?.text = question.busyu
        jyukugoView?.text = question.jyukugo
        if (dataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(resultIconFor(dataSource.currentAnswerKind))
        }
        // INVISIBLE rather than GONE keeps the hidden button's space in the layout, so the other
        // views do not shift at the first or last question.
        nextButton?.visibility =
            if (dataSource.hasNextQuestion()) View.VISIBLE else View.INVISIBLE
        prevButton?.visibility =
            if (dataSource.hasPrevQuestion()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Maps each answer kind to its result drawable. A null kind, or any kind other than the three
     * listed, falls through to the timeover icon.
     */
    fun resultIconFor(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }
}
