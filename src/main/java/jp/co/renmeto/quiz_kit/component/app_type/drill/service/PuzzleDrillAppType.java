/*
 * Drill variant that lowers the default Tegaki level to LOW and picks the manten label from each
 * quiz's answer count.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.service;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.TegakiRecognitionLevel;

/**
 * パズル
 */
public class PuzzleDrillAppType extends DrillAppType {
    @Override
    public TegakiRecognitionLevel getDefaultTegakiRecognitionLevel() {
        return TegakiRecognitionLevel.LOW;
    }

    @Override
    public int mantenNameResIDFromQuiz(final Quiz quiz) {
        // One answer gives qk_correct; two or more give qk_manten.
        return quiz.getAnswerCount() > 1 ? R.string.qk_manten : R.string.qk_correct;
    }

    @Override
    public boolean isRequestReviewOnChallengeResult() {
        return true;
    }
}
