/*
 * Tracks a running play: question index, combo, correct count, points, answering time, life and
 * round.
 */
package jp.co.renmeto.quiz_kit.model.challenge

class ChallengeStatus @JvmOverloads constructor(life:Long = 0) {
    var combo = 0
    var point = 0L
    var maruCount = 0
    var userChoicesCount = 0
    var time = 0L
    var index = 0
    var life = 0L
    var round = 0

    /**
     * clear zeroes round, so round is set to 1 afterwards. life is set only from the argument and
     * clear never resets it.
     */
    init {
        clear()
        this.life = life
        this.round = 1
    }

    fun clear() {
        this.maruCount = 0
        this.userChoicesCount = 0
        this.point = 0
        this.combo = 0
        this.time = 0
        this.round = 0
        this.index = 0
    }
}
