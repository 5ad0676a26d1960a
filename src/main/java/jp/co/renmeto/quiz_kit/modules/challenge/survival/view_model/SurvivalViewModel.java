package jp.co.renmeto.quiz_kit.modules.challenge.survival.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel;

/**
 * The survival cell of a category's challenge list: shows the high score and its title, and starts
 * the survival challenge of the category.
 */
public class SurvivalViewModel extends QuizCategoryParamViewModel {
    private final QuizCategorySurvival survival;

    public SurvivalViewModel(QuizCategorySurvival survival, ClickLocker clickLocker) {
        super(survival, clickLocker);
        this.survival = survival;
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());
        Intent intent = new Intent(activity, survival.getChallengeActivityClass());
        QuizCategoryIntentKt.putQuizCategory(intent, survival.getQuizCategory());
        activity.startActivity(intent);
    }
}
