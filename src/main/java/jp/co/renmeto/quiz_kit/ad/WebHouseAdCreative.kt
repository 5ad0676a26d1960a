/*
 * A house ad creative that promotes by opening its URI with an ACTION_VIEW intent.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.content.Intent
import android.net.Uri

class WebHouseAdCreative(id: String, val uri: Uri, resID: Int): HouseAdCreative(id, resID) {
    /**
     * The activity started is whichever one handles this URI for viewing.
     */
    override fun promote(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * The "web/" prefix keeps these IDs apart from the "app/" IDs.
     */
    override val impID: String = "web/$id/imp"
    override val clickID: String = "web/$id/click"
}
