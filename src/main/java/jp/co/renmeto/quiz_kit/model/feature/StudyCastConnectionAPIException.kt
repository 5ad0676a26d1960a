/*
 * Carries an HTTP status, a service error code and a message.
 */
package jp.co.renmeto.quiz_kit.model.feature

class StudyCastConnectionAPIException(val statusCode: Int, val code: Int, messsage: String) : Exception(messsage)
