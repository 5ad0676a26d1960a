/*
 * Holds the fixed tuning values for a survival challenge: the life limits, the round-clear and
 * combo bonuses, and two tables of time differences. The plus tables hold positive entries and
 * each minus table holds a single negative one. The companion offers ready presets, and comboBonus
 * is zero in every one of them.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.model

class SurvivalChallengeParam(
    @JvmField val initialLife: Int,
    @JvmField val maxLife: Int,
    @JvmField val pinchLife: Int,
    @JvmField val roundClearBonus: Int,
    @JvmField val comboBonus: Int,
    @JvmField val plusDiffTime: IntArray,
    @JvmField val minusDiffTime: IntArray
) {
    companion object {
        @JvmField
        val MC_WORD_PARAM = SurvivalChallengeParam(
                200_000, 300_000, 60_000, 50_000, 0,
                intArrayOf(60_000, 40_000, 25_000, 10_000, 20_000, 15_000, 15_000, 15_000, 14_000),
                intArrayOf(-61_000)
        )
        @JvmField
        val MC_DESCRIPTION_PARAM = SurvivalChallengeParam(
                200_000, 300_000, 60_000, 50_000, 0,
                intArrayOf(80_000, 70_000, 45_000, 60_000, 40_000, 40_000, 30_000, 30_000, 30_000, 20_000, 20_000, 20_000, 15_000),
                intArrayOf(-60_000)
        )
        @JvmField
        val NORMAL_PARAM = SurvivalChallengeParam(
                200_000, 400_000, 80_000, 200_000, 0,
                intArrayOf(100_000, 50_000, 25_000, 12_000, 20_000, 17_000),
                intArrayOf(-71_000)
        )
        /**
         * The kanji writing preset doubles the initial life used by the other three presets. It is
         * the very instance that KANJI_YOMI_MANUAL_PARAM refers to.
         */
        @JvmField
        val KANJI_KAKI_PARAM = SurvivalChallengeParam(
                400_000, 600_000, 120_000, 200_000, 0,
                intArrayOf(120_000, 80_000, 60_000, 80_000, 60_000, 60_000, 60_000, 53_000),
                intArrayOf(-121_000)
        )
        /**
         * Kanji entered by hand takes as long as kanji writing, so it shares that preset.
         */
        @JvmField
        val KANJI_YOMI_MANUAL_PARAM = KANJI_KAKI_PARAM
    }
}
