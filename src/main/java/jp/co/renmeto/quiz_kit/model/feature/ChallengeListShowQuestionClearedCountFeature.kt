/*
 * Turns on the cleared-count display by the app ID prefix.
 */
package jp.co.renmeto.quiz_kit.model.feature

import jp.co.renmeto.quiz_kit.QuizEnvironment

/**
 * 挑戦リストに問題のクリア数を表示する機能（アプリIDが "shikaku" で始まるときに有効）
 */
object ChallengeListShowQuestionClearedCountFeature {

    /**
     * Computed once, when the object is first used, so a later change of the environment is not
     * seen.
     */
    val enabled = QuizEnvironment.getInstance().applicationInformation.id.startsWith("shikaku")
}
