package jp.co.renmeto.quiz_kit.feature

/**
 * Where a house ad shows: as a banner row, as the resume alert, or both.
 */
enum class HouseAdType {
    Banner,
    Alert,
    /**
     * All covers both the banner row and the resume alert.
     */
    All
}
