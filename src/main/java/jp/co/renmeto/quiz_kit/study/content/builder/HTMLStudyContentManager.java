/*
 * Opens HTML study content bundled in the app's assets for a quiz category, and supplies the cell
 * renderers used for it in challenge and drill lists. It is used through the single instance I.
 * openStudyContent starts HTMLActivity with a title and a file URL derived from the category ID.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.HTMLActivity;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * HTMLで実装されたスタディコンテンツの製作を管理する。
 */
public class HTMLStudyContentManager extends StudyContentManager {

	/**
	 * Sole instance, since the constructor is private.
	 */
	public static final HTMLStudyContentManager I = new HTMLStudyContentManager();

	/**
	 * Pairs the HTML study content name string with its cell background drawable for Quiz cells.
	 * The next field does the same for StudyObject cells.
	 */
	public static final TextCellRenderer<Quiz> DefaultStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_html_study_content_name, R.drawable.qk_challenge_list_html_study_content_cell_background);
	public static final TextCellRenderer<StudyObject> DefaultStudyObjectStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_html_study_content_name, R.drawable.qk_challenge_list_html_study_content_cell_background);

	private HTMLStudyContentManager () {}

	/**
	 * 　チャレンジリストでスタディコンテンツを表示する際の、セルのレンダラーを作成して返す
	 * 
	 * @return チャレンジリスト用のセルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer() {
		// Taken from the current style rather than from the static renderers above; the drill
		// variant below does the same.
		return QuizEnvironment.getInstance().getStyle().challengeListHTMLStudyContentCellRenderer();
	}

	/**
	 * 　ドリルリストでスタディコンテンツを表示する際の、セルのレンダラーを作成して返す。
	 * 
	 * @return ドリルリスト用のセルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer() {
		return QuizEnvironment.getInstance().getStyle().drillChallengeListHTMLStudyContentCellRenderer();
	}

	@Override
	public void openStudyContent(QuizCategory quizCategory, Activity activity) {
		Intent intent = new Intent(activity, HTMLActivity.class);
		intent.putExtra("jp.co.renmeto.quiz_kit.title_name", activity.getString(R.string.qk_html_study_content_name));
		intent.putExtra("jp.co.renmeto.quiz_kit.url", String.format("file:///android_asset/data_html/%s_study_content.html", quizCategory.getID()));
		activity.startActivity(intent);
	}

}
