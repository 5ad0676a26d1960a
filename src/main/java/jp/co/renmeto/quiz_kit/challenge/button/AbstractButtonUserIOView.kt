/*
 * Drives a tap-to-build answer grid: input buttons show candidate strings, and output slots hold
 * the inputs attached to them. setChallenge creates the buttons once, and setQuestionWithChallenge
 * then fills their titles and enables as many slots as the answer has characters, so it must come
 * after. Each attach fills the first waiting slot and calls checkAnswer. checkAnswer joins the
 * attached titles through the question. Once the answer is complete, it either reports a
 * UserChoice to the owner's activity or plays a sound and clears the slots. All delayed work goes
 * through mHandler, so attach and detach can cancel a pending highlight refresh.
 */
package jp.co.renmeto.quiz_kit.challenge.button

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.challenge.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.challenge.QuestionListener
import jp.co.renmeto.quiz_kit.model.GR
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.style.QKStyle
import jp.co.renmeto.quiz_kit.util.U
import kotlin.math.min

abstract class AbstractButtonUserIOView(context: Context, inflater_attrs: AttributeSet?) : LinearLayout(context, inflater_attrs), QuestionListener {

    override var question: Question? = null
    override var questionIndex: Int = 0

    /**
     * Posts the delayed submit, clear and refreshTask runs on the thread that created this view.
     */
    protected val mHandler = Handler()

    // input buttons:
    var iCol: Int = 0
        private set
    var iRow: Int = 0
        private set
    var iNumOfButtons: Int = 0   // == iCol * iRow
        private set

    // output buttons:
    var oCol: Int = 0
        private set
    var oRow: Int = 0
        private set
    var oNumOfButtons: Int = 0   // == oCol * oRow
        private set

    var qkStyle: QKStyle? = null
    var owner: QuestionContentViewHolder? = null

    /**
     * When positive, an answer counts as complete once this many slots are filled, instead of
     * comparing string lengths.
     */
    var correctCandidateStringsCount: Int = 0

    private var randomizeCandidate = true

    var inputButtons = emptyList<InputButton>()
    var outputButtons = emptyList<OutputQuestionButton>()
        private set

    var answerLengthBarViews: List<View> = emptyList()
        private set

    /**
     * When true, only a MARU answer is reported; any other complete answer is rejected with a
     * sound and the slots are cleared.
     */
    private var answerToMaru = true
    /**
     * Set by updateOutputHighlight, which then does nothing until stopResultEffect resets the
     * output buttons and clears the flag.
     */
    private var inputResultButtonEffect = false
    var effectingInputResultButtonView: OutputQuestionButton? = null

    init {
        // The output grid starts with the same column and row counts as the input grid; subclasses
        // can change both later through setGridSize.
        setGridSize(readICol(context), readIRow(context), readICol(context), readIRow(context))
    }

    protected fun readICol(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    protected fun readIRow(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)

    }

    /**
     * Posted by checkAnswer 2000 ms after an incomplete answer, and removed again by attach and
     * detach, so a new tap cancels the pending highlight.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            updateOutputHighlight()
        }
    }

    protected fun setRandomizeCandidate(randomizeCandidate: Boolean) {
        this.randomizeCandidate = randomizeCandidate
    }

    fun setAnswerToMaru(answerToMaru: Boolean) {
        this.answerToMaru = answerToMaru
    }

    fun setInputResultButtonEffect(inputResultButtonEffect: Boolean) {
        this.inputResultButtonEffect = inputResultButtonEffect
    }

    open fun stopResultEffect() {
        if (!inputResultButtonEffect) {
            return
        }

        inputResultButtonEffect = false
        for (outputButton in outputButtons) {
            outputButton.reset()
        }
    }

    /**
     * Unlinks both sides of every pair, so no slot keeps a stale input and no input keeps a stale
     * slot, then redraws the owner's container.
     */
    open fun clearButtons() {
        for (outputButton in outputButtons) {
            outputButton.inputButton = null
        }
        for (inputButton in inputButtons) {
            inputButton.outputButton = null
        }
        owner?.container?.invalidate()
    }

    protected open fun createAnswerLengthBarViews(): List<View> = emptyList()

    protected abstract fun createInputButtons(): List<InputButton>

    protected abstract fun createOutputButtons(): List<OutputQuestionButton>

    /**
     * Returns the last slot of the leading run of filled slots; for filled, filled, empty, filled
     * it returns the second, and it returns null when the first slot is empty.
     */
    fun getLastOutputButton(): OutputQuestionButton? {
        var lastOutputButton: OutputQuestionButton? = null
        for (outputButton in outputButtons) {
            if (outputButton.inputButton == null) {
                break
            }
            lastOutputButton = outputButton
        }
        return lastOutputButton
    }

