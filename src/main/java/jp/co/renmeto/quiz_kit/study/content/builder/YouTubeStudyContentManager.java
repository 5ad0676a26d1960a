/*
 * Plays a YouTube video as the study content of a quiz category, and supplies its list cell
 * renderers. It is used through the single instance I. isCheckOnline asks callers to require a
 * connection, and offlinePromptMessageResourceID names the prompt to show when offline.
 * openStudyContent plays a select sound and builds a standalone player intent from the category
 * description. It then either starts that intent or shows the YouTube service-missing dialog.
 */
package jp.co.renmeto.quiz_kit.study.content.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.TextCellRenderer;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

/**
 * YouTubeの動画を再生するスタディコンテンツの製作を管理する。 {@link QuizCategory#getDescription()} の値を
 * 再生対象のIDとしてスタンドアロンプレーヤーに渡す。
 */
public class YouTubeStudyContentManager extends StudyContentManager {
	private static final int REQ_START_STANDALONE_PLAYER = 1;
	/**
	 * YouTubeサービスが存在しない場合のエラーダイアログのRequestCode
	 */
	private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

	/**
	 * Sole instance, since the constructor is private.
	 */
	public static final YouTubeStudyContentManager I = new YouTubeStudyContentManager();

	public static final TextCellRenderer<Quiz> StudyContentCellRederer = new TextCellRenderer<>(R.string.qk_youtube_study_content_name, R.drawable.qk_challenge_list_youtube_study_content_cell_background);
	public static final TextCellRenderer<StudyObject> StudyObjectStudyContentCellRederer = new TextCellRenderer<>(R.string.qk_youtube_study_content_name, R.drawable.qk_challenge_list_youtube_study_content_cell_background);

	private YouTubeStudyContentManager() {}

	/**
	 * True when at least one installed activity can handle the intent, so startActivity will not
	 * fail for lack of a handler.
	 */
	private boolean canResolveIntent(Activity activity, Intent intent) {
		List<ResolveInfo> resolveInfo = activity.getPackageManager().queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	/**
	 * 　チャレンジリストでスタディコンテンツを表示する際の、セルのレンダラーを作成して返す
	 * 
	 * @return チャレンジリスト用のセルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<StudyObject> createChallengeListCellRenderer() {
		// Both renderer methods return the shared static instances, so every cell of this kind
		// reuses the same renderer object.
		return StudyObjectStudyContentCellRederer;
	}

	/**
	 * 　ドリルリストでスタディコンテンツを表示する際の、セルのレンダラーを作成して返す。
	 * 
	 * @return ドリルリスト用のセルレンダラー
	 */
	@Override
	public QKViewModelCellRenderer<Quiz> createDrillChallengeListCellRenderer() {
		return StudyContentCellRederer;
	}

	@Override
	public boolean isCheckOnline() {
		return true;
	}

	@Override
	public int offlinePromptMessageResourceID() {
		return R.string.qk_youtube_study_content_offline_prompt_message;
	}

	@Override
	public void openStudyContent(QuizCategory quizCategory, Activity activity) {
		GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().selectStudyObjectResID());

		String youtueDeveloperKey = activity.getString(R.string.qk_google_project_id);
		String youtubePlaylistID = quizCategory.getDescription();

		// Starts at 0 ms, with no autoplay and no lightbox mode. The ID argument comes from the
		// category description.
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, youtueDeveloperKey, youtubePlaylistID, 0, false, false);
		// When the library returns no intent, nothing is opened and no message is shown.
		if (intent != null) {
			if (canResolveIntent(activity, intent)) {
				activity.startActivity(intent);
			} else {
				// Shown when no activity resolves the player intent. It uses request code 2 so its
				// result can be told apart.
				YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(activity, REQ_RESOLVE_SERVICE_MISSING).show();
			}
		}
	}

}
