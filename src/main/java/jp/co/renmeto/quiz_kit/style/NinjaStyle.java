/*
 * Style that uses the same ten quiz images and basic subject cell layout as BasicStyle's
 * no-argument constructor, but draws quiz-category cells with NinjaCellRenderer as progress tiles.
 * It substitutes its own drill subject layout and two house-ad layouts and reports kanji style.
 * The three native-ad layouts keep DefaultStyle's -1.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.R;

public class NinjaStyle extends DefaultStyle {

    public NinjaStyle() {
        super(new int[] {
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
                },
                new StudyObjectCellRenderer(R.layout.qk_basic_study_subject_cell),
                new NinjaCellRenderer());
    }

    @Override public boolean isKanjiStyle() {
        return true;
    }

    @Override public String getChallengeBuilderClass(String challengeBuilderClass)
    {
        return challengeBuilderClass;
    }

    @Override public int drillSubjectLayoutResID() {
        return R.layout.qk_ninja_study_subject;
    }

    /**
     * Uses the image-text cell layouts rather than the _ad_cell variants that BasicStyle returns;
     * the fully qualified R is the same class as the imported one.
     */
    @Override public int drillHouseAdSubjectLayoutResID() {
        return jp.co.renmeto.quiz_kit.R.layout.qk_basic_study_subject_image_text_cell;
    }

    @Override public int drillHouseAdQuizCategoryLayoutResID() {
        return jp.co.renmeto.quiz_kit.R.layout.qk_basic_study_quiz_category_image_text_cell;
    }
}
