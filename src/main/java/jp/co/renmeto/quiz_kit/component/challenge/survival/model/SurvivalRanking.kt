/*
 * Records a survival result's correct count, choice count and point total, and derives two
 * transient tiers from the points. Every constructor calls commonInit to compute both tiers, and
 * it runs again after default deserialization, so only the three counters are serialized. getName
 * maps the level onto the app's ranking names.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

import jp.co.renmeto.quiz_kit.QuizEnvironment
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import jp.co.renmeto.quiz_kit.model.challenge.ChallengeStatus

class SurvivalRanking : Serializable {
    var maruCount: Int = 0
    var userChoicesCount: Int = 0
    var point: Long = 0

    @Transient
    var level: Int = 0

    @Transient
    var recordLevel: Int = 0

    /**
     * Restores the three counters, then rebuilds the transient levels, which default
     * deserialization leaves unset.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(s: ObjectInputStream) {
        s.defaultReadObject()    // use default deserializer

        commonInit()
    }

    constructor(maruCount: Int, userChoicesCount: Int, point: Long) {
        this.maruCount = maruCount
        this.userChoicesCount = userChoicesCount
        this.point = point

        commonInit()
    }

    constructor(status: ChallengeStatus) {
        this.maruCount = status.maruCount
        this.userChoicesCount = status.userChoicesCount
        this.point = status.point

        commonInit()
    }

    private fun commonInit() {
        setLevelOnInit()
        setRecordLevelOnInit()
    }

    /**
     * Level is 0 for zero points; otherwise it is one more than the index of the first threshold
     * the points fall below. For example, 300_000 is below 500_000 at index 2, giving level 3, and
     * 6_500_000 or more gives 12.
     */
    private fun setLevelOnInit() {
        level = 0

        if (point == 0L) {
            return
        }

        for (i in POINT_INDEXES.indices) {
            if (point < POINT_INDEXES[i]) {
                level = i + 1
                return
            }
        }
        level = POINT_INDEXES.size + 1
    }

    private fun setRecordLevelOnInit() {
        if (point < 30_000) {
            recordLevel = 0
        } else if (point < 100_000) {
            recordLevel = 1
        } else if (point < 1_000_000) {
            recordLevel = 2
        } else {
            recordLevel = 3
        }

    }

    @Throws(IOException::class)
    private fun writeObject(s: ObjectOutputStream) {
        s.defaultWriteObject()    // use default serializer
    }

    fun getName(): String {
        val names = QuizEnvironment.getInstance().applicationInformation.rankingNames
        // Level 0 or an empty name list yields "-"; otherwise level 1 maps to the first name.
        return if (level == 0 || names.isEmpty()) {
            "-"
        } else names[level - 1]
    }

    fun getPointString(): String {
        return if (point == 0L) {
            "-"
        } else point.toString()

    }

    fun isValid(): Boolean {
        return point > 0
    }

    companion object {
        private const val serialVersionUID = 7848949914693477280L

        val POINT_INDEXES = listOf(
            100_000,
            250_000,
            500_000,
            800_000,
            1_100_000,
            1_500_000,
            2_300_000,
            3_000_000,
            4_000_000,
            5_500_000,
            6_500_000
        )

        /**
         * Zero points make this ranking fail isValid and leave it at level 0, so getName and
         * getPointString both show "-".
         */
        @JvmStatic
        fun createInvalidSurvivalRanking(): SurvivalRanking {
            return SurvivalRanking(0, 0, 0)
        }
    }
}
