/*
 * Base Style that supplies shared defaults: sound resources for buttons and challenge events,
 * result images chosen by challenge level, an interstitial promoter that shows a dialog fragment,
 * and study layouts. Native and house ad layouts are reported as 0. Subclasses supply only the
 * cell renderers, through one of the two constructors. The four drill renderer getters return
 * those renderers unchanged.
 */
package jp.co.renmeto.quiz_kit.model.style

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.study.StudyObject
import jp.co.renmeto.quiz_kit.model.study.Subject
import jp.co.renmeto.quiz_kit.model.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.challenge.common.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.result.ChallengeResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.result.ResultInterstitialDialogFragment
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import kotlin.random.Random

abstract class DefaultStyle : Style {
    /**
     * Set once in the four-argument constructor and only read back by the drill...CellViewRenderer
     * getters.
     */
    private val subjectCellRenderer: QKViewModelCellRenderer<StudyObject>
    private val subjectHasImageCellRenderer: QKViewModelCellRenderer<StudyObject>
    private val quizCategoryCellRenderer: QKViewModelCellRenderer<StudyObject>
    private val quizCategoryHasImageCellRenderer: QKViewModelCellRenderer<StudyObject>

    /**
     * Passes each renderer twice, so a subclass using this form gets the same object from the
     * plain and HasImage getters for subjects and for quiz categories.
     */
    constructor(
        subjectCellRenderer: QKViewModelCellRenderer<StudyObject>,
        quizCategoryCellRenderer: QKViewModelCellRenderer<StudyObject>
    ) : this(
        subjectCellRenderer,
        subjectCellRenderer,
        quizCategoryCellRenderer,
        quizCategoryCellRenderer
    )

    constructor(
        subjectCellRenderer: QKViewModelCellRenderer<StudyObject>,
        subjectHasImageCellRenderer: QKViewModelCellRenderer<StudyObject>,
        quizCategoryCellRenderer: QKViewModelCellRenderer<StudyObject>,
        quizCategoryHasImageCellRenderer: QKViewModelCellRenderer<StudyObject>
    ) {
        this.subjectCellRenderer = subjectCellRenderer
        this.subjectHasImageCellRenderer = subjectHasImageCellRenderer
        this.quizCategoryCellRenderer = quizCategoryCellRenderer
        this.quizCategoryHasImageCellRenderer = quizCategoryHasImageCellRenderer
    }


    override fun buttonSoundResID(): Int = R.raw.qk_app_button

    /**
     * More apps may be added on app and group screens only when isTop is false. Subject screens
     * allow them in every case.
     */
    override fun canAddMoreAppsOnStudyAppFor(model: Model, isTop: Boolean): Boolean = !isTop

    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean = !isTop

    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean = true

    override fun challengeQuestionSoundResID(): Int = R.raw.qk_challenge_question

    /**
     * The level comes from challenge.result. A null result or a level outside 0 to 4, such as 5,
     * picks one of two level-5 images by a fair coin. Repeated calls for the same challenge can
     * therefore return different images.
     */
    override fun challengeResultImageResourceID(challenge: Challenge): Int {
        return when (challenge.result?.level) {
            0 -> R.drawable.qk_challenge_result_level_0
            1 -> R.drawable.qk_challenge_result_level_1
            2 -> R.drawable.qk_challenge_result_level_2
            3 -> R.drawable.qk_challenge_result_level_3
            4 -> R.drawable.qk_challenge_result_level_4
            else -> if (Random.nextBoolean()) R.drawable.qk_challenge_result_level_5 else R.drawable.qk_challenge_result_level_5_2
        }
    }

    /**
     * Each call returns a new promoter. promote builds the dialog from the activity and shows it
     * through that activity's support fragment manager under the tag "resultInterstitial".
     */
    override fun challengeResultInterstitialPromoter(): ChallengeResultViewHolder.InterstitialPromoter {
        return object : ChallengeResultViewHolder.InterstitialPromoter {
            override fun promote(activity: ChallengeActivity) {
                val fragment = ResultInterstitialDialogFragment.newInstance(activity)
                fragment.show(activity.supportFragmentManager, "resultInterstitial")
            }
        }
    }

    /**
     * 0 is not a valid Android resource ID, so these five methods report no ad layout.
     */
    override fun drillHouseAdQuizCategoryLayoutResID(): Int = 0

    override fun drillHouseAdSubjectLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdQuizCategoryLayoutResID(): Int = 0

    override fun drillMenuCellNativeAdSubjectLayoutResID(): Int = 0

    override fun drillQuizCategoryCellViewRenderer(): QKViewModelCellRenderer<StudyObject> = quizCategoryCellRenderer
    override fun drillQuizCategoryHasImageCellViewRenderer(): QKViewModelCellRenderer<StudyObject> = quizCategoryHasImageCellRenderer
    override fun drillSubjectCellViewRenderer(): QKViewModelCellRenderer<StudyObject> = subjectCellRenderer
    override fun drillSubjectHasImageCellViewRenderer(): QKViewModelCellRenderer<StudyObject> = subjectHasImageCellRenderer

    /**
     * Both subject layouts use the same qk_study layout, with or without an image.
     */
    override fun drillSubjectHasImageLayoutResID(): Int = R.layout.qk_study

    override fun drillSubjectLayoutResID(): Int = R.layout.qk_study

    /**
     * Returns the given class name unchanged, so this default never returns null, although the
     * type allows it.
     */
    override fun getChallengeBuilderClass(className: String): String? = className

    /**
     * Builds a new array on each call. It includes qk_app_button and qk_challenge_question, the
     * same IDs returned by buttonSoundResID, the select methods and challengeQuestionSoundResID.
     */
    override fun requiredSoundResIDs(): IntArray {
        return intArrayOf(
            R.raw.qk_app_button,
            R.raw.qk_challenge_button_input,
            R.raw.qk_challenge_question_answer_batsu,
            R.raw.qk_challenge_question_answer_maru,
            R.raw.qk_challenge_question,
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5,
            R.raw.qk_challenge_user_io_button_cancel,
            R.raw.qk_challenge_user_io_button_input_result_batsu,
            R.raw.qk_challenge_user_io_button_input,
            R.raw.qk_challenge_show_answer,
            R.raw.qk_challenge_tick,
            R.raw.qk_challenge_tegaki_user_clear,
            R.raw.qk_challenge_undo,
            R.raw.qk_challenge_input,
            R.raw.qk_challenge_result_image_move,
            R.raw.qk_challenge_hint,
            R.raw.qk_challenge_question_user_input_answer_maru,
            R.raw.qk_challenge_user_io_button_batsu
        )
    }

    /**
     * Both selection sounds reuse the app button sound.
     */
    override fun selectQuizResID(): Int = R.raw.qk_app_button

    override fun selectStudyObjectResID(): Int = R.raw.qk_app_button
}
