/*
 * Starts the kanji writing question gallery for one question. It attaches the question's quiz
 * category, or the challenge service's result when no category was given.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.activity.intents.GalleryIntentKt;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class KanjiKakiGalleryStarter implements ActivityAction {

    /**
     * Set outside the constructor and used only when category is null.
     */
    ChallengeService challengeService;
    QuizCategory category;
    Question question;

    public KanjiKakiGalleryStarter(QuizCategory category, Question question) {
        this.category = category;
        this.question = question;
    }

    public void startGallery(Activity activity) {
        Intent intent = new Intent(activity, KanjiKakiQuestionGalleryActivity.class);
        // Category wins over challengeService; with neither, the gallery starts without question
        // extras.
        if (category != null) {
            GalleryIntentKt.putQuizCategoryQuestion(intent, category, question);
        } else if (challengeService != null) {
            GalleryIntentKt.putChallengeResult(activity, intent, challengeService, question);
        }
        activity.startActivity(intent);
    }
}
