/*
 * Runs the multiple-choice part of an HTML question screen. It keeps a pool of choice buttons
 * inside a user-input ConstraintLayout, fills them with MCUserChoice objects for each question,
 * and passes a tapped choice to the ChallengeActivity. The constructor can add a sound button and
 * a tegaki note toggle button, and takes a layoutParamSetter callback that positions the buttons;
 * the companion factories supply three such arrangements. For each question, afterSetQuestion
 * grows the pool and shows or hides buttons, assigns choices in given or shuffled order, and
 * enables them, while outQuestion resets the shown buttons. Button holders are reused across
 * questions, so the pool only grows.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import choice.ChoiceViewHolder

import settings.AppSettings

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserChoice
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.common.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.common.QuestionIndexViewInterface
import jp.co.renmeto.quiz_kit.view.challenge.common.TegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.html.HTMLQuestionDescriptionView

/**
 * layoutParamSetter receives the user-input base layout, the whole holder pool (hidden ones
 * included), the tegaki button or null when that feature is off, and the
 * qk_challenge_question_html_mc_padding size in pixels as the margin.
 */
class HTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    renderQuestionIndex: Boolean,
    enableTegakiNote: Boolean,
    private val layoutParamSetter: (base: ConstraintLayout, choices: ArrayList<ChoiceViewHolder>, tegakiView: ImageButton?, margin: Int) -> Unit
) :
    QuestionContentViewHolder(challengeActivity, layoutId, R.id.qk_challenge_question_description, 0),
    ChoiceViewHolder.ChoiceListener,
    QuestionIndexViewInterface
{
    // Entry i holds the button for choice position i; entries are added but never removed, and
    // extras beyond the current question are hidden instead.
    private val choiceViewHolders = ArrayList<ChoiceViewHolder>()
    // Reused permutation buffer; it is rebuilt only when the number of choices changes, otherwise
    // the previous permutation is shuffled again.
    private var choiceOrder = IntArray(0)
    private val indexView = view.findViewById<TextView>(R.id.qk_challenge_question_index)
    // Parent of every choice button and of the tegaki button, so the layout callbacks can
    // constrain them against each other by id.
    private val userInputBaseView = view.findViewById<ConstraintLayout>(R.id.qk_challenge_question_user_input)
    private var soundButton: PlaySoundImageButton? = null
    private var tegakiButton: ImageButton? = null
    private var tegakiNoteView: TegakiNoteView? = null

    init {
        // Sound playback goes through soundButton below rather than through the description view.
        questionDescriptionView?.setCanHasPlaySoundButton(false)

        if (challengeActivity.challenge.hasSoundPath) {
            // The sound button is added to the root view, not to userInputBaseView, so the
            // layoutParamSetter callbacks never position it.
            soundButton = SoundButtonFactory.getButton(this.challengeActivity)
            view.addView(soundButton)
        }

        if (renderQuestionIndex) {
            questionDescriptionView?.setRenderQuestionIndex(true)
            // When the description view renders the index itself, the separate index view is
            // collapsed by setting its height to 0.
            val constraintLayoutParams = indexView.layoutParams
            constraintLayoutParams.height = 0
            indexView.layoutParams = constraintLayoutParams
        } else {
            questionDescriptionView?.setRenderQuestionIndex(false)
        }

        if (enableTegakiNote) {
            // create button
            val button = ImageButton(challengeActivity)
            // A fixed id is required because the layout callbacks constrain the first choice
            // button to button.id.
            button.id = R.id.qk_challenge_question_tegaki_note_tegaki
            button.setBackgroundColor(Color.TRANSPARENT)
            button.setImageResource(R.drawable.qk_kami_button)

            //タップした時の処理
            val holder = this
            button.setOnClickListener { v: View? ->
                val qdView = holder.questionDescriptionView
                if (qdView is HTMLQuestionDescriptionView) {
                    val htmlView = qdView

                    // A status of 4 opens the note; any other status closes it, so repeated taps
                    // toggle it. Nothing happens unless the description view is an
                    // HTMLQuestionDescriptionView.
                    if (htmlView.tegakiNoteViewStatus == 4) {
                        htmlView.showTegakiNote()
                    } else {
                        htmlView.hideTegakiNote()
                    }
                }
            }

            tegakiButton = button

            // Added before any choice buttons exist, so it appears first in the base layout's
            // children.
            userInputBaseView.addView(tegakiButton)
        }
    }

    // Returns the shared array, not a copy. Example: with 4 choices and an empty buffer it is
    // reset to [0,1,2,3] and then shuffled, perhaps to [2,0,3,1]; a later 4-choice question
    // reshuffles that array without resetting it, so it stays a permutation of 0 to 3.
    private fun prepareShuffledOrder(numChoices: Int): IntArray {
        if (numChoices != choiceOrder.size) resetChoiceOrder(numChoices)
        choiceOrder.shuffle()
        return choiceOrder
    }

    // Applies to the whole pool, including holders hidden for the current question.
    private fun setChoicesEnabled(bool: Boolean) {
        for (choiceViewHolder in choiceViewHolders) {
            choiceViewHolder.setEnabled(bool)
        }
    }

    // Number of holders shown for the last question; it also limits which holders outQuestion
    // resets.
    private var choiceCount = 0

    // Three steps: create missing buttons, toggle visibility when the choice count changes, and
    // rerun layoutParamSetter only when the pool grew. Example: a 4-choice question creates 4
    // buttons and lays them out; a following 3-choice question creates none, hides button 3 and
    // skips layout; a 5-choice question then adds one button and lays out all 5.
    private fun updateChoiceViews(question: Question) {
        val choices = question.choices

        val padding = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        val textSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_textSize)
        val colorInt = ContextCompat.getColor(challengeActivity, R.color.qk_theme_text_color)

        val prevViewCount = choiceViewHolders.size
        if (choiceViewHolders.size < question.choices.size) {
            val newChoiceCount = choices.size - choiceViewHolders.size
            for (i in 0 until newChoiceCount) {
                val choiceView = Button(userInputBaseView.context)
                choiceView.setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                choiceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                choiceView.setTypeface(choiceView.getTypeface(), Typeface.BOLD)
                choiceView.setPadding(0, 0, 0, 0)
                choiceView.setTextColor(colorInt)
                // Each button needs its own id because the layout callbacks chain buttons by view
                // id.
                choiceView.setId(View.generateViewId())
                val choiceViewHolder = ButtonChoiceViewHolder(choiceView)
                // Taps come back through onUserChoiceSelected.
                choiceViewHolder.setChoiceListener(this)
                userInputBaseView.addView(choiceViewHolder.view)
                choiceViewHolders.add(choiceViewHolder)
            }
        }


        // Skipped when the count is unchanged, since visibility is already correct from the
        // previous question.
        if (this.choiceCount != choices.size) {
            for (i in 0 until choiceViewHolders.size) {
                val view = choiceViewHolders[i].view
                if (i < question.choices.size) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
            choiceCount = choices.size
        }

        val currentViewCount = choiceViewHolders.size
        // Only new buttons need constraints; existing ones keep theirs, and hidden ones stay in
        // the chain with GONE visibility.
        if (prevViewCount != currentViewCount) {
            layoutParamSetter(userInputBaseView, choiceViewHolders, tegakiButton, padding)
        }
    }

    // Identity order 0, 1, …, numChoices-1, the starting point before shuffling.
    private fun resetChoiceOrder(numChoices: Int) {
        choiceOrder = IntArray(numChoices)
        for (j in 0 until numChoices) choiceOrder[j] = j
    }

    // updateChoiceViews must run before the loops below, because they index choiceViewHolders up
    // to numChoices and need a holder for each choice. super.afterSetQuestion runs last, after the
    // buttons are filled and enabled.
    override fun afterSetQuestion(question: Question) {
        tegakiNoteView?.clearAll()
        soundButton?.setQuestionForDescription(question)

        updateChoiceViews(question)

        val choices = question.choices
        val numChoices = choices.size
        val hasRandomChoice = question.isRandomChoices
        if (hasRandomChoice) {
            // Holder j receives position j and the shuffled value initialChoiceOrder[j]; the
            // unshuffled branch passes j for both.
            val initialChoiceOrder = prepareShuffledOrder(numChoices)

            for (j in 0 until numChoices) {
                choiceViewHolders[j].setUserChoice(
                    MCUserChoice(question, j, initialChoiceOrder[j])
                )
            }
        } else {
            for (j in 0 until numChoices) {
                choiceViewHolders[j].setUserChoice(MCUserChoice(question, j, j))
            }
        }

        // Enables every holder in the pool before the question is shown.
        setChoicesEnabled(true)

        super.afterSetQuestion(question)
    }

    override fun descriptionImage(): Bitmap? {
        // No Bitmap in HTML
        return null
    }

    // Called by each ButtonChoiceViewHolder this holder registered itself with; the result display
    // is left to the activity.
    override fun onUserChoiceSelected(userChoice: MCUserChoice) {
        challengeActivity.showQuestionResult(userChoice)
    }

    // This holder acts as its own index view, so the challenge updates it through the two methods
    // below.
    override val questionIndexView: QuestionIndexViewInterface
        get() = this

    override fun indexViewOnShowQuestionResult(challengeService: ChallengeService, userChoice: UserChoice) {
        // no op
    }

    // The text comes from the current app type in AppSettings and is built from the challenge, so
    // it changes whenever the challenge's state does.
    override fun indexViewUpdateIndex(challenge: Challenge) {
        indexView.text = AppSettings.current().appType
            .getChallengeQuestionIndexString(indexView.context, challenge)
    }

    // Only the first choiceCount holders are reset, which are the ones shown for the outgoing
    // question; hidden holders are left as they are.
    override fun outQuestion() {
        for(i in 0 until choiceCount) {
            val choiceViewHolder = choiceViewHolders[i]
            choiceViewHolder.reset()
        }

        (questionDescriptionView as? HTMLQuestionDescriptionView)?.hideTegakiNote()

        super.outQuestion()
    }

    companion object {

        /**
         * The tegaki note is disabled and the question index is rendered. The callback ignores the
         * tegaki button and does nothing unless the pool holds exactly six holders, so it lays out
         * the buttons only when the pool grows to six.
         */
        fun createBlanseSheetUseInputHTMLMCQuestionContentViewHolder(challengeActivity: ChallengeActivity): HTMLMCQuestionContentViewHolder {
            val buttonSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                R.layout.qk_challenge_html_mc_question_content,
                true,
                false
            ) layoutParamSetter@{ userInputBaseView, choiceViewHolders, _, leftMargin ->
                // This layout only supports exactly six choices
                if (choiceViewHolders.size != 6) return@layoutParamSetter

                val baseLayoutParams = userInputBaseView.layoutParams
                // Four button rows plus seven margins. Example: buttonSize 100 px and margin 10 px
                // give 470 px.
                baseLayoutParams.height = buttonSize * 4 + leftMargin * 7
                userInputBaseView.layoutParams = baseLayoutParams

                // The names give each holder's place in the grid: holder 0 spans the first two
                // rows on the left, holders 2 and 3 fill rows one and two on the right, holders 1
                // and 4 share row three, and holder 5 fills the bottom row.
                val topLeft = choiceViewHolders[0].view
                val thirdRowLeft = choiceViewHolders[1].view
                val topRight = choiceViewHolders[2].view
                val secondRowRight = choiceViewHolders[3].view
                val thirdRowRight = choiceViewHolders[4].view
                val bottom = choiceViewHolders[5].view

                run {
                    val childLp = topLeft.layoutParams as ConstraintLayout.LayoutParams
                    childLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.rightToLeft = topRight.id
                    // Two rows plus the gap between them, so its bottom lines up with
                    // secondRowRight. Example: 100 px buttons with 10 px margins give 210 px.
                    childLp.height = buttonSize * 2 + leftMargin
                    // A width of 0 with both sides constrained makes ConstraintLayout fill the
                    // space between topLeft's anchors, and the same holds for every width or
                    // height set to 0 below.
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = leftMargin
                    childLp.rightMargin = 0
                    childLp.bottomMargin = 0
                    childLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    topLeft.layoutParams = childLp
                }
                run {
                    val childLp = thirdRowLeft.layoutParams as ConstraintLayout.LayoutParams
                    childLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.rightToLeft = thirdRowRight.id
                    // Placed under the tall topLeft button, which puts it in row three.
                    childLp.topToBottom = topLeft.id
                    childLp.height = buttonSize
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = leftMargin
                    childLp.rightMargin = 0
                    childLp.bottomMargin = 0
                    childLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    thirdRowLeft.layoutParams = childLp
                }
                run {
                    val childLp = topRight.layoutParams as ConstraintLayout.LayoutParams
                    childLp.leftToRight = topLeft.id
                    childLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.height = buttonSize
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = leftMargin
                    childLp.rightMargin = leftMargin
                    childLp.bottomMargin = 0
                    childLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    topRight.layoutParams = childLp
                }
                run {
                    val childLp = secondRowRight.layoutParams as ConstraintLayout.LayoutParams
                    // Shares topLeft's right edge as its left anchor, so it stays in the right
                    // column under topRight.
                    childLp.leftToRight = topLeft.id
                    childLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.topToBottom = topRight.id
                    childLp.height = buttonSize
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = leftMargin
                    childLp.rightMargin = leftMargin
                    childLp.bottomMargin = 0
                    secondRowRight.layoutParams = childLp
                }
                run {
                    val childLp = thirdRowRight.layoutParams as ConstraintLayout.LayoutParams
                    childLp.leftToRight = thirdRowLeft.id
                    childLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    // Placed below secondRowRight so it lines up with thirdRowLeft in row three.
                    childLp.topToBottom = secondRowRight.id
                    childLp.height = buttonSize
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = leftMargin
                    childLp.rightMargin = leftMargin
                    childLp.bottomMargin = 0
                    childLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    thirdRowRight.layoutParams = childLp
                }
                run {
                    val childLp = bottom.layoutParams as ConstraintLayout.LayoutParams
                    childLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    // Pinned to the parent's bottom and spans the full width with side margins, so
                    // the base height set above decides the space left for the upper rows.
                    childLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    childLp.height = buttonSize
                    childLp.width = 0
                    childLp.leftMargin = leftMargin
                    childLp.topMargin = 0
                    childLp.rightMargin = leftMargin
                    childLp.bottomMargin = leftMargin
                    childLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    bottom.layoutParams = childLp
                }

            }
        }

        /**
         * Lays out every choice in one horizontal row that fills the base layout's height. When
         * the resource flag enables the tegaki feature, its button sits at the left with a fixed
         * width.
         */
        fun createLinearUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity: ChallengeActivity,
            layoutId: Int,
            renderQuestionIndex: Boolean
        ): HTMLMCQuestionContentViewHolder {
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                layoutId,
                renderQuestionIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { _, choiceViewHolders, button, topMargin ->
                choiceViewHolders.forEachIndexed { i, choice ->
                    val child = choice.view
                    // The holder at index i is linked start-to-end with its neighbours, forming a
                    // horizontal chain from the tegaki button, or from the parent start, to the
                    // parent end.
                    val lp = choice.view.layoutParams as ConstraintLayout.LayoutParams
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.topMargin = topMargin
                    lp.bottomMargin = topMargin
                    lp.leftMargin = topMargin
                    lp.rightMargin = 0
                    // The first button follows the tegaki button when there is one, otherwise the
                    // parent start.
                    if (i == 0) {
                        if (button != null) {
                            lp.startToEnd = button.id
                        } else {
                            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    } else {
                        val left = choiceViewHolders[i - 1]
                        lp.startToEnd = left.view.id
                    }
                    // Only the last button gets a right margin, so every button is separated by
                    // one margin and the row keeps a margin at both ends.
                    if (i == choiceViewHolders.size - 1) {
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.rightMargin = topMargin
                    } else {
                        val right = choiceViewHolders[i + 1]
                        lp.endToStart = right.view.id
                    }
                    // Zero sizes with top/bottom and start/end constraints let the chain share the
                    // row width and make the buttons as tall as the base layout minus margins.
                    lp.height = 0
                    lp.width = 0
                    lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    child.layoutParams = lp
                }
                // The tegaki button stays at a fixed qk_button_size width at the parent start and
                // fills the row height like the choice buttons.
                if (button != null) {
                    val tg_lp = button.layoutParams as ConstraintLayout.LayoutParams
                    tg_lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    tg_lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    tg_lp.topMargin = topMargin
                    tg_lp.bottomMargin = topMargin
                    tg_lp.leftMargin = topMargin
                    tg_lp.height = 0
                    tg_lp.width = button.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                    tg_lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    button.layoutParams = tg_lp
                }
            }
        }

        /**
         * Stacks the choices vertically under an optional full-width tegaki button, each spanning
         * the base width.
         */
        fun createLinearVerticalUseInputHTMLMCQuestionContentViewHolder(
            challengeActivity: ChallengeActivity,
            layoutId: Int,
            renderQuestionIndex: Boolean
        ): HTMLMCQuestionContentViewHolder {
            return HTMLMCQuestionContentViewHolder(
                challengeActivity,
                layoutId,
                renderQuestionIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { userInputBaseView, choiceViewHolders, button, leftMargin ->
                val size = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                val baseLayoutParams = userInputBaseView.layoutParams
                // Same formula as the six-choice grid. Example: size 100 px and margin 10 px give
                // 470 px, whatever the number of choices.
                baseLayoutParams.height = size * 4 + leftMargin * 7
                userInputBaseView.layoutParams = baseLayoutParams
                choiceViewHolders.forEachIndexed { i, choice ->
                    val child = choice.view
                    val lp = choice.view.layoutParams as ConstraintLayout.LayoutParams
                    lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.leftMargin = leftMargin
                    lp.rightMargin = leftMargin
                    lp.topMargin = leftMargin
                    lp.bottomMargin = 0
                    // The first choice goes under the tegaki button when one exists, otherwise at
                    // the parent top; each later choice sits below the previous one, forming a
                    // vertical chain.
                    if (i == 0) {
                        if (button != null) {
                            lp.topToBottom = button.id
                        } else {
                            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    } else {
                        val above = choiceViewHolders[i - 1]
                        lp.topToBottom = above.view.id
                    }
                    // The last choice ends at the parent bottom with a bottom margin, so every gap
                    // in the column is one margin.
                    if (i == choiceViewHolders.size - 1) {
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomMargin = leftMargin
                    } else {
                        val below = choiceViewHolders[i + 1]
                        lp.bottomToTop = below.view.id
                    }
                    // Zero sizes let the vertical chain split the fixed base height evenly among
                    // the buttons after margins.
                    lp.height = 0
                    lp.width = 0
                    lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    child.layoutParams = lp
                }
                // The tegaki button has a fixed qk_button_size height and fills the width at the
                // top, and the first choice is chained below it.
                if (button != null) {
                    val tg_lp = button.layoutParams as ConstraintLayout.LayoutParams
                    tg_lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    tg_lp.topMargin = leftMargin
                    tg_lp.leftMargin = leftMargin
                    tg_lp.rightMargin = leftMargin
                    tg_lp.height = button.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                    tg_lp.width = 0
                    tg_lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    button.layoutParams = tg_lp
                }
            }
        }
    }
}
