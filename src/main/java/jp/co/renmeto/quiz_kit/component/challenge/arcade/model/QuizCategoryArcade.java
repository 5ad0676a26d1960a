package jp.co.renmeto.quiz_kit.component.challenge.arcade.model;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;

/**
 * The arcade mode of a category: every question of the category, stage by stage. It keeps no
 * record, so its cell shows the question count.
 */
public class QuizCategoryArcade extends QuizCategoryParam {
    private static final long serialVersionUID = 1L;

    @Override
    public int getNameResID() {
        return R.string.qk_challenge_arcade_title;
    }

    @Override
    public int getScoreLabelNameResID() {
        return R.string.qk_challenge_arcade_questions_count;
    }

    @Override
    public String getScoreValueString() {
        return String.valueOf(getQuestionsCount());
    }

    @Override
    public int getScoreTitleLabelNameResID() {
        return R.string.qk_challenge_arcade_stage_count;
    }

    @Override
    public String getScoreTitleValueString() {
        return String.valueOf(ArcadeChallenge.stageCountOf(getQuestionsCount()));
    }

    @Override
    public int getRecordLevel() {
        return 0;
    }

    @Override
    public Class<? extends ChallengeActivity> getChallengeActivityClass() {
        return ArcadeChallengeActivity.class;
    }

    @Override
    public String getIntentSerialIDName() {
        return "";
    }

    @Override
    public String getLogName() {
        return "quiz_category_arcades";
    }

    @Override
    public int getQuestionsCount() {
        return getQuizCategory().getQuestionsCount();
    }

    @Override
    public int getChallengedQuestionsCount() {
        return getQuizCategory().getChallengedQuestionsCount();
    }

    @Override
    public int getClearedQuestionsCount() {
        return getQuizCategory().getClearedQuestionsCount();
    }

    @Override
    public void reset() {
    }
}
