/*
 * Maps resource qualifier names to screen kinds, treating NORMAL and H700DP as phones and the
 * other two constants as tablets.
 */
package jp.co.renmeto.quiz_kit.util

// スクリーンタイプ列挙
enum class ScreenType(typeName: String) {
    NORMAL("normal"),
    H700DP("values-h700dp"),
    SW600DP("values-sw600dp"),
    SW720DP("values-sw720dp");

    private val _typeName = typeName

    fun getTypeName(): String {
        return _typeName
    }

    // isPhone 以外の場合はタブレット
    fun isTablet(): Boolean {
        return !this.isPhone
    }
    val isPhone: Boolean
        get() = this == NORMAL || this == H700DP


    // ポイントを x スクリーン座標に変換する
    fun point2ScreenX(point: Int): Int {
        // Tablets scale by 1.5 and truncate, so 10 becomes 15 and 11 becomes 16 (from 16.5), while
        // phones return the point unchanged.
        return if (this.isPhone) point else (point * 1.5).toInt()
    }

    companion object {
        // スクリーンタイプ文字列から ScreenType を取得する
        @JvmStatic
        fun screenTypeFromTypeName(typeName: String): ScreenType {
            return findByTypeName(typeName)
        }

        // スクリーンタイプ文字列から ScreenType を取得する
        fun findByTypeName(typeName: String): ScreenType {
            // Any name not matched here, including "normal", falls through to NORMAL.
            when (typeName) {
                "values-h700dp" -> return H700DP
                "values-sw600dp" -> return SW600DP
                "values-sw720dp" -> return SW720DP
                else -> return NORMAL
            }
        }
    }
}
