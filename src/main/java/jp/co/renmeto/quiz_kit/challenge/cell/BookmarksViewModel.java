/*
 * A challenge-list cell for a quiz category's bookmarked questions. Selecting it plays the quiz
 * select sound. If there are no bookmarked questions it shows a dialog; otherwise it starts a quiz
 * challenge built from the bookmarks. The nested renderer inflates the shared text-and-image cell
 * layout and applies the bookmark background, icon and text colour once, when the view is created.
 * Each bind then sets only the bookmarks' name.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks;
import jp.co.renmeto.quiz_kit.study.ClickLocker;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public class BookmarksViewModel extends CellViewModel<Quiz> {

	Quiz quiz;
	QuizCategoryBookmarks bookmarks;

    public BookmarksViewModel(Quiz quiz, QuizCategoryBookmarks bookmarks, ClickLocker locker) {
        super(locker);
        this.quiz = quiz;
        this.bookmarks = bookmarks;
    }
	
	@Override
	public void onSelect(FragmentActivity activity) {
        GR.getInstance().getOggSoundPlayer().play(
                QuizEnvironment.getInstance().getStyle().selectQuizResID()
        );
        // When the count is zero, startQuizChallenge is never reached. The dialog cannot be
        // cancelled, so the OK button is its only exit, and its handler always releases the click
        // locker before the dialog closes.
        if (bookmarks.getQuestionsCount() == 0) {
            new AlertDialog.Builder(activity).
                setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message).
                setPositiveButton(
                        activity.getString(R.string.qk_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLocker().unlock();
                    }
                }).
                setCancelable(false).
                show();
        } else {
            // createQuiz is called on every selection, so each tap builds a new quiz from the
            // bookmarks.
            QuizChallengeLauncher.startQuizChallenge(activity, bookmarks.createQuiz());
        }
	}

    @Override
    public Quiz getStudyObject() {
        return quiz;
    }

    @Override
	public QKViewModelCellRenderer<Quiz> getCellRenderer() {
		// A new renderer is created on every call, and each one reads the same bookmarks object.
		return new BookmarksCellRenderer(bookmarks);
	}

	private static class BookmarksCellRenderer implements QKViewModelCellRenderer<Quiz> {

		QuizCategoryBookmarks bookmarks;

		public BookmarksCellRenderer(QuizCategoryBookmarks bookmarks) {
			this.bookmarks = bookmarks;
		}

		@Override
		public View createView(ViewGroup parent, LayoutInflater inflater) {
			// All styling happens here, once per inflated view. bindView only sets the name, so a
			// recycled view keeps its background, icon and colour.
			View result = inflater.inflate(R.layout.qk_challenge_list_text_image_cell, parent, false);

			BookmarksCellHolder holder = new BookmarksCellHolder();
            holder.nameView = (TextView) result.findViewById(R.id.qk_study_object_cell_name);

			result.setTag(holder);
			View background = result.findViewById(R.id.qk_study_object_cell);
			ImageView image = (ImageView) result.findViewById(R.id.qk_study_object_cell_image);
			background.setBackgroundResource(
					R.drawable.qk_challenge_list_bookmarks_quiz_cell_background);
			image.setBackgroundResource(
					R.drawable.qk_challenge_list_bookmarks_quiz);
			
			holder.nameView.setTextColor(
					ContextCompat.getColor(parent.getContext(), 
							R.color.qk_challenge_list_special_cell_text_color));

			return result;
		}

		@Override
		public void bindView(View view, CellViewModel<Quiz> object, int position) {
			BookmarksCellHolder holder = (BookmarksCellHolder) view.getTag();
			// The name is read from bookmarks on each bind, so a renamed category shows up the
			// next time the row is bound.
			holder.nameView.setText(bookmarks.getName());
		}

		private static class BookmarksCellHolder {
			TextView nameView;
		}
	}
}
