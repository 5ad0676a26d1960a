/*
 * Wraps a SubjectBookmarks object as a list cell drawn with the special study-object cell layout.
 * On tap it plays the quiz-select sound. It then either starts a quiz built from the bookmarks or,
 * if no questions are bookmarked, shows a message dialog. The ClickLocker given to the constructor
 * is passed to the base class, and in the empty case it is released from the dialog's OK button.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.SubjectBookmarks;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * ブックマークに対応するViewModel。<br>
 *
 */
public class BookmarksViewModel extends StudyObjectViewModel2 {

    SubjectBookmarks bookmarks;

    public BookmarksViewModel(SubjectBookmarks bookmarks, ClickLocker clickLocker) {
        super(clickLocker);
        this.bookmarks = bookmarks;
    }

    @Override
    public StudyObject getStudyObject() {
        return bookmarks;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> getCellRenderer() {
        return new StudyObjectCellRenderer(R.layout.qk_study_object_special_cell);
    }

    @Override
    public void onSelect(androidx.fragment.app.FragmentActivity activity) {

        GR.i().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());

        // With zero questions no challenge is launched and only the dialog appears.
        // setCancelable(false) stops the back key and outside taps from closing it, so the OK
        // listener, the only place here that unlocks the ClickLocker, always runs before the
        // dialog goes away.
        if(bookmarks.getQuestionsCount() == 0) {
            // 何も問題が登録されていない。

            new AlertDialog.Builder(activity)
                    .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                    .setPositiveButton(activity.getString(R.string.qk_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ロックを解除する。
                            getLocker().unlock();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {

            // 問題がある
            QuizChallengeLauncher.startQuizChallenge(activity, bookmarks.createQuiz());
        }
    }
}
