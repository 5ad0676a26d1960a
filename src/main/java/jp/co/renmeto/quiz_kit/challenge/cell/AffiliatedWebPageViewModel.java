/*
 * A challenge-list cell that opens a fixed web page. Selecting it plays the study-object select
 * sound and starts ProgressHTMLActivity with a title and URL read from string resources. The
 * superclass is given a true flag and an internet-connection message resource. Only the quiz
 * argument is kept.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class AffiliatedWebPageViewModel extends CellViewModel<Quiz> {

	private Quiz quiz;

    /**
     * Static and shared by every instance, because its title, background and colour come only from
     * resources and never depend on the quiz.
     */
    private static final TextCellRenderer<Quiz> affiliatedWebPageRenderer = new TextCellRenderer<Quiz>(
            R.string.qk_feature_affliated_web_page_web_page_button_title,
            R.drawable.qk_challenge_list_affilated_web_page_background,
            R.color.qk_feature_affliated_web_page_web_page_title_color);

    public AffiliatedWebPageViewModel(Quiz quiz, StudyObject object, ClickLocker locker) {
		super(locker, true, R.string.qk_connect_to_the_internet_to_open);
		this.quiz = quiz;
	}

	@Override
	public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectStudyObjectResID()
        );
		Intent intent = new Intent(activity, ProgressHTMLActivity.class);
		// The receiving activity must read these extras under exactly these key strings; a changed
		// key is silently ignored rather than failing.
		intent.putExtra("jp.co.renmeto.quiz_kit.title_name", activity.getString(R.string.qk_feature_affliated_web_page_web_page_title));
		intent.putExtra("jp.co.renmeto.quiz_kit.url", activity.getString(R.string.qk_feature_affliated_web_page_web_page_url));
		// Passes View.GONE as the visibility value under the right-button key.
		intent.putExtra("jp.co.renmeto.quiz_kit.ui.right_btton_visibility", View.GONE);
		activity.startActivity(intent);
	}

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		return affiliatedWebPageRenderer;
	}
}
