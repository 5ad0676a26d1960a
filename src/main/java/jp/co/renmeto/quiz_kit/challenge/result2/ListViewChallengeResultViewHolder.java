/*
 * Fills a result page with a non-clickable ListView that has one row per user choice of the
 * current challenge. Every adapter call reads the choice list from the challenge service again, so
 * the rows follow that list's current size. The supplied renderer creates row views and binds each
 * choice into them. The activity's result content generator is passed into that binding. No
 * summary view is built, and a null renderer yields no content view.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

public class ListViewChallengeResultViewHolder extends ResultPageBuilder {
    private QuestionCellViewRenderer mRenderer;

    public ListViewChallengeResultViewHolder(ChallengeActivity challengeActivity, QuestionCellViewRenderer renderer) {
        super(challengeActivity);

        mRenderer = renderer;
    }

    /**
     * Depends on the outer builder for the service and activity, so it exists only inside it.
     */
    private class UserChoiceAdapter extends BaseAdapter {

        private QuestionCellViewRenderer renderer;

        public UserChoiceAdapter(QuestionCellViewRenderer renderer) {
            setRenderer(renderer);
        }

        @Override
        public int getCount() {
            return getChallengeService().getChallenge().getUserChoices().size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end returns null rather than throwing.
            return position < getChallengeService().getChallenge().getUserChoices().size() ?
                    (UserChoice) getChallengeService().getChallenge().getUserChoices().get(position) :
                    null
            ;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Out-of-range positions hand back convertView unchanged, which may be null.
            if (position < getChallengeService().getChallenge().getUserChoices().size()) {
                View view = convertView;

                if (view == null) {
                    // A new cell is created only when no recycled view is offered; the view is
                    // re-bound every time, so a recycled row shows the choice at its new position.
                    view = getRenderer().createCellView(getChallengeActivity(), parent);
                }

                getRenderer().bindCell(view, getChallengeActivity(), getChallengeService(), getChallengeActivity().getBuilder().getQuestionResultContentGenerator(), (UserChoice) getChallengeService().getChallenge().getUserChoices().get(position));

                return view;
            }

            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so rows take no clicks or selection.
            return false; // クリック不能
        }

        private void setRenderer(QuestionCellViewRenderer renderer) {
            this.renderer = renderer;
        }

        public QuestionCellViewRenderer getRenderer() {
            return renderer;
        }
    }

    @Override
    protected View buildContentView(ViewGroup container) {

        // Without a renderer no rows can be drawn, so no content view is returned.
        if (mRenderer == null) {
            return null;
        }

        ListView listView = new ListView(getChallengeActivity());
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(new UserChoiceAdapter(mRenderer));
        // Height 0 with weight 1 makes the list fill the space left in a vertical LinearLayout
        // parent.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        int dividerHeight = getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_result_list_divider_height);
        // A positive divider height turns on a coloured divider; 0 or less turns dividers off.
        if (dividerHeight > 0) {
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(getChallengeActivity(), R.color.qk_challenge_result_list_divider_color)));
            listView.setDividerHeight(dividerHeight);
        } else {
            listView.setDividerHeight(0);
        }

        return listView;
    }

    @Override
    protected View buildSummaryView(ViewGroup container) {
        return null;
    }

}
