/*
 * Each method answers one style question: whether the kanji style applies, which layout, image and
 * sound resource IDs to use (as ints or int arrays), which renderer draws each kind of study or
 * quiz cell, and which callback the challenge result uses for its interstitial. Swapping the
 * implementing class changes all of these answers together.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder;
import jp.co.renmeto.quiz_kit.feature.StudyAppContents;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * The app's look: layouts, cell renderers, images and sounds. QuizApplication builds it from
 * R.string.qk_style_class_name.
 */
public interface StyleConfig {
    boolean isKanjiStyle();

    /**
     * Given a challenge builder class name, returns the class name to use for it, which may be the
     * same one.
     */
    String getChallengeBuilderClass(String challengeBuilderClass);

    int drillSubjectLayoutResID();

    QKViewModelCellRenderer<StudyObject> drillSubjectCellViewRenderer();

    QKViewModelCellRenderer<StudyObject> drillQuizCategoryCellViewRenderer();

    int[] drillChallengeListQuizImageResIDs();

    QKViewModelCellRenderer<Quiz> drillChallengeListHTMLStudyContentCellRenderer();

    QKViewModelCellRenderer<Quiz> drillChallengeListDeveloperMoreAppsCellRenderer();

    QKViewModelCellRenderer<StudyObject> studyAppHTMLStudyContentCellRenderer(StudyAppContents.StudyAppContent studyAppContent);

    QKViewModelCellRenderer<StudyObject> challengeListDeveloperMoreAppsCellRenderer();

    QKViewModelCellRenderer<StudyObject> challengeListHTMLStudyContentCellRenderer();

    int challengeQuestionSoundResID();

    int challengeResultImageResourceID(Challenge challenge);

    ResultPageBuilder.ChallengeActivityCallback challengeResultInterstitialPromoter();

    int selectStudyObjectResID();

    int selectQuizResID();

    /**
     * The sound resource IDs the style depends on, returned together as one array.
     */
    int[] requiredSoundResIDs();

    int drillMenuCellNativeAdLayoutResID();

    int drillHouseAdSubjectLayoutResID();

    int drillMenuCellNativeAdSubjectLayoutResID();

    int drillHouseAdQuizCategoryLayoutResID();

    int drillMenuCellNativeAdQuizCategoryLayoutResID();
}
