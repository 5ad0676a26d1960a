/*
 * Handles a tap on a quiz cell: it plays the selection sound, then starts the quiz challenge. A
 * quiz that is already finished first gets a confirmation dialog, whose positive button resets the
 * quiz and then starts it. Cancelling releases the click locker so the list accepts taps again.
 */
package jp.co.renmeto.quiz_kit.study.objectcell;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.challenge.cell.QuizViewModel;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class ChallengeAction extends QuizViewModel {
    public ChallengeAction(Quiz quiz, QKViewModelCellRenderer<Quiz> renderer, ClickLocker locker) {
        super(quiz, renderer, locker);
    }

    @Override
    public void onSelect(final FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectQuizResID());
        final Quiz quiz = getStudyObject();
        // Unfinished quizzes skip the dialog, so their recorded progress is kept.
        if (!quiz.isFinished()) {
            QuizChallengeLauncher.startQuizChallenge(activity, quiz);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("再挑戦")
                    .setMessage("前回の正解記録をリセットして\nもう一度挑戦しますか？")
                    .setPositiveButton("挑戦", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Order matters: the quiz is reset and its status refreshed before its
                            // category's status, so the category reads the quiz's updated state;
                            // the launch comes last, with fresh state.
                            quiz.resetWithQuestions();
                            quiz.updateStatus();
                            quiz.getQuizCategory().updateStatus();

                            QuizChallengeLauncher.startQuizChallenge(activity, quiz);
                        }
                    })
                    .setCancelable(false)
                    .setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Without this unlock the locker would stay held after declining, and
                            // further cell taps could stay blocked.
                            getLocker().unlock();
                        }
                    }).show();
        }
    }

}
