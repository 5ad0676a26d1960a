/*
 * Reuses ShurikenQuestionChallengeActivityBuilder unchanged, adding no overrides of its own.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

class SengokuBusyoQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder()
