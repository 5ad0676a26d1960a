/*
 * Concrete style that gives DefaultStyle a quiz image list and two StudyObjectCellRenderer
 * instances built on the basic subject and quiz-category cell layouts. It then replaces all five
 * ad layout IDs that DefaultStyle leaves at -1 and reports itself as a kanji style, while the
 * challenge builder class name passes through unchanged.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.R;

public class BasicStyle extends DefaultStyle {

    /**
     * The caller chooses the images, but subject and quiz-category cells always use the basic
     * layouts.
     */
    public BasicStyle(int[] quizImageResIDs) {
        super(quizImageResIDs,
                new StudyObjectCellRenderer(R.layout.qk_basic_study_subject_cell),
                new StudyObjectCellRenderer(R.layout.qk_basic_study_quiz_category_cell));
    }

    /**
     * Default image set: quiz_1 through quiz_10, in that order.
     */
    public BasicStyle() {
        this(new int[] {
                R.drawable.quiz_1,
                R.drawable.quiz_2,
                R.drawable.quiz_3,
                R.drawable.quiz_4,
                R.drawable.quiz_5,
                R.drawable.quiz_6,
                R.drawable.quiz_7,
                R.drawable.quiz_8,
                R.drawable.quiz_9,
                R.drawable.quiz_10,
        });
    }

    /**
     * DefaultStyle returns -1 here and in the four methods below; this class supplies a real
     * layout for each.
     */
    @Override public int drillMenuCellNativeAdLayoutResID() {
        return R.layout.qk_basic_menu_cell_ad_native;
    }

    @Override public int drillHouseAdSubjectLayoutResID() {
        return R.layout.qk_basic_study_subject_image_text_ad_cell;
    }

    @Override public int drillMenuCellNativeAdSubjectLayoutResID() {
        return R.layout.qk_basic_study_subject_native_ad_cell;
    }

    @Override public int drillHouseAdQuizCategoryLayoutResID() {
        return R.layout.qk_basic_study_quiz_category_image_text_ad_cell;
    }

    @Override public int drillMenuCellNativeAdQuizCategoryLayoutResID() {
        return R.layout.qk_basic_study_quiz_category_native_ad_cell;
    }

    @Override public boolean isKanjiStyle() {
        return true;
    }

    @Override public String getChallengeBuilderClass(String challengeBuilderClass) {
        return challengeBuilderClass;
    }
}
