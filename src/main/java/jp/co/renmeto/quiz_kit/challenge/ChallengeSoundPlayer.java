/*
 * Plays the sound effects of a challenge: an immediate chime for each answer, delayed clips for
 * question and answer sounds, a generic question cue, and a sound chosen by result level. All
 * delayed clips go through one Handler. onQuestionStart and onAnswerShown cancel whatever is still
 * pending before queuing their own clip, so only the newest clip plays. Immediate effects go to
 * the shared Ogg player from GR. The lifecycle hooks are empty so subclasses can override them.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.os.Handler;

import jp.co.renmeto.quiz_kit.QuizEnvironment;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.ApplicationInformation;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeResult;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.AppType;
import jp.co.renmeto.quiz_kit.util.U;

public class ChallengeSoundPlayer
{
    private boolean questionSoundEnabled;
    private Handler handler;
    private boolean maruOnly;
    private int maruSoundResId;
    private int batsuSoundResId;

    private boolean soundEnabled = true;

    public ChallengeSoundPlayer(boolean isPreviewMode, boolean isMaruOnlyMode) {
        this(isPreviewMode, isMaruOnlyMode, R.raw.qk_challenge_question_answer_maru, R.raw.qk_challenge_question_answer_batsu);
    }

    public ChallengeSoundPlayer(boolean isPreviewMode, boolean isMaruOnlyMode, int maruSoundResId, int batsuSoundResId) {
        // Answer sounds play only when the first constructor argument is true; the other sounds
        // ignore this flag.
        soundEnabled = isPreviewMode;
        this.maruOnly = isMaruOnlyMode;
        this.maruSoundResId = maruSoundResId;
        this.batsuSoundResId = batsuSoundResId;

        // Bound to the constructing thread's looper, so delayed clips play on that thread.
        handler = new Handler();
        questionSoundEnabled = true;

    }

    public void setMaruOnly(boolean value) {
        maruOnly = value;
    }

    public void setQuestionSoundEnabled(boolean value) {
        questionSoundEnabled = value;
    }

    public void onChallengeStart(Context context, Challenge challenge) {}

    public void onChallengeEnd(Context context, Challenge challenge) {}
    public void onPause(Context context, Challenge challenge) {}
    public void onResume(Context context, Challenge challenge) {}
    public void onDestroy(Context context, Challenge challenge) {}

    public void playAnswerSound(Context context, Challenge challenge, UserChoice userChoice) {
        if (!soundEnabled)
            return;

        userChoice.getQuestion();

        // In maru-only mode a non-MARU answer is silent; otherwise every non-MARU kind gets the
        // batsu sound.
        if (maruOnly) {
            if (userChoice.getAnswerKind() == AnswerKind.MARU) {
                GR.getInstance().getOggSoundPlayer().play(maruSoundResId);
            }
        } else {
            if (userChoice.getAnswerKind() == AnswerKind.MARU) {
                GR.getInstance().getOggSoundPlayer().play(maruSoundResId);
            } else {
                GR.getInstance().getOggSoundPlayer().play(batsuSoundResId);
            }
        }
    }

    protected void cancelPendingSounds() {
        // A null token removes every runnable still pending on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void onQuestionStart(final Context context, Challenge challenge) {
        cancelPendingSounds();
        Question question = challenge.getCurrentQuestion();
        if (questionSoundEnabled && question.hasSound()) {
            // Stops sounds already playing so they do not overlap the question clip, which is due
            // 500 ms later.
            GR.getInstance().stopSounds();
            playSoundDelayed(context, challenge.getCurrentQuestion().getSoundPath(), 500);
        }
    }

    public void onAnswerShown(Context context, Question answer) {
        cancelPendingSounds();

        if (answer.hasAnswerSound()) {
            // Unlike onQuestionStart, this does not stop sounds already playing.
            playSoundDelayed(context, answer.getAnswerSoundPath(), 600);
        }
    }

    protected void playSoundDelayed(final Context context, final String soundPath, int delay) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The path is turned into a raw resource id only when the delay expires.
                GR.getInstance().play(context, U.UI.getRawId(soundPath));
            }
        };
        handler.postDelayed(run , delay);
    }


    /**
     * Indexed by result level, so getResultLevel must stay within 0 to 5.
     */
    public static final int[] levelSoundResIds = {
            R.raw.qk_challenge_result_level_0,
            R.raw.qk_challenge_result_level_1,
            R.raw.qk_challenge_result_level_2,
            R.raw.qk_challenge_result_level_3,
            R.raw.qk_challenge_result_level_4,
            R.raw.qk_challenge_result_level_5
    };

    public void playResultSound(Context context, Challenge challenge) {

        ChallengeResult result = getResult(challenge);
        // A result with an award certificate gets no level sound. A null challenge or result falls
        // through to the level 0 sound unless it is skipped.
        if (hasCertificate(result)) return;
        if (shouldSkipResultSound()) return;

        GR.getInstance().getOggSoundPlayer().play(levelSoundResIds[getResultLevel(result)]);
    }

    private Boolean shouldSkipResultSound() {
        ApplicationInformation applicationInformation = QuizEnvironment.getInstance().getApplicationInformation();
        // Missing application info or a missing app type means the sound plays; only an app type
        // whose flag is false skips it.
        if (applicationInformation == null) return false;
        AppType appType = applicationInformation.getAppType();
        if (appType == null) return false;
        return !appType.challengeMusicPlayerIsPlayQuizResult2();
    }

    private Boolean hasCertificate(final ChallengeResult result) {
        return result == null ? false : result.getAwardCertificate() != null;
    }


    private int getResultLevel(final ChallengeResult result) {
        return result != null ? result.getLevel() : 0;
    }

    private ChallengeResult getResult(final Challenge challenge) {
        return challenge == null ? null : challenge.getResult();
    }

    public void playQuestionSound(final Context context, final Challenge challenge) {
        Question question = challenge.getCurrentQuestion();
        // This is the reverse of onQuestionStart's test: the generic cue plays only when question
        // sounds are off or the question has no sound of its own.
        if (questionSoundEnabled && question.hasSound()) return;
        GR.getInstance().getOggSoundPlayer().play(QuizEnvironment.getInstance().getStyle().challengeQuestionSoundResID());

    }
}
