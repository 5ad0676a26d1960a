/*
 * Result settings for a trial challenge. The score line combines the quiz score with the
 * challenge's correct-answer count. The screen offers the next and top buttons but no retry
 * button, and shows no sub-score and no retry ad.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.service;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.component.app_type.trial.model.TrialChallenge;
import jp.co.renmeto.quiz_kit.service.quiz.QuizChallengeService;

/**
 * 体験結果画面。
 */
public class TrialChallengeResultViewHolder extends QuizChallengeService
{
    public TrialChallengeResultViewHolder(TrialChallenge trialChallenge)
    {
        super(trialChallenge);
    }

    @Override public String getScoreHTML(Context context)
    {
        // Locale.JAPAN fixes the number formatting. For example, a score of 80 with 4 correct
        // answers gives "80点獲得（4問正解）".
        return String.format(Locale.JAPAN, "%d点獲得（%d問正解）",
                getQuiz().getScore(), getChallenge().getStatus().getMaruCount());
    }

    @Override public int getChallengeResultImageResID()
    {
        return -1;
    }

    @Override public boolean hasNextButton()
    {
        return true;
    }

    @Override public boolean hasRetryButton()
    {
        return false;
    }

    @Override public boolean hasGotoTopButton()
    {
        return true;
    }

    @Override public String getSubScoreHTML(Context context)
    {
        return "";
    }

    @Override public boolean hasSubScore()
    {
        return false;
    }

    @Override public boolean hasRetryAd()
    {
        return false;
    }
}
