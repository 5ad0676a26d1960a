/*
 * Speaker-icon image button that plays a question's sound resource and is visible only while a
 * non-empty sound path is set. Each click plays the sound through the shared sound player and then
 * notifies an optional handler, so callers can react after every play. The icon and a flat,
 * unpadded look are applied in code by both constructors.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import jp.co.renmeto.app_kit.AppKitUtils;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.U;

/**
 * 音声再生ボタン
 */
public class PlaySoundImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    private String soundPath;
    private PlayQuestionHandler handler;

    public PlaySoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public void setPlayQuestionHandler(PlayQuestionHandler handler) {
        this.handler = handler;
    }
    
    public interface PlayQuestionHandler {
        void onPlay();
    }

    public void setQuestionForDescription(Question question) {
        setSoundPath(question.getSoundPath());
    }

    public void setQuestionForQuestionResult(Question question) {
        // The question's own sound wins; the answer sound is used only when the question has no
        // sound.
        setSoundPath(question.hasSound() ? question.getSoundPath() : question.getAnswerSoundPath());
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
        setVisibility(AppKitUtils.isNotEmpty(this.soundPath) ? VISIBLE : GONE);
    }

    private void setupView() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppKitUtils.isEmpty(soundPath)) {
                    return;
                }
                GR.getSoundPlayer().play(getContext(), U.UI.getRawId(soundPath));
                // The handler runs only after playback was requested, because clicks with an empty
                // path return before reaching it.
                if (handler != null) handler.onPlay();
            }
        });

        setImageResource(R.drawable.qk_icon_speaker);
        setPadding(0, 0, 0, 0);
        // A fully transparent background, together with zero padding and FIT_XY, makes the speaker
        // icon fill the button's bounds exactly.
        setBackgroundColor(0x00000000);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public PlaySoundImageButton(Context context) {
        super(context);
        setupView();
    }


}
