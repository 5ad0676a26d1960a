/*
 * Base type for house ad creatives: an ID, a drawable resource, a promotion action and impression
 * and click IDs.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context

abstract class HouseAdCreative(val id: String, val resID: Int) {
    abstract fun promote(context: Context)
    abstract val impID: String
    abstract val clickID: String
}
