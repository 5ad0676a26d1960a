/*
 * Base implementation of StyleConfig shared by the concrete styles. The subject and quiz-category
 * cell renderers and the drill quiz image IDs are fixed at construction and returned by getters,
 * so each subclass chooses them through its super call. Everything else is either a fixed resource
 * ID or a renderer built on demand. The five ad layout methods return -1 unless a subclass
 * overrides them.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResultFragment;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder;
import jp.co.renmeto.quiz_kit.feature.StudyAppContents;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.content.builder.HTMLStudyContentManager;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.ResourceCellRenderer;

public abstract class DefaultStyle implements StyleConfig {
    private QKViewModelCellRenderer<StudyObject> mSubjectCellRenderer;

    private QKViewModelCellRenderer<StudyObject> mQuizCategoryCellRenderer;

    /**
     * Stored as given and returned by drillChallengeListQuizImageResIDs, so callers receive the
     * same array the subclass passed in.
     */
    private int[] mDrillChallengeListQuizImageResIDs;

    public DefaultStyle(
            int[] drillChallengeListQuizImageResIDs,
            QKViewModelCellRenderer<StudyObject> subjectCellRenderer,
            QKViewModelCellRenderer<StudyObject> quizCategoryCellRenderer)
    {
        mDrillChallengeListQuizImageResIDs = drillChallengeListQuizImageResIDs;
        mSubjectCellRenderer = subjectCellRenderer;
        mQuizCategoryCellRenderer = quizCategoryCellRenderer;
    }

    /**
     * False by default; BasicStyle and NinjaStyle both return true.
     */
    @Override public boolean isKanjiStyle() {
        return false;
    }

    /**
     * Identity mapping: the given builder class name is returned as is.
     */
    @Override public String getChallengeBuilderClass(String challengeBuilderClass)
    {
        return challengeBuilderClass;
    }

    /**
     * Plain button sound; selectStudyObjectResID and selectQuizResID return the same raw resource.
     */
    public int buttonSoundResID()
    {
        return R.raw.qk_app_button;
    }

    @Override public int drillSubjectLayoutResID()
    {
        return R.layout.qk_study;
    }

    @Override public QKViewModelCellRenderer<StudyObject> drillSubjectCellViewRenderer() {
        return mSubjectCellRenderer;
    }

    @Override public QKViewModelCellRenderer<StudyObject> drillQuizCategoryCellViewRenderer() {
        return mQuizCategoryCellRenderer;
    }

    @Override public int[] drillChallengeListQuizImageResIDs() {
        return mDrillChallengeListQuizImageResIDs;
    }

    @Override public QKViewModelCellRenderer<Quiz> drillChallengeListHTMLStudyContentCellRenderer()
    {
        return HTMLStudyContentManager.DefaultStudyContentCellRederer;
    }

    /**
     * A new TextCellRenderer is built on every call, unlike the HTML content renderers, which
     * return static instances held by HTMLStudyContentManager.
     */
    @Override public QKViewModelCellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer()
    {
        return new TextCellRenderer<Quiz>(
                R.string.qk_more_apps_cell_text,
                R.drawable.qk_challenge_list_more_apps_developer_cell_background);
    }

    /**
     * The studyAppContent argument is not read, and each call yields a new ResourceCellRenderer on
     * the special study-object cell layout.
     */
    @Override public QKViewModelCellRenderer<StudyObject> studyAppHTMLStudyContentCellRenderer(
            final StudyAppContents.StudyAppContent studyAppContent)
    {
        return new ResourceCellRenderer(R.layout.qk_study_object_special_cell, -1, -1);
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer()
    {
        return new TextCellRenderer<StudyObject>(
                R.string.qk_more_apps_cell_text,
                R.drawable.qk_challenge_list_more_apps_developer_cell_background);
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> challengeListHTMLStudyContentCellRenderer()
    {
        return HTMLStudyContentManager.DefaultStudyObjectStudyContentCellRederer;
    }

    @Override public int challengeQuestionSoundResID()
    {
        return R.raw.qk_challenge_question;
    }

    /**
     * Levels 0 to 4 each map to their own drawable. Any other value, whether 5 and above or
     * negative, takes the default branch, where the edition decides between
     * qk_challenge_result_level_5 (default edition) and qk_challenge_result_level_5_2. For
     * example, level 3 gives the level_3 image, and level 8 gives one of the level-5 images.
     */
    @Override public int challengeResultImageResourceID(Challenge challenge)
    {
        int level = challenge.getResult().getLevel();
        switch (level) {
            case 0:
                return R.drawable.qk_challenge_result_level_0;
            case 1:
                return R.drawable.qk_challenge_result_level_1;
            case 2:
                return R.drawable.qk_challenge_result_level_2;
            case 3:
                return R.drawable.qk_challenge_result_level_3;
            case 4:
                return R.drawable.qk_challenge_result_level_4;
            default:
                return AppKitUtils.isDefaultEdition() ? R.drawable.qk_challenge_result_level_5 : R.drawable.qk_challenge_result_level_5_2;
        }
    }

    /**
     * Returns a fresh callback on each call. Once the challenge activity is ready, the callback
     * creates the result fragment for that activity and shows it through the activity's support
     * fragment manager under the tag "resultInterstitial".
     */
    @Override public ResultPageBuilder.ChallengeActivityCallback challengeResultInterstitialPromoter()
    {
        return new ResultPageBuilder.ChallengeActivityCallback() {
            @Override public void onActivityReady(ChallengeActivity activity)
            {
                ChallengeResultFragment.newInstance(activity)
                        .show(activity.getSupportFragmentManager(), "resultInterstitial");
            }
        };
    }

    @Override public int selectStudyObjectResID()
    {
        return R.raw.qk_app_button;
    }

    @Override public int selectQuizResID()
    {
        return R.raw.qk_app_button;
    }

    /**
     * Sound resources the style needs, returned as a new array on each call: button, answer,
     * question, input, tick, hint and the six result-level sounds 0 to 5.
     */
    @Override public int[] requiredSoundResIDs() {
        return new int[]{
                R.raw.qk_app_button,
                R.raw.qk_card_challenge_okng_button_input,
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
                R.raw.qk_challenge_tick,
                R.raw.qk_challenge_delete,
                R.raw.qk_challenge_input,
                R.raw.qk_challenge_result_image_move,
                R.raw.qk_challenge_hint,
                R.raw.qk_challenge_question_user_input_answer_maru,
        };
    }

    /**
     * This method and the four below return -1. BasicStyle overrides all five, and NinjaStyle
     * overrides only the two house-ad methods.
     */
    @Override public int drillMenuCellNativeAdLayoutResID() {
        return -1;
    }

    @Override public int drillHouseAdSubjectLayoutResID() {
        return -1;
    }

    @Override public int drillMenuCellNativeAdSubjectLayoutResID() {
        return -1;
    }

    @Override public int drillHouseAdQuizCategoryLayoutResID() {
        return -1;
    }

    @Override public int drillMenuCellNativeAdQuizCategoryLayoutResID() {
        return -1;
    }
}
