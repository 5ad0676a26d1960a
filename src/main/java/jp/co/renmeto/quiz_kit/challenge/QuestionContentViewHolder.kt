/*
 * Builds the question area of a challenge screen: it inflates a layout, finds or adopts a
 * QuestionView for the question text, and wires an optional share button. The activity calls
 * onChallengeChanged when a challenge starts and setChallenge for each question. setChallenge
 * stores the current question and passes it to the description view and the callback, and by
 * default asks the activity to restart the challenge. refresh resets the description and posts a
 * goNextQuestion call through the handler. share joins a text built from resources and quiz labels
 * with an optional snapshot bitmap.
 */
package jp.co.renmeto.quiz_kit.challenge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import java.util.Locale

import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ShareHelper
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.QuizEnvironment
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserChoice
import jp.co.renmeto.quiz_kit.util.U

abstract class QuestionContentViewHolder {
    constructor(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionViewResourceID: Int, description: QuestionView?, shareButtonResourceID: Int) {
        this.activity = challengeActivity
        // the challenge is read here but its value is not kept
        challengeActivity.challenge
        // The container is inflated with contentContainer as parent only for layout params and is
        // not attached, so the caller must add it.
        this.container = LayoutInflater.from(challengeActivity).inflate(questionContentViewResourceID, challengeActivity.contentContainer, false) as ViewGroup
        var questionView = description
        // A resource ID other than -1 looks the view up in the inflated layout and replaces the
        // passed description; with -1 the passed view is kept and given the fixed description ID.
        if (questionDescriptionViewResourceID != -1) {
            questionView = container.findViewById(questionDescriptionViewResourceID)
        } else {
            questionView?.id = R.id.qk_challenge_question_description
        }
        this.descriptionView = questionView
        if (shareButtonResourceID != -1) {
            val button = container.findViewById(shareButtonResourceID) as ImageButton?
            if (button != null) {
                // The button is disabled while share runs, so repeat taps during that call are
                // ignored.
                button.setOnClickListener { v ->
                    v?.isEnabled = false
                    share(ShareType.Others)
                    v?.isEnabled = true
                }
                // INVISIBLE hides the button but keeps its space in the layout.
                if (challengeActivity.resources.getBoolean(R.bool.qk_safe_mode)) {
                    button.visibility = View.INVISIBLE;
                }
            }
        }

    }

    /**
     * This form takes the description view from the layout by ID.
     */
    constructor(challengeActivity: ChallengeActivity, questionContentViewResourceID: Int, questionDescriptionViewResourceID: Int, shareButtonResourceID: Int)
            : this(challengeActivity, questionContentViewResourceID, questionDescriptionViewResourceID, null, shareButtonResourceID)

    /**
     * This form adopts a QuestionView created by the caller; -1 skips the ID lookup.
     */
    constructor(
            challengeActivity: ChallengeActivity,
            questionContentResourceID: Int,
            description: QuestionView?,
            shareButtonResourceID: Int)
            : this(challengeActivity, questionContentResourceID, -1, description, shareButtonResourceID)

    private val handler = Handler()

    private val refreshTask: Runnable

    private var callback: QuestionListener? = null

    /**
     * Initializers run before the secondary constructor body, but the lambda reads activity only
     * when it runs, after activity has been assigned.
     */
    init {
        refreshTask = Runnable { activity.goNextQuestion() }
    }

    val activity: ChallengeActivity

    val container: ViewGroup

    val descriptionView: QuestionView?

    protected fun setCallback(callback: QuestionListener?) {
        this.callback = callback
    }

    fun bindChallenge(challenge: Challenge) {
        descriptionView?.onChallengeUpdated(challenge)
    }

    /**
     * Subclasses override this; the default returns a shared instance.
     */
    open val questionIndexView: QuestionIndexView
        get() = NullChallengeListener.INSTANCE

    var question: Question? = null
        private set

    /**
     * handler.post defers goNextQuestion to a later pass of the looper, so it runs after the
     * current call finishes.
     */
    protected fun scheduleRefresh() {
        handler.post(refreshTask)
    }

    open fun refresh() {
        descriptionView?.reset()
        scheduleRefresh()
    }

    open fun setShowAnswer(isShowAnswer: Boolean) {
        if (descriptionView != null) {
            descriptionView.setIsShowAnswer(isShowAnswer)
        }
    }

