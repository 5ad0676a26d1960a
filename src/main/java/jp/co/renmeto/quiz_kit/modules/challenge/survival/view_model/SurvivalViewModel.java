/*
 * Reacts to a tap on a category's survival cell by playing the style's select sound through the
 * global sound player and starting the survival challenge screen for that category. The survival
 * mode and the ClickLocker are passed on to QuizCategoryParamViewModel.
 */
package jp.co.renmeto.quiz_kit.modules.challenge.survival.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel;

/**
 * The survival cell of a category's challenge list: shows the mode's score and opens its challenge.
 */
public class SurvivalViewModel extends QuizCategoryParamViewModel {
    private final QuizCategorySurvival survival;

    public SurvivalViewModel(QuizCategorySurvival survival, ClickLocker clickLocker) {
        super(survival, clickLocker);
        this.survival = survival;
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        // GR.getInstance() stays null until GR.reset has run, so this call depends on the sounds
        // being set up beforehand.
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, SurvivalChallengeActivity.class);
        // Only the category goes into the intent; the survival object itself is not passed.
        QuizCategoryIntentKt.putQuizCategory(intent, survival.getQuizCategory());
        activity.startActivity(intent);
    }
}