    fun setGridSize(iCol: Int, iRow: Int, oCol: Int, oRow: Int) {
        this.iCol = iCol
        this.iRow = iRow
        iNumOfButtons = iCol * iRow

        this.oCol = oCol
        this.oRow = oRow
        oNumOfButtons = oCol * oRow
    }

    open fun checkAnswer() {
        val question = question ?: return

        // Empty slots are skipped, so the inputs keep slot order even if a gap exists.
        val buttonInputs = ArrayList<CharSequence>(outputButtons.size)
        for (oqbv in outputButtons) {
            val bv = oqbv.inputButton
            if (bv != null) {
                buttonInputs.add(bv.buttonTitle)
            }
        }

        // A null or empty built answer ends the check with nothing scheduled.
        val answer = question.buildAnswer(buttonInputs) ?: ""
        if (answer.isEmpty()) {
            return
        }

        if (isAnswerComplete(answer, buttonInputs)) {
            val correctAnswer = question.answerForString(answer)
            // The 200 ms delay lets the last tap show before the activity moves on.
            if (!answerToMaru || correctAnswer == AnswerKind.MARU) {
                mHandler.postDelayed({ reportUserChoice(UserChoice(question, correctAnswer, "")) }, 200)
            } else {
                mHandler.postDelayed({
                    GR.instance().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)
                    clearButtons()
                }, 300)
            }
        } else {
            // An incomplete answer schedules the highlight refresh only when the question's
            // isAnswerContainString check fails for it.
            if (!question.isAnswerContainString(answer)) {
                mHandler.postDelayed(refreshTask, 2000)
            }
        }
    }

    /**
     * Buttons are built only while inputButtons is empty, so later challenges reuse them. qkStyle
     * and the answer bars are set before the buttons are created, so both are ready by then.
     */
    override fun setChallenge(challenge: Challenge) {
        if (inputButtons.isEmpty()) {
            qkStyle = challenge.quizCategory.qkStyle

            answerLengthBarViews = createAnswerLengthBarViews()
            inputButtons = createInputButtons()
            outputButtons = createOutputButtons()
        }
    }

    private fun shuffleCandidates(
        candidateStringsOri: Array<String>,
        candidateStrings: Array<String>,
        choiceImagePaths: Array<String>?
    ) {
        if (choiceImagePaths == null || choiceImagePaths.isEmpty()) {
            U.shuffle(candidateStrings)

            // make sure the shuffled order differs from the original
            if (candidateStringsOri.contentEquals(candidateStrings)) {
                U.swap(candidateStrings, 0, candidateStrings.size - 1)
            }
        } else {
            U.shufflePair(candidateStrings, choiceImagePaths)

            if (candidateStringsOri.contentEquals(candidateStrings)) {
                // Swapping at the last index both arrays share keeps each string paired with its
                // path; a one-element array swaps with itself and stays equal.
                val iSwap = min(candidateStrings.size, choiceImagePaths.size) - 1
                U.swap(candidateStrings, 0, iSwap)
                U.swap(choiceImagePaths, 0, iSwap)
            }
        }
    }

    fun detachInputButton(buttonView: InputButton) {
        stopResultEffect()

        mHandler.removeCallbacks(refreshTask)
        buttonView.outputButton = null
    }

    fun reportUserChoice(userChoice: UserChoice) {
        val activity = owner?.activity ?: return

        activity.submitChoice(userChoice)
    }

    /**
     * With correctCandidateStringsCount 5, five filled slots complete the answer whatever its
     * length; otherwise answer "abc" against normalized answer "abcd" is still incomplete.
     */
    private fun isAnswerComplete(answer: String, buttonInputs: ArrayList<CharSequence>): Boolean {
        if (correctCandidateStringsCount > 0) {
            return buttonInputs.size >= correctCandidateStringsCount
        } else {
            val question = question ?: return false
            val normalizedAnswer = question.normalizedAnswer ?: return false
            return answer.length >= normalizedAnswer.length
        }
    }

    open fun updateOutputHighlight() {
        if (inputResultButtonEffect) {
            return
        }
        inputResultButtonEffect = true

        effectingInputResultButtonView = getLastOutputButton()

        // highlight only the output button followed by the first empty one
        for ((iOutputButton, outputButton) in outputButtons.withIndex()) {
            if (iOutputButton < outputButtons.size - 1) {
                if (outputButtons[iOutputButton + 1].inputButton == null) {
                    outputButton.isHighlighted = true
                    break
                } else {
                    outputButton.isHighlighted = false
                }
            } else {
                outputButton.isHighlighted = false
            }
        }
    }

    /**
     * Attaches the input to the first slot that waits for input, if any, then checks the answer.
     */
    open fun attachInputToOutput(buttonView: InputButton) {
        stopResultEffect()

        mHandler.removeCallbacks(refreshTask)
        for (outputButton in outputButtons) {
            if (outputButton.isWaitingInput()) {
                buttonView.outputButton = outputButton
                checkAnswer()
                break
            }
        }
    }

    private fun layoutAnswerBar(iAnswerBar: Int, iStart: Int, iEnd: Int) {
        val viewMargin = U.UI.dpToPx(4)

        val answerBar = answerLengthBarViews[iAnswerBar]

        val beginTextView = outputButtons[iStart]
        val endTextView = outputButtons[iEnd]

        // The bar runs from the left of the first slot to the right of the last slot, widened by 4
        // dp on each side, and is 8 dp tall around the first slot's vertical middle.
        val yAnswerBar = beginTextView.rect.top + (beginTextView.rect.bottom - beginTextView.rect.top) / 2
        answerBar.layout(
            beginTextView.rect.left - viewMargin,
            yAnswerBar - viewMargin,
            endTextView.rect.right + viewMargin,
            yAnswerBar + viewMargin
        )

        answerBar.visibility = View.VISIBLE
    }

    fun showAnswerLength(answerLength: Int) {
        if (outputButtons.isEmpty()) {
            return
        }
        // Lays out bars only when there is exactly one bar view per output row.
        if (answerLengthBarViews.size != oRow) {
            return
        }

        if (answerLength == 0) {
            for (answerBar in answerLengthBarViews) {
                answerBar.visibility = View.INVISIBLE
            }
        } else {
            // With oCol 5 and answerLength 7, fullBarCount is 1 and shortBarLength 2: bar 0 spans
            // slots 0 to 4, bar 1 spans 5 to 6. With length 10 the remainder 0 becomes 5, so bar 1
            // spans 5 to 9.
            val fullBarCount = (answerLength - 1) / oCol
            var shortBarLength = answerLength % oCol
            if (shortBarLength == 0) {
                shortBarLength = oCol
            }

            for (iBar in 0..<fullBarCount) {
                layoutAnswerBar(iBar, iBar * oCol, (iBar + 1) * oCol - 1)
            }
            if (shortBarLength > 0) {
                layoutAnswerBar(fullBarCount, oCol * fullBarCount, oCol * fullBarCount + shortBarLength - 1)
            }
            // Bars after the last one laid out are hidden so bars from a longer previous answer do
            // not remain.
            for (iBar in fullBarCount + 1 ..< answerLengthBarViews.size) {
                answerLengthBarViews[iBar].visibility = View.INVISIBLE
            }
        }
    }

    open fun onReset() {
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super.setQuestionWithChallenge(challenge)
        stopResultEffect()
        inputResultButtonEffect = false
        question?.run {
            val answer = normalizedAnswer
            val candidateStringsOri = candidateStrings

            var candidateStrings: Array<String>
            // Candidates beyond the number of input buttons are dropped. Either way a copy is
            // made, so shuffling never reorders the question's own array.
            if (candidateStringsOri.size <= inputButtons.size) {
                candidateStrings = candidateStringsOri.clone()
            } else {
                candidateStrings = U.copyRange<String>(candidateStringsOri, 0, inputButtons.size)
            }

            // A description2 made only of digits gives the number of extra candidates; for 8
            // candidates and "3", filling 5 slots completes the answer.
            val extraCandidateCount = if (
                description2 != null && "^\\d+$".toRegex().matches(description2)
            ) {
                AppKitUtils.parseInt(description2, 0)
            } else {
                0
            }
            correctCandidateStringsCount = if (extraCandidateCount > 0) {
                candidateStrings.size - extraCandidateCount
            } else {
                0
            }

            // The paths are cloned so shufflePair can reorder them together with the strings
            // without touching the question.
            val choiceImagePaths = if (!this.choiceImagePaths.isNullOrEmpty()) {
                this.choiceImagePaths.clone()
            } else {
                null
            }

            if (randomizeCandidate) {
                shuffleCandidates(candidateStringsOri, candidateStrings, choiceImagePaths)
            }

            // Buttons past the candidate count get empty titles, and their sound paths are empty
            // when image paths exist but run short.
            for ((iInputButton, inputButton) in inputButtons.withIndex()) {
                inputButton.buttonTitle = if (iInputButton < candidateStrings.size)  {
                    candidateStrings[iInputButton]
                } else {
                    ""
                }
                if (choiceImagePaths != null) {
                    inputButton.dataSoundPath = if (iInputButton < choiceImagePaths.size) {
                        choiceImagePaths[iInputButton]
                    } else {
                        ""
                    }
                }
            }

            for ((iOutputButton, outputButton) in outputButtons.withIndex()) {
                outputButton.inputButton = null
                // Only the first answer-length slots accept input; an answer of length 4 enables
                // slots 0 to 3.
                outputButton.inputEnabled = iOutputButton < answer.length
            }

            showAnswerLength(answer.length)

            invalidate()
        }
    }
}
