/*
 * A house ad creative whose promotion opens an app through Navigator, using the creative ID.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context

import i6.Navigator

class AppHouseAdCreative(id: String, resID: Int): HouseAdCreative(id, resID) {
    override fun promote(context: Context) {
        Navigator.openApp(context, id)
    }

    /**
     * The "app/" prefix keeps these IDs apart from the "web/" IDs.
     */
    override val impID: String = "app/$id/imp"
    override val clickID: String = "app/$id/click"
}
