/*
 * Shows a challenge's questions as swipeable pages, with a separator strip above and a page
 * indicator below. loadChallenge builds one QuestionView per question, each told its index and
 * given this view as its listener, and hands them to the pager adapter. Answer callbacks from
 * those views count progress, auto-advance to the next page and report completion to
 * questionsViewHandler. Page selection, plus selection on the first question, reports a new height
 * through the same handler.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserChoice

import pageindicator.PageIndicatorView
import util.AudioPathResolver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DaimonHTMLMCSplitQuestionsView : LinearLayout, QuestionView.QuestionViewListener {

    /**
     * Receives the completion and height callbacks; it is fixed at construction.
     */
    val questionsViewHandler: QuestionsViewHandler
    private val viewPager: ViewPager
    private val pageIndicator: PageIndicatorView
    private val separatorView: View
    /**
     * Stays empty until loadChallenge runs, and notifyHeightChanged indexes into it, so that
     * method needs a loaded challenge.
     */
    private var questionViews: List<QuestionView> = listOf()
    /**
     * Reset by loadChallenge and raised once per answer callback, so it counts callbacks rather
     * than distinct questions.
     */
    private var answeredCount = 0

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        questionsViewHandler: QuestionsViewHandler
    )
            : super(context, attrs, defStyleAttr) {
        this.questionsViewHandler = questionsViewHandler
        orientation = VERTICAL
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.qk_challenge_text_image_question_description_background_color2
            )
        )

        separatorView = View(getContext())
        separatorView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.qk_theme_thick_menu_background
            )
        )

        viewPager = ViewPager(context)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Nothing to do.
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Nothing to do.
            }

            // The new page may be a different height, so the handler is told again.
            override fun onPageSelected(position: Int) {
                notifyHeightChanged()
            }
        })

        pageIndicator = PageIndicatorView(context, attrs)
        pageIndicator.setColorNormalDefault(
            ContextCompat.getColor(
                context,
                R.color.qk_theme_menu_background
            )
        )
        pageIndicator.setColorCurrentDefault(
            ContextCompat.getColor(
                context,
                R.color.qk_theme_tint
            )
        )
        pageIndicator.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.qk_challenge_text_image_question_description_background_color2
            )
        )

        // The separator and indicator take fixed heights with weight 0, while the pager's zero
        // height and weight 1 let it fill whatever space is left.
        addView(
            separatorView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                AudioPathResolver.separatorHeight(),
                0.0f
            )
        )
        addView(
            viewPager,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
            )
        )
        addView(
            pageIndicator,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                AudioPathResolver.pageIndicatorHeight(),
                0.0f
            )
        )
    }

    /**
     * The pages are the prebuilt QuestionViews themselves, so each page's key object is its own
     * view and isViewFromObject compares by identity.
     */
    private class QuestionPagerAdapter(quetsionViews: List<QuestionView>) : PagerAdapter() {

        private val pageViews: List<QuestionView> = quetsionViews

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // The same view instance is attached each time, so it keeps its state across
            // scrolling.
            collection.addView(pageViews[position])
            return pageViews[position]
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            val questionView = view as View
            collection.removeView(questionView)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // ブランクを返す。
            return ""
        }
    }

    /**
     * With 3 questions, the third callback makes answeredCount equal 3, so the handler is told and
     * the return skips advancing. Otherwise the next page follows after 300 ms, unless the
     * answered question is the last page.
     */
    override fun onQuestionAnswered(questionView: QuestionView) {
        answeredCount++
        if (answeredCount == questionViews.size) {
            questionsViewHandler.onAllQuestionsAnswered(this)
            return
        }
        if (questionView.at < questionViews.size - 1) {
            Handler(Looper.getMainLooper()).postDelayed({ showNextQuestion(questionView) }, 300)
        }
    }

    @Synchronized
    override fun onQuestionSelectedChanged(questionView: QuestionView, selected: Boolean) {
        if (selected) {
            if (questionView.at == 0) {
                notifyHeightChanged()
            }
        }
    }

    private fun showNextQuestion(questionView: QuestionView) {
        goToQuestion(questionView.at + 1)
    }

    /**
     * The async children run on the main dispatcher, so they add to the shared list on one thread.
     * Choices join the list in the order each child finishes. A question whose own result fails
     * adds nothing, and the overall result is still a success.
     */
    suspend fun collectUserChoices(): Result<ArrayList<UserChoice>> =
        withContext(Dispatchers.Main) {
            val result = arrayListOf<UserChoice>()
            val deferred = questionViews.map { questionView ->
                async {
                    val userChoices = questionView.collectUserChoices()
                        .getOrNull()
                    if (userChoices != null) {
                        result.addAll(userChoices)
                    }
                }
            }
            deferred.awaitAll()
            return@withContext Result.success(result)
        }

    /**
     * The reported height is the current page's question height plus the indicator height, for
     * example 400 plus that height. The separator is not counted.
     */
    fun notifyHeightChanged() {
        questionsViewHandler
            .onHeightChanged(
                this,
                questionViews[viewPager.currentItem].questonViewHeight +
                        AudioPathResolver.pageIndicatorHeight()
            )
    }

    fun loadChallenge(challenge: Challenge) {
        answeredCount = 0
        val allQuestions = challenge.collectAllQuestions()
        questionViews = allQuestions.mapIndexed { at, question ->
            val questionView = QuestionView(context, null, 0, question, at, this)
            questionView.setUp()
            return@mapIndexed questionView
        }
        // This keeps every page except the current one offscreen, so all pages stay attached. For
        // example, 5 questions give a limit of 4. Fewer than two questions give a limit of 1.
        viewPager.offscreenPageLimit = if (allQuestions.size >= 2) allQuestions.size - 1 else 1
        viewPager.adapter = QuestionPagerAdapter(questionViews)
        // The indicator is bound after the adapter is set, so it reads the new page count.
        pageIndicator.setViewPager(viewPager)
    }

    fun goToQuestion(position: Int) {
        viewPager.setCurrentItem(position, true)
    }

    interface QuestionsViewHandler {
        fun onAllQuestionsAnswered(questionsView: DaimonHTMLMCSplitQuestionsView)
        fun onHeightChanged(questionsView: DaimonHTMLMCSplitQuestionsView, questionsViewHeight: Int)
    }
}
