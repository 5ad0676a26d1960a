/*
 * Base for view models that each stand for one StudyObject, passing the click locker and, through
 * the longer constructor, a tablet flag and required SDK level up to CellViewModel. It also offers
 * a reset flow: a yes/no dialog naming the object, after which a yes resets the object, saves the
 * quiz model and confirms with a second dialog.
 */
package jp.co.renmeto.quiz_kit.study.view_model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;

/**
 * StudyObjectに紐づくViewModel。<br>
 *
 */
public abstract class StudyObjectViewModel2 extends CellViewModel<StudyObject> {

    public StudyObjectViewModel2(ClickLocker clickLocker) {
        // The short constructor passes false and -1 for the two extra arguments.
        this(clickLocker, false, -1);
    }

    public StudyObjectViewModel2(ClickLocker clickLocker, boolean systemTablet, int requiredSdkInt) {
        super(clickLocker, systemTablet, requiredSdkInt);
    }

    /**
     * 学習カテゴリの学習状況リセットを確認するダイアログを表示する。
     *
     * @param context		ダイアログを表示するContext
     */
    public void showResetDialog(final Context context) {

        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.qk_settings_reset_study_object_ask, getStudyObject().getName()))
                .setPositiveButton(context.getString(R.string.qk_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // リセットして
                        getStudyObject().reset();
                        QuizEnvironment.getInstance().getModel().saveQuiz();

                        // 通知する。
                        new AlertDialog.Builder(context)
                                .setMessage(context.getString(R.string.qk_settings_reset_study_object_done, getStudyObject().getName()))
                                .setPositiveButton(R.string.qk_ok, null).show();

                    }
                }).setNegativeButton(context.getString(R.string.qk_no), null).show();
    }
}
