/*
 * Ending variant of the all-questions-cleared certificate that changes the confirm message and
 * adds a play prompt; everything else is inherited. It declares its own CREATOR so that
 * unparceling builds this subclass rather than the parent.
 */
package jp.co.renmeto.quiz_kit.model.award;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;

public class AllQuestionsClearedEndingAwardCertificate extends AllQuestionsClearedAwardCertificate
{
    @Override
    public String getConfirmMessage(Context context)
    {
        return context.getString(R.string.qk_all_questions_cleared_ending_award_certificate_confirm_message, QuizEnvironment.getInstance().getModel().getUnclearedQuestionsCount());
    }

    @Override
    public String getPlayConfirmMessage(Context context)
    {
        // Non-empty, unlike the parent's, which signals that there is something to play.
        return context.getString(R.string.qk_ending_play);
    }

    /**
     * Hides the parent's static CREATOR; it is typed with the parent class but builds subclass
     * instances, so a parcel read through this class keeps the ending behaviour.
     */
    public static final Parcelable.Creator<AllQuestionsClearedAwardCertificate> CREATOR = new Parcelable.Creator<AllQuestionsClearedAwardCertificate>()
    {
        public AllQuestionsClearedEndingAwardCertificate createFromParcel(Parcel in)
        {
            return new AllQuestionsClearedEndingAwardCertificate(in);
        }

        public AllQuestionsClearedAwardCertificate[] newArray(int size)
        {
            return new AllQuestionsClearedAwardCertificate[size];
        }
    };

    public AllQuestionsClearedEndingAwardCertificate()
    {
    }

    protected AllQuestionsClearedEndingAwardCertificate(Parcel in)
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
}
