/*
 * List cell for a quiz category's gallery. It shows the gallery object through a
 * StudyObjectCellRenderer with the layout given at construction. On selection it plays the select
 * sound and opens GalleryKanjiKakiQuestionsActivity for the gallery's category.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntentKt;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.QuizCategoryGallery;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

public class GalleryViewModel extends StudyObjectViewModel2 {
    private QuizCategoryGallery quizCategoryGallery;
    private int layoutResId;

    public GalleryViewModel(QuizCategoryGallery quizCategoryGallery, int layoutResId, ClickLocker clickLocker) {
        super(clickLocker);
        this.quizCategoryGallery = quizCategoryGallery;
        this.layoutResId = layoutResId;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        // A new renderer is created on each call; it holds only the layout ID.
        return new StudyObjectCellRenderer(layoutResId);
    }

    @Override
    public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer()
                .play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

        Intent intent = new Intent(activity, GalleryKanjiKakiQuestionsActivity.class);
        // The activity receives the gallery's owning category, not the gallery object.
        QuizCategoryIntentKt.putQuizCategory(intent, quizCategoryGallery.getQuizCategory());
        activity.startActivity(intent);
    }

    @Override
    public StudyObject getStudyObject() {
        // The gallery itself is the displayed object, so its name and counts fill the cell.
        return quizCategoryGallery;
    }
}
