/*
 * A cell for one quiz category on the subject screen. Tapping it plays the select sound and opens
 * PracticeChallengeListActivity with the category put into the intent. That activity reads the
 * category back in its initViews.
 */
package jp.co.renmeto.quiz_kit.component.app_type.practice.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.StudyObjectViewModel2;

public class QuizCategoryChallengeListViewModel extends StudyObjectViewModel2 {
    QuizCategory quizCategory;

    public QuizCategoryChallengeListViewModel(QuizCategory quizCategory, ClickLocker clickLocker) {
        super(clickLocker);
        this.quizCategory = quizCategory;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // Returns a new renderer on each call, using the plain text cell layout.
        return new StudyObjectCellRenderer(R.layout.qk_study_text_study_object_cell);
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        // The sound plays before the new screen starts, using the app's global style rather than
        // the category's.
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, PracticeChallengeListActivity.class);
        // Pairs with QuizCategoryIntentKt.getQuizCategory in PracticeChallengeListActivity;
        // without it that screen has no category to show.
        QuizCategoryIntentKt.putQuizCategory(intent, quizCategory);
        activity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        // The category itself is the object this cell represents.
        return quizCategory;
    }
}
