/*
 * Singleton item that adds nothing to QuestionBarButtonItem.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

object NullQuestionBarButtonItem : QuestionBarButtonItem()
