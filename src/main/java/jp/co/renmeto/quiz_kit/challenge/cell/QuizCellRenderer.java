/*
 * Draws a quiz as a row of the challenge list. createView inflates the quiz cell layout, caches
 * its child views in a QuizCellHolder stored as the view's tag, and adjusts text size and typeface
 * once. bindView fills that holder from the quiz each time the row is shown. The stamp image
 * depends on the quiz's manten count. The timing views are filled only when the category has a
 * positive challenge time. Subclasses override bindStampImage or extend bindView to restyle the
 * same holder.
 */
package jp.co.renmeto.quiz_kit.challenge.cell;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_kit.util.U;

public class QuizCellRenderer implements QKViewModelCellRenderer<Quiz> {

    /**
     * Shared instance. It keeps no per-row state, because everything row-specific lives in each
     * view's holder.
     */
    public static final QuizCellRenderer INSTANCE = new QuizCellRenderer();

    /**
     * Read once, when the renderer is constructed (for INSTANCE, when the class loads). It must be
     * non-empty whenever a quiz with a manten count of 0 is bound, or the modulo in bindStampImage
     * divides by zero.
     */
    private int[] quizImageResIds = QuizEnvironment.getInstance().getStyle().drillChallengeListQuizImageResIDs();

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View result = inflater.inflate(R.layout.qk_quiz_cell, parent, false);
        QuizCellHolder holder = new QuizCellHolder();
        holder.cellView = result.findViewById(R.id.qk_quiz_cell);
        holder.imageView = (ImageView) result.findViewById(R.id.qk_quiz_cell_quiz_image_view);
        holder.nameView = (TextView) result.findViewById(R.id.qk_quiz_cell_name);
        // Done at inflation only, so rebinding a recycled view never shrinks the text a second
        // time.
        if (U.UI.smallScreen) {
        	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        			U.UI.shrinkIfSmall((int) holder.nameView.getTextSize()));
        }
        U.UI.applyAppTypeface(holder.nameView);
        holder.descriptionView = (TextView) result.findViewById(R.id.qk_quiz_cell_description);
        holder.mantenView = (TextView) result.findViewById(R.id.qk_quiz_cell_manten);
        holder.mantenCountView = (TextView) result.findViewById(R.id.qk_quiz_cell_manten_count);
        holder.countView = (TextView) result.findViewById(R.id.qk_quiz_cell_count);
        holder.recordSecondsView = (TextView) result.findViewById(R.id.qk_quiz_cell_record_seconds);
        holder.secondsView = (TextView) result.findViewById(R.id.qk_quiz_cell_seconds);

        // bindView finds the holder through this tag and never calls findViewById again.
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View view, CellViewModel<Quiz> object, int position) {
        Quiz quiz = object.getStudyObject();
        QuizCellHolder holder = (QuizCellHolder) view.getTag();
        // A view not made by createView has no holder, so binding it does nothing instead of
        // failing on a cast of null.
        if (holder == null) {
            return;
        }

        bindStampImage(holder, quiz, position);

        // Each child is null-checked because findViewById returns null when the layout lacks that
        // id.
        if (null != holder.nameView) {
            U.UI.setTextIfHtmlEnabled(holder.nameView, quiz.getName());
        }
        if (null != holder.descriptionView) {
            holder.descriptionView.setText(quiz.getDescription());
        }
        if (null != holder.mantenCountView) {
            holder.mantenCountView.setText((Integer.valueOf(quiz.getMantenCount())).toString());
        }
        if (holder.mantenView != null) {
            final int textId = QuizEnvironment.getInstance().getApplicationInformation().
                    getAppType().mantenNameResIDFromQuiz(quiz);
            holder.mantenView.setText(textId);
        }
        // With a positive challenge time, the record text is set. With zero or less, both the
        // record and seconds views are hidden.
        if (quiz.getQuizCategory().getChallengeTime() > 0l) {
            if (null != holder.recordSecondsView) {
                holder.recordSecondsView.setText(quiz.getRecordTimeString()); 
            }
        } else {
        	if (null != holder.recordSecondsView) {
        		holder.recordSecondsView.setVisibility(View.GONE);
        	}
        	if (null != holder.secondsView) {
        		holder.secondsView.setVisibility(View.GONE);
        	}
        }
    }

    protected void bindStampImage(QuizCellHolder holder, Quiz quiz, int position) {
        if (null != holder.imageView) {
            // The manten count picks the stamp: 3 or more shows master, 2 perfect, 1 good.
            // Anything lower cycles the style images by row; for example, with 4 images, position
            // 6 uses index 2.
            if (quiz.getMantenCount() >= 3) {
                holder.imageView.setImageResource(R.drawable.qk_challenge_list_stamp_master);
            } else if (quiz.getMantenCount() == 2) {
                holder.imageView.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
            } else if (quiz.getMantenCount() == 1) {
                holder.imageView.setImageResource(R.drawable.qk_challenge_list_stamp_good);
            } else {
                holder.imageView.setImageResource(quizImageResIds[position % quizImageResIds.length]);
            }
        }
    }

    /**
     * Fields are package-visible so TestQuizCellRenderer can restyle them after super.bindView.
     */
    protected static class QuizCellHolder {
		View cellView;
	    ImageView imageView;
	    TextView nameView;
	    TextView descriptionView;
	    TextView mantenView;
	    TextView mantenCountView;
	    TextView countView;
	    TextView recordSecondsView;
	    TextView secondsView;
	}
}
