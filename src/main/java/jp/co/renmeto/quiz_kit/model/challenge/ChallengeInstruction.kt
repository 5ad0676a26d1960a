package jp.co.renmeto.quiz_kit.model.challenge

/**
 * The text shown before a challenge starts.
 */
class ChallengeInstruction(val name: String, val text: String)
