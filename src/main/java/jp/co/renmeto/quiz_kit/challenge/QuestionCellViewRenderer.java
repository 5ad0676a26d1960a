/*
 * Builds and fills list cells that each show one answered question in a results list; subclasses
 * supply the layout and the per-cell details. createCellView inflates the subclass layout and
 * wires a holder to the cell's result icon, right button and bookmark button. It then lets the
 * subclass finish setup and stores the holder as the view's tag. bindCell later reads that tag
 * back, sets the answer icon and the bookmark's question, and then hands off to onBind. The NONE
 * instance has no inflater and produces no cell views.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.result2.ChallengeResultQuestionBookmarkButton;
import jp.co.renmeto.quiz_kit.challenge.result.ContentGenerator;
import jp.co.renmeto.quiz_kit.feature.FeatureFlags;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public abstract class QuestionCellViewRenderer {

    /**
     * MARU, SANKAKU and BATSU map to their own result icons, and any other kind falls through to
     * the time-over icon; a null kind throws in the switch.
     */
    public static final int getAnswerIconResId(AnswerKind answerKind) {
        switch (answerKind) {
            case MARU:
                return R.drawable.qk_challenge_result_answer_maru;
            case SANKAKU:
                return R.drawable.qk_challenge_result_answer_sankaku;
            case BATSU:
                return R.drawable.qk_challenge_result_answer_batsu;
            default:
                return R.drawable.qk_challenge_result_answer_timeover;
        }
    }

    LayoutInflater inflater;
    /**
     * Read from the feature flags once, at construction; when false, every cell this renderer
     * creates hides and drops its bookmark button.
     */
    boolean rightButtonEnabled;

    public QuestionCellViewRenderer(LayoutInflater inflater) {
        this.inflater = inflater;
        rightButtonEnabled = FeatureFlags.isBookmarksEnabled(inflater.getContext());
    }

    private QuestionCellViewRenderer() {
        // ViewHolderなしのセルを作る場合はこちらを使う
    }

    public View createCellView(Activity activity, ViewGroup listView) {
        if (inflater == null) { // ViewHolderなしのセルを作る場合
            return null;
        }
        ViewGroup cellView = (ViewGroup) inflater.inflate(getLayoutResId(), listView, false);
        ResultBookmarkHolder viewHolder = createHolder();
        viewHolder.onDetached(cellView);
        viewHolder.setIconView((ImageView) cellView.findViewById(R.id.qk_question_cell_result_icon));
        viewHolder.onAttached(cellView.findViewById(R.id.qk_cell_right_button));
        viewHolder.setBookmarkButton((ChallengeResultQuestionBookmarkButton) cellView.findViewById(R.id.qk_question_cell_bookmark));

        // feature flagが無効な場合、ブックマークボタンを出さない
        if (!rightButtonEnabled && viewHolder.getBookmarkButton() != null) {
            viewHolder.getBookmarkButton().setVisibility(View.GONE);
            // Clearing the holder's reference makes bindCell skip bookmark updates for this cell.
            viewHolder.setBookmarkButton(null);
        }

        onSetup(cellView, viewHolder);
        // The tag is how bindCell finds this holder again for the same view.
        cellView.setTag(viewHolder);
        return cellView;
    }

    public void bindCell(View cellView, Activity activity, ChallengeService challenge, ContentGenerator contentGenerator, UserChoice choice) {
    	ResultBookmarkHolder viewHolder = (ResultBookmarkHolder) cellView.getTag();
        // Views without a holder tag are left unchanged, so only cells made by createCellView get
        // bound.
        if (viewHolder == null) return;

        viewHolder.getIconView().setImageResource(QuestionCellViewRenderer.getAnswerIconResId(choice.getAnswerKind()));
        if (viewHolder.getBookmarkButton() != null) {
            viewHolder.getBookmarkButton().setQuestion(choice.getQuestion());
        }

        onBind(activity, challenge, contentGenerator, choice, viewHolder);
    }

    // Template Methods
    protected abstract int getLayoutResId();
    protected abstract ResultBookmarkHolder createHolder();
    protected abstract void onSetup(ViewGroup cellView, ResultBookmarkHolder viewHolder);
    protected abstract void onBind(Activity activity, ChallengeService challenge, ContentGenerator contentGenerator, UserChoice choice, ResultBookmarkHolder viewHolder);

    // Null Object Pattern
    public static final QuestionCellViewRenderer NONE = new QuestionCellViewRenderer() {
        // -1 marks that there is no layout; because NONE has no inflater, createCellView returns
        // null before ever using it.
        @Override protected int  getLayoutResId() { return -1; }
        @Override protected ResultBookmarkHolder createHolder() { return null; }
        @Override protected void onSetup(ViewGroup cellView, ResultBookmarkHolder viewHolder) {
        }
        @Override protected void onBind(Activity activity, ChallengeService challenge, ContentGenerator contentGenerator, UserChoice choice, ResultBookmarkHolder viewHolder) {
        }
    };
}
