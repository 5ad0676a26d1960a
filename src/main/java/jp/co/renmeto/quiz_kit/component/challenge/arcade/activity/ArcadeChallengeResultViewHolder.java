package jp.co.renmeto.quiz_kit.component.challenge.arcade.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.result2.ResultPageBuilder;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * Result page for arcade challenges. It builds a single centred TextView from an HTML summary of
 * the finished run and provides no separate summary view. createRoundResult fills the HTML from
 * string resources together with the challenge's question count and its status time and answer
 * counts.
 */
public class ArcadeChallengeResultViewHolder extends ResultPageBuilder
{
    public ArcadeChallengeResultViewHolder(ChallengeActivity builder)
    {
        super(builder);
    }

    @Override protected View buildContentView(ViewGroup container)
    {
        TextView result = new TextView(getChallengeActivity());
        U.UI.applyAppTypeface(result);
        result.setGravity(Gravity.CENTER);
        result.setText(AppKitUtils.HtmlUtils.fromHtml(createRoundResult(getChallengeActivity(), getChallengeActivity().getChallenge())));
        // A height of 0 with weight 1 lets the text take all remaining vertical space in a
        // LinearLayout parent.
        result.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        result.setTextColor(Color.BLACK);
        result.setGravity(Gravity.CENTER);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without further
        // scaling.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getChallengeActivity().getResources().getDimensionPixelSize(R.dimen.qk_challenge_arcade_question_result_stage_clear_textSize));
        return result;
    }

    @Override protected View buildSummaryView(ViewGroup container)
    {
        return null;
    }

    /**
     * The result is a completion headline followed by three small labels, each above its value:
     * question count, time, and pass count.
     */
    private String createRoundResult(Context context, Challenge challenge)
    {
        ChallengeStatus status = challenge.getStatus();
        // Time is truncated to whole seconds, so 95,400 ms shows as 95. The pass count is the
        // number of user choices minus the correct ones; for example, 20 choices with 17 correct
        // gives 3.
        return String.format(
                "%s<br /><br /><small>%s</small><br />%s<br /><small>%s</small><br />%s<br /><small>%s</small><br />%s",
                context.getString(R.string.qk_challenge_arcade_completed),
                context.getString(R.string.qk_challenge_arcade_questions_count),
                String.format(context.getString(R.string.qk_questions), challenge.getQuizCategory().getQuestionsCount()),
                context.getString(R.string.qk_challenge_arcade_time),
                String.format(context.getString(R.string.qk_sec), status.getTime() / 1000),
                context.getString(R.string.qk_challenge_arcade_pass_count),
                String.format(context.getString(R.string.qk_counts), status.getUserChoicesCount() - status.getMaruCount()));
    }
}
