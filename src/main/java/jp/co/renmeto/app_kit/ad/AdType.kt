package jp.co.renmeto.app_kit.ad

/**
 * Ad formats, each with an integer code used for parceling and two spellings of its name.
 */
enum class AdType constructor(val intValue: Int, val romajiValue: String, val lowerRomajiValue: String) {

    BANNER(0, "Banner", "banner"),
    INTERSTITIAL(1, "Interstitial", "interstitial"),
    WALL(2, "Wall", "wall"),
    MOVIE_REWARD(3, "MovieReward", "movie_reward"),
    NATIVE(4, "Native", "native");

    companion object {

        /**
         * Maps a code back to its constant; any unmatched value, such as -1 or 5, yields BANNER
         * instead of throwing.
         */
        fun valueOf(i: Int): AdType {
            return if (i == BANNER.intValue) {
                BANNER
            } else if (i == INTERSTITIAL.intValue) {
                INTERSTITIAL
            } else if (i == WALL.intValue) {
                WALL
            } else if (i == MOVIE_REWARD.intValue) {
                MOVIE_REWARD
            } else if (i == NATIVE.intValue) {
                NATIVE
            } else {
                BANNER
            }
        }
    }

}
