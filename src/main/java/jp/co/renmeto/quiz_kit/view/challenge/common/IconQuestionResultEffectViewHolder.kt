/*
 * Shows the result overlay for one answered question: an icon for correct, wrong or time over, a
 * next button, and optional sound, microphone and share buttons built in code. onSetQuestion
 * stores the question and adds each optional button once. LEFT_OF rules chain the buttons right to
 * left as next, sound, microphone, share, so any subset lines up along the bottom edge. showEffect
 * picks the icon through showIconImageView, can schedule a task on the main thread that hides the
 * icon one second later, and then animates or removes the next button.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import config.AppSettings

import intents.QuestionIntentWriter

import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.feature.QuestionShareFeature
import jp.co.renmeto.quiz_kit.model.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice

import launcher.ActivityLauncher

import navigation.Navigator

import textspeech.QuestionMicrophoneImageButton

import toast.ToastNotifier

/**
 * isShowAnswerOnlyMaru limits the icon to correct answers. When hasAnswerView is false, the next
 * button is hidden at construction and again on each showEffect. iconViewHiddenAfterShowEffect
 * decides whether a hide task exists.
 */
open class IconQuestionResultEffectViewHolder constructor(challengeActivity: ChallengeActivity,
                                                     layoutResID: Int,
                                                     private val isShowAnswerOnlyMaru: Boolean,
                                                     private val hasAnswerView: Boolean,
                                                     iconViewHiddenAfterShowEffect: Boolean)
    : QuestionResultEffectViewHolder(challengeActivity, layoutResID) {

    /**
     * Same holder, using the default icon result layout.
     */
    constructor(challengeActivity: ChallengeActivity,
                isShowAnswerOnlyMaru: Boolean,
                hasAnswerView: Boolean,
                iconViewHiddenAfterShowEffect: Boolean)
        : this(challengeActivity, R.layout.qk_challenge_icon_question_result_effect,
            isShowAnswerOnlyMaru, hasAnswerView, iconViewHiddenAfterShowEffect)

    /**
     * Selects the OK/NG drawables instead of the maru/batsu ones; it is read on every
     * showIconImageView call, so it can change between questions.
     */
    var isOKNGIcon: Boolean = false

    /**
     * Non-null only when the icon should hide itself; the same instance is posted and removed,
     * which is what lets removeCallbacks find it.
     */
    private var hideIconImageView: Runnable? = null
    /**
     * Last non-null question passed to onSetQuestion; the microphone button hands it to the speech
     * screen.
     */
    private var question: Question? = null

    override var questionMicrophoneButton: View? = null
    override var questionShareButton: View? = null

    /**
     * Created for the first question that has a result sound, then reused.
     */
    private var soundButton: PlaySoundImageButton? = null

    val iconImageView: ImageView = view.findViewById(R.id.qk_challenge_question_result_icon)
    override val nextButton: View? = view.findViewById(R.id.qk_challenge_question_result_study_next_button)

    /**
     * When false, the next button appears without its entry animation.
     */
    var isNextButtonAnimation = true // default is true

    /**
     * Lazy, so a handler is only made once a hide task is posted; the main looper makes the hide
     * run on the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    init {
        // init icon image view
        setIconViewHiddenAfterShowEffect(iconViewHiddenAfterShowEffect)

        // Without an answer view, the next button is out of the layout from the start.
        if (!hasAnswerView) {
            nextButton?.visibility = View.GONE
        }
    }

    // init icon image view
    private fun setIconViewHiddenAfterShowEffect(on: Boolean) {
        // An existing runnable is kept rather than replaced, so an instance that was already
        // posted can still be removed.
        if (on) {
            if (hideIconImageView == null) {
                hideIconImageView = Runnable {
                    this@IconQuestionResultEffectViewHolder.onEffectViewHidden()
                }
            }
        } else {
            hideIconImageView = null
        }
    }

    /**
     * Does nothing until a question has been set. The speech activity is looked up by class name
     * at run time, so this screen works without that module; if the class is missing, a toast is
     * shown instead.
     */
    private fun showQuestionTextSpeechViewController(challengeActivity: ChallengeActivity) {
        val question = question ?: return
        try {
            val c = Class.forName("jp.co.studyswitch.quiz_kit.question_text_speech.QuestionTextSpeechActivity")

            val intent = Intent(context, c)
            QuestionIntentWriter.write(intent, question)

            ActivityLauncher.start(challengeActivity, intent)
        } catch (ignored: ClassNotFoundException) {
            ToastNotifier.show(context, "You should implement quiz_kit.question_text_speech in build.gradle")
        }
    }

    /**
     * Builds the microphone button and adds it to the root layout at the bottom edge. It sits left
     * of the sound button if one exists, else left of the next button. Example: with no sound
     * button the order is microphone, then next.
     */
    protected fun initQuestionMicrophoneButton(): ImageButton {

        val button = QuestionMicrophoneImageButton(view.context)

        val resources = view.context.resources
        val size = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(size, size)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.LEFT_OF, soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)

        button.layoutParams = params
        // A generated id is required because the share button anchors to it with LEFT_OF.
        button.id = View.generateViewId()

        view.addView(button)
        return button
    }

    /**
     * The share button gets no generated id because no other button anchors to it.
     */
    protected fun initQuestionShareButton(): ImageButton {
        val button = QuestionShareImageButton(view.context)

        val resources = view.context.resources
        val size = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(size, size)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Sits left of the microphone button when one exists, otherwise uses the same anchor rule
        // as the microphone button.
        params.addRule(RelativeLayout.LEFT_OF, questionMicrophoneButton?.id ?: soundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)

        button.layoutParams = params

        view.addView(button)
        return button
    }


    /**
     * Anchored left of the next button. Its generated id is what the microphone and share buttons
     * point at; subclasses may override it to supply another button.
     */
    protected open fun initSoundButton(): PlaySoundImageButton {
        val button = PlaySoundImageButton(view.context)

        val resources = view.context.resources
        val size = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val params = RelativeLayout.LayoutParams(size, size)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)

        button.layoutParams = params
        button.id = View.generateViewId()
        view.addView(button)
        return button
    }

    /**
     * Called by the delayed hide task. INVISIBLE keeps the icon's space in the layout, unlike
     * GONE.
     */
    protected open fun onEffectViewHidden() {
        iconImageView.visibility = View.INVISIBLE
    }

    /**
     * A null question returns at once and keeps the earlier state. Each optional button is created
     * at most once per holder, so its click listener keeps the challengeActivity from the call
     * that made it.
     */
    override fun onSetQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        question ?: return

        this.question = question

        // init sound button
        if (question.hasQuestionResultSound) {
            // If the sound button arrives after the others, only the one nearest the next button
            // is re-anchored: the microphone if present, else share. Share already points at the
            // microphone, so the chain stays share, microphone, sound, next.
            if (this.soundButton == null) {
                val created = initSoundButton()
                this.soundButton = created
                // Buttons made before the sound button move left of it.
                (questionMicrophoneButton ?: questionShareButton)?.let { b ->
                    (b.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.LEFT_OF, created.id)
                    // The rule changes after the button is attached, so a new layout pass must be
                    // requested.
                    b.requestLayout()
                }
            }

            // Runs for every question that has a sound, even when the button already existed, so
            // it always refers to the current question.
            this.soundButton?.setQuestionForQuestionResult(question)
        }

        // init question text speech button
        if (TextSpeechFeature.questionMicrophoneEnabled(view.context) && questionMicrophoneButton == null) {
            val questionTextSpeechButton = initQuestionMicrophoneButton()

            questionTextSpeechButton.setOnClickListener {
                showQuestionTextSpeechViewController(challengeActivity)
            }

            questionMicrophoneButton = questionTextSpeechButton
        }

        // init question share button
        if (QuestionShareFeature.enabled(view.context) && questionShareButton == null) {

            val questionShareButton = initQuestionShareButton()

            questionShareButton.setOnClickListener {
                val shareType = ShareType.Others
                val shareTitle = challengeActivity.getString(R.string.qk_finish_interstitial_share_title)
                val shareMessage = AppSettings.instance().getShareAppMessage(
                        challengeActivity, challengeActivity.getString(R.string.qk_challenge_question_share_message))
                // Null when there is no content holder, description view or image; it is passed on
                // as it is.
                val shareImage = challengeActivity.questionContentViewHolder?.questionDescriptionView?.descriptionImage()

                Navigator.share(challengeActivity, shareType, shareTitle, shareMessage, shareImage)
            }

            this.questionShareButton = questionShareButton
        }
    }

    override fun setIsManualNext(isManualNext: Boolean) {
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        nextButton?.visibility = if (isManualNext) View.VISIBLE else View.INVISIBLE
    }

    override fun showEffect(challenge: Challenge, userChoice: UserChoice) {
        // icon
        // hide icon image view after 1 second
        hideIconImageView?.let {
            // Removing first restarts the timer: two results 0.5 s apart hide the icon 1 s after
            // the second, not after the first.
            handler.removeCallbacks(it)
            handler.postDelayed(it, 1000)
        }

        showIconImageView(challenge, userChoice)

        // next button
        if (nextButtonEnabled && hasAnswerView) {
            if (isNextButtonAnimation) {
                // Skipped while an animation is still attached, so repeated calls do not restart
                // it.
                if (nextButton?.animation == null) {
                    val animation = AnimationUtils.loadAnimation(view.context, R.anim.qk_challenge_question_result_next_button)
                    nextButton?.startAnimation(animation)
                }
            }
        } else {
            // Either the feature is off or there is no answer view; GONE overrides whatever
            // setIsManualNext set.
            nextButton?.visibility = View.GONE
        }
    }

    /**
     * Example: with isShowAnswerOnlyMaru false and isOKNGIcon false, TIMEOVER shows the time-over
     * icon. With isOKNGIcon true it shows the NG icon, because the OK/NG set has no time-over
     * image.
     */
    open fun showIconImageView(challenge: Challenge, userChoice: UserChoice) {
        // In this mode only MARU shows an icon; every other kind leaves it invisible.
        if (isShowAnswerOnlyMaru) {
            if (userChoice.answerKind == AnswerKind.MARU) {
                if (isOKNGIcon) {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconImageView.setImageResource(R.drawable.qk_answer_maru)
                }

                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.INVISIBLE
            }
        } else {
            if (isOKNGIcon) {
                if (userChoice.answerKind == AnswerKind.MARU) {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
                } else {
                    iconImageView.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
                }
            } else if (userChoice.answerKind == AnswerKind.MARU) {
                iconImageView.setImageResource(R.drawable.qk_answer_maru)
            } else if (userChoice.answerKind == AnswerKind.TIMEOVER) {
                iconImageView.setImageResource(R.drawable.qk_answer_timeover)
            } else {
                iconImageView.setImageResource(R.drawable.qk_answer_batsu)
            }
            iconImageView.visibility = View.VISIBLE
        }
    }
}
