/*
 * Text button that plays one sound resource named by a path, and is visible only while that path
 * is non-empty. The setQuestionFor methods choose which of a question's sound paths to use, and a
 * click plays it through the shared sound player. When the play-once flag is set, the button hides
 * itself after its first play.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * 音声再生ボタン
 */
public class PlaySoundButton extends androidx.appcompat.widget.AppCompatButton {
    private String soundPath;
    private boolean playOnce;

    public PlaySoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public void setQuestionForDescription(Question question) {
        setSoundPath(question.getSoundPath());
    }

    public void setQuestionForExtraDescription(Question question) {
        setSoundPath(question.getExtraSoundPath());
    }

    public void setQuestionForQuestionResult(Question question) {
        // The question's own sound wins; the answer sound is used only when the question has no
        // sound.
        setSoundPath(question.hasSound() ? question.getSoundPath() : question.getAnswerSoundPath());
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
        // An empty or cleared path both hides the button and makes clicks no-ops.
        setVisibility(AppKitUtils.isNotEmpty(this.soundPath) ? VISIBLE : GONE);
    }

    public void setmIsPlaySoundOneTime(boolean b) {
        playOnce = b;
    }

    private void setupClickListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppKitUtils.isEmpty(soundPath)) {
                    return;
                }
                // The path is resolved to a raw resource id at click time, not when it is set.
                GR.getSoundPlayer().play(getContext(), U.UI.getRawId(soundPath));
                hideIfPlayedOnce();
            }
        });
    }
    
    private void hideIfPlayedOnce() {
    	if (!playOnce) return;
    	setVisibility(View.GONE);
    }

    public PlaySoundButton(Context context) {
        super(context);
        setupClickListener();
    }


}
