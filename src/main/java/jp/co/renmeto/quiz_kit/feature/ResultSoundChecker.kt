/*
 * Reports whether any quiz category's first question has a result sound. It computes this once and
 * caches the answer in two fields.
 */
package jp.co.renmeto.quiz_kit.feature

import jp.co.renmeto.quiz_kit.QuizEnvironment

object ResultSoundChecker {
    private var hasResultSound = false
    private var checked = false

    // ２回目以降はキャッシュを使う
    fun hasResultSound(): Boolean {
        if (!checked) {
            // This is set before scanning, so a false answer found while the model has no
            // questions also stays cached.
            checked = true
            val model = QuizEnvironment.getInstance().model
            if (model.questions.size > 0) {
                // カテゴリーごとに良し悪しの音声が指定されているか確認
                for (category in QuizEnvironment.getInstance().model.quizCategories) {
                    if (category.questions.questionsCount > 0 && category.questions.first.hasQuestionResultSound()) {
                        hasResultSound = true
                        break
                    }
                }
            }
        }
        return hasResultSound
    }
}
