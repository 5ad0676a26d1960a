/*
 * Reacts to a tap on a category's arcade cell by playing the style's select sound through the
 * global sound player and starting the arcade challenge screen for that category. The arcade mode
 * and the ClickLocker are passed on to QuizCategoryParamViewModel.
 */
package jp.co.renmeto.quiz_kit.modules.challenge.arcade.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.activity.ArcadeChallengeActivity;
import jp.co.renmeto.quiz_kit.component.challenge.arcade.model.QuizCategoryArcade;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QuizCategoryParamViewModel;

/**
 * The arcade cell of a category's challenge list: shows the mode's score and opens its challenge.
 */
public class ArcadeViewModel extends QuizCategoryParamViewModel {
    private final QuizCategoryArcade arcade;

    public ArcadeViewModel(QuizCategoryArcade arcade, ClickLocker clickLocker) {
        super(arcade, clickLocker);
        this.arcade = arcade;
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        // GR.getInstance() is null until GR.reset has run, so this relies on the sounds having
        // been set up first.
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, ArcadeChallengeActivity.class);
        // The intent carries only the category, not the arcade object itself.
        QuizCategoryIntentKt.putQuizCategory(intent, arcade.getQuizCategory());
        activity.startActivity(intent);
    }
}
