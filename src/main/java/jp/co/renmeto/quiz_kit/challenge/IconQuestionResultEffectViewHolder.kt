/*
 * Shows the answer-result overlay for an icon-style question: a correct/wrong icon, the next
 * button, and optional sound, speech, share and inquiry buttons. The parent holder drives it by
 * calling onBind with the current question and onUserChoice after each answer, and applyShowAnswer
 * toggles the next button. onBind builds the optional buttons at most once each and chains them
 * right to left with LEFT_OF rules from the next button, so each new button's position depends on
 * which ones already exist. The hide Runnable, when enabled, is reposted on the main handler after
 * every choice so the icon vanishes one second after the latest answer.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppNavigator
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.activity.PopupLauncher
import jp.co.renmeto.quiz_kit.activity.intents.QuestionIntents
import jp.co.renmeto.quiz_kit.challenge.microphone.MicrophoneIconView
import jp.co.renmeto.quiz_kit.e.ShareMenuFragment
import jp.co.renmeto.quiz_kit.feature.QuestionInquiryFlags
import jp.co.renmeto.quiz_kit.feature.QuestionShareFlags
import jp.co.renmeto.quiz_kit.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.Logger

open class IconQuestionResultEffectViewHolder(
    challengeActivity: ChallengeActivity,
    layoutResID: Int,
    private val isShowAnswerOnlyMaru: Boolean,
    private val hasAnswerView: Boolean,
    iconViewHiddenAfterShowEffect: Boolean)
: QuestionResultEffectViewHolder(challengeActivity, layoutResID) {

    /**
     * Uses the default result-effect layout; subclasses with their own layout call the primary
     * constructor.
     */
    constructor(
            challengeActivity: ChallengeActivity,
            isShowAnswerOnlyMaru: Boolean,
            hasAnswerView: Boolean,
            iconViewHiddenAfterShowEffect: Boolean)
            : this(challengeActivity, R.layout.qk_challenge_icon_question_result_effect, isShowAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect)

    /**
     * Non-null lookup, so any layout passed in must contain this icon id; the next and inquiry
     * views below may be missing and stay null.
     */
    val iconView: ImageView = view.findViewById(R.id.qk_challenge_question_result_icon)
    private val studyNextView: View? = view.findViewById(R.id.qk_challenge_question_result_study_next_button)
    private val inquiryButton: View? = view.findViewById(R.id.qk_challenge_question_result_question_inquiry_button)
    /**
     * Read by updateIcon to pick the image, so it must be set before onUserChoice runs.
     */
    var resultCorrect: Boolean = false
    var shouldAnimate: Boolean = true
    private var soundButton: PlaySoundImageButton? = null
    private var question: Question? = null
    open var speechButton: View? = null
    open var shareButton: View? = null
    /**
     * Created on first use; a no-argument Handler binds to the looper of the thread that first
     * reads handler.
     */
    private val handlerLazy = lazy { Handler() }
    private var hideTask: Runnable? = null

    init {
        // Only builds the Runnable here; nothing is posted until onUserChoice.
        scheduleHide(iconViewHiddenAfterShowEffect)

        if (!hasAnswerView) {
            // Without an answer view the next button is hidden from the start, and onUserChoice
            // keeps it hidden.
            createView()?.visibility = View.GONE
        }

        inquiryButton?.let {
            it.visibility = if (QuestionInquiryFlags.isQuestionInquiryEnabled(context)) View.VISIBLE else View.GONE
            // Reads the most recently bound question, so a tap before any onBind does nothing.
            it.setOnClickListener { question?.let { q -> AppNavigator.showMailInquiryDialog(challengeActivity, q) } }
        }
    }

    protected open fun hideIcon() {
        // INVISIBLE keeps the icon's space, so the surrounding layout does not shift when it
        // hides.
        iconView.visibility = View.INVISIBLE
    }

    protected open fun createSoundButton(): PlaySoundImageButton {
        val button = PlaySoundImageButton(view.context)

        val layoutParams = view.context.resources.let {
            val width = it.getDimensionPixelSize(R.dimen.qk_button_size)
            RelativeLayout.LayoutParams(width, width)
                .apply { bottomMargin = it.getDimensionPixelSize(R.dimen.qk_padding_m) }
                .apply { rightMargin = it.getDimensionPixelSize(R.dimen.qk_padding_m) }
        }.apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
        }
        button.layoutParams = layoutParams
        // A generated id lets the speech and share buttons, and the relink in onBind, anchor
        // LEFT_OF this button.
        button.id = View.generateViewId()
        view.addView(button)
        return button
    }

    /**
     * Reuses an existing Runnable so repeated calls never leave a second, unremovable task behind.
     */
    private fun scheduleHide(iconViewHiddenAfterShowEffect: Boolean) {
        if (iconViewHiddenAfterShowEffect) {
            if (hideTask == null) {
                hideTask = Runnable { hideIcon() }
            }
        } else {
            hideTask = null
        }
    }

    protected fun createShareButton(): ImageButton {
        val button = ShareButton(view.context)

        val layoutParams = view.context.resources.let {
            val width = it.getDimensionPixelSize(R.dimen.qk_button_size)
            RelativeLayout.LayoutParams(width, width)
                .apply { bottomMargin = it.getDimensionPixelSize(R.dimen.qk_padding_m) }
                .apply { rightMargin = it.getDimensionPixelSize(R.dimen.qk_padding_m) }
        }.apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Sits left of the speech button when one exists, else uses the speech button's
            // anchor.
            addRule(RelativeLayout.LEFT_OF, speechButton?.id ?: soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
        }
        button.layoutParams = layoutParams
        view.addView(button)
        return button
    }

    /**
     * Placed left of the sound button if one exists, else left of the next button; its generated
     * id lets the share button anchor to it.
     */
    protected fun createSpeechButton(): ImageButton {
        val context = view.context
        val button = MicrophoneIconView(context)


        val resources = context.resources
        val size = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val padding = resources.getDimensionPixelSize(R.dimen.qk_padding_m)


        val layoutParams = RelativeLayout.LayoutParams(size, size).apply {
            bottomMargin = padding
            rightMargin = padding
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.LEFT_OF, soundButton?.id
                    ?: R.id.qk_challenge_question_result_study_next_button)
        }
        button.layoutParams = layoutParams
        button.id = View.generateViewId()
        view.addView(button)
        return button
    }

    override fun createView(): View? {
        return studyNextView
    }

    /**
     * Example in normal mode: resultCorrect true with a BATSU choice shows the ng image;
     * resultCorrect false with TIMEOVER shows the timeover image. In only-maru mode any non-MARU
     * choice just hides the icon.
     */
    open fun updateIcon(challenge: Challenge, userChoice: UserChoice) {
        if (isShowAnswerOnlyMaru) {
            if (userChoice.answerKind == AnswerKind.MARU) {
                if (resultCorrect) {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconView.setImageResource(R.drawable.qk_answer_maru)
                }
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.INVISIBLE
            }
        } else {
            if (resultCorrect) {
                if (userChoice.answerKind == AnswerKind.MARU) {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconView.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            } else {
                if (userChoice.answerKind == AnswerKind.MARU) {
                    iconView.setImageResource(R.drawable.qk_answer_maru)
                } else if (userChoice.answerKind == AnswerKind.TIMEOVER) {
                    iconView.setImageResource(R.drawable.qk_answer_timeover)
                } else {
                    iconView.setImageResource(R.drawable.qk_answer_batsu)
                }
            }
            iconView.visibility = View.VISIBLE
        }
    }


    override fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        hideTask?.let {
            // Removing first means only one hide is pending, so the icon hides one second after
            // the most recent choice, not the first.
            handler.removeCallbacks(it)
            handler.postDelayed(it, 1000)
        }

        updateIcon(challenge, userChoice)

        if (enabled && hasAnswerView) {
            if (shouldAnimate) {
                createView()?.let {
                    // Skips starting the animation while one is already attached, so quick
                    // repeated choices do not restart it.
                    if (it.animation == null) {
                        it.startAnimation( AnimationUtils.loadAnimation(view.context, R.anim.qk_challenge_question_result_next_button ) )
                    }
                }
            }
        } else {
            // Covers both a disabled holder and one without an answer view.
            createView()?.visibility = View.GONE
        }
    }

    override fun onBind(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        // A null question leaves every button and the stored question unchanged.
        question?.let { q ->
            this.question = q

            if (q.hasQuestionResultSound()) {
                // Each optional button is created only on the first bind that needs it; later
                // binds reuse it and only the sound button receives the new question.
                if (soundButton == null) {
                    val created = createSoundButton()
                    soundButton = created
                    // Buttons made before the sound button move left of it.
                    (speechButton ?: shareButton)?.let { b ->
                        (b.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.LEFT_OF, created.id)
                        // Only the speech button is moved when it exists; the share button,
                        // already left of it, follows along.
                        b.requestLayout()
                    }
                }
                soundButton?.setQuestionForQuestionResult(q)
            }

            val context = view.context
            // The speech button is added after any sound button, so its LEFT_OF rule can point at
            // the sound button's id.
            if (TextSpeechFeature.isQuestionMicrophoneEnabled(context) && speechButton == null) {
                val button = createSpeechButton()
                button.setOnClickListener {
                    launchTextSpeech(challengeActivity)
                }
                speechButton = button
            }

            if (QuestionShareFlags.isQuestionShareEnabled(context) && shareButton == null) {
                val button = createShareButton()
                button.setOnClickListener {
                    showShareMenu(challengeActivity)
                }
                shareButton = button
            }
        }
    }

    private fun launchTextSpeech(activity: ChallengeActivity) {
        question?.let { q ->
            try {
                // Looked up by name at run time so the speech feature can be left out of the
                // build; if it is absent, the exception below only logs and nothing opens.
                val cls = Class.forName("jp.co.studyswitch.quiz_kit.question_text_speech.QuestionTextSpeechActivity")
                val intent = Intent(context, cls).apply {
                    with(QuestionIntents) { putQuestion(q) }
                }
                PopupLauncher.startPopup(activity, intent)
            } catch (e: ClassNotFoundException) {
                Logger.logWithContext(context, "You should implement quiz_kit.question_text_speech in build.gradle")
            }
        }
    }

    private fun showShareMenu(activity: ChallengeActivity) {
        // Both callbacks route into shareQuestion and differ only in the share type passed on.
        ShareMenuFragment().apply {
            restricted = true
            twitterCallback = { shareQuestion(activity, ShareType.Twitter) }
            othersCallback = { shareQuestion(activity, ShareType.Others) }
        }.show(activity.supportFragmentManager, "ShareMenuDialogFragment")
    }

    private fun shareQuestion(activity: ChallengeActivity, shareType: ShareType) {
        activity.getQuestionContentViewHolder().descriptionView?.renderToBitmap()
        val title = activity.getString(R.string.qk_finish_interstitial_share_title)
        val message = QuizEnvironment.getInstance().applicationInformation.getShareAppMessage(activity, activity.getString(R.string.qk_challenge_question_share_message))
        // The bitmap is null when the content holder has no description view, and it is passed to
        // ShareHelper as is.
        val bitmap = activity.getQuestionContentViewHolder().descriptionView?.renderToBitmap()

        ShareHelper.share(activity, shareType, title, message, bitmap)
    }

    override fun applyShowAnswer(showAnswer: Boolean) {
        // INVISIBLE rather than GONE, so the next button keeps its space when the answer is
        // hidden.
        createView()?.visibility = if (showAnswer) View.VISIBLE else View.INVISIBLE
    }

    private val handler: Handler get() = handlerLazy.value
}
