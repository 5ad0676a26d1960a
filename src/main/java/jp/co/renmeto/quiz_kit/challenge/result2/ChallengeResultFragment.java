/*
 * Concrete result dialog using the base layout; newInstance fills its arguments from the
 * activity's current challenge before showing it.
 */
package jp.co.renmeto.quiz_kit.challenge.result2;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;

public class ChallengeResultFragment extends BaseChallengeResultFragment {
    public static ChallengeResultFragment newInstance(final ChallengeActivity activity) {
        ChallengeResultFragment f = new ChallengeResultFragment();
        putResultArguments(f, activity);
        return f;
    }
}