    /**
     * Returns null when sharing is off or there is no description view; otherwise it returns a new
     * bitmap that the caller owns.
     */
    open fun captureDescription(): Bitmap? {
        if (!isShareEnabled) {
            return null;
        }

        val descriptionView = descriptionView
        if (descriptionView != null) {
            // The snapshot has the description view's current size, so the view must be laid out
            // first or the size is zero.
            var quizImage: Bitmap = Bitmap.createBitmap(descriptionView.width, descriptionView.height, Bitmap.Config.ARGB_8888);
            var canvas: Canvas = Canvas(quizImage);
            var defaultBackground: Bitmap = U.UI.decodeBitmapResource(activity, R.drawable.qk_list_background);
            var defaultBackgroundSize: Rect = Rect(0, 0, defaultBackground.getWidth(), defaultBackground.getHeight());

            // The background is stretched over the whole snapshot, for example a 100x50 image onto
            // a 720x400 bitmap, before the content is drawn on top.
            canvas.drawBitmap(defaultBackground, defaultBackgroundSize, Rect(0, 0, quizImage.getWidth(), quizImage.getHeight()), null);
            descriptionView.drawContent(canvas, true);
            // The background's pixels are already copied into the snapshot, so it is freed at
            // once.
            defaultBackground.recycle();


            return quizImage;
        }

        return null;
    }

    val isShareEnabled: Boolean
        get() {
            return false
        }

    /**
     * Activityで開始した課題を内部的に設定。
     */
    open fun onChallengeChanged(challenge: Challenge) {
        descriptionView?.onChallengeStarted(challenge)
        callback?.setChallenge(challenge)
    }

    /**
     * 表示するQuestionを設定
     */
    open fun setChallenge(challenge: Challenge) {
        // question may be null; the hooks then don't run, but the description view still receives
        // the null.
        this.question = challenge.currentQuestion
        question?.let { onQuestionPrepared(it) }

        // The answer is hidden again before each new question is shown.
        setShowAnswer(false)
        callback?.setQuestionWithChallenge(challenge)
        descriptionView?.setQuestion(question)
        question?.let { onQuestionDisplayed(it) }

        // Restarting comes after the question has been set, so the activity sees the new state.
        if (shouldRefreshActivity()) {
            activity.restartChallenge()
        }
        container.invalidate()
    }

    open fun onUserChoice(challenge: Challenge, userChoice: UserChoice) {
        descriptionView?.hidePlaySoundButton()
    }

    /**
     * trueを返すと、問題を設定した後にActivityのrestartChallengeを呼ぶ。
     */
    protected open fun shouldRefreshActivity(): Boolean {
        return true
    }

    protected open fun onQuestionPrepared(question: Question) {

    }

    protected open fun onQuestionDisplayed(question: Question) {

    }

    private fun buildShareText(question: Question): String {
        val resources = activity.resources

        val messageForTellMeTheAnswer: String?
        if (AppKitUtils.isNotEmpty(getAnswerText())) {
            messageForTellMeTheAnswer = getAnswerText()
        } else {
            messageForTellMeTheAnswer = resources.getString(R.string.qk_tell_me_the_answer_of_the_question)
        }

        val appName = resources.getString(R.string.qk_app_name)
        val application = resources.getString(R.string.qk_app)
        val tag = resources.getString(R.string.qk_share_tag)
        val shareURL = QuizEnvironment.getInstance().applicationInformation.getShareAppURL(activity)

        // The result has the form "message (app-label app-name quiz-label) tag url".
        val message = String.format(Locale.JAPAN, "%s (%s %s %s) %s %s", messageForTellMeTheAnswer, application, appName, getQuizLabel(question), tag, shareURL)

        return message
    }

    open fun share(shareType: ShareType) {
        // Does nothing until setChallenge has stored a question.
        question?.let { question ->
            ShareHelper.share(activity, shareType,
                    activity.getString(R.string.qk_message_share_title),
                    buildShareText(question),
                    captureDescription());
        }
    }

    private fun getQuizLabel(question: Question): String {
        val category = question.getQuizCategory()
        val quiz = question.getQuiz()

        if (quiz != null) {
            // If the quiz name already contains the category name, the category is left out:
            // category "Verbs" with quiz "Verbs 1" gives "subject Verbs 1", not "subject Verbs
            // Verbs 1".
            if (quiz.getName().contains(category.getName())) {
                return String.format(Locale.JAPAN,
                        "%s %s",
                        category.getSubject().getName(),
                        quiz.getName());
            }

            return String.format(Locale.JAPAN,
                    "%s %s %s",
                    category.getSubject().getName(),
                    category.getName(),
                    quiz.getName());
        }

        // With no quiz, only the category name is used, without the subject.
        return category.getName()

    }

    fun getAnswerText(): String {
        return ""
    }
}
