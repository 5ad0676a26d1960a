/*
 * A service that never reports ready and shows nothing; load only pops up a long toast naming the
 * class and never calls any load notification.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.widget.Toast

internal class NullAdService(activity: Activity, adSpot: AdSpot) : AdService(activity, adSpot) {
    override val isReady: Boolean
        get() {
            return false
        }

    override fun load(activity: Activity) {
        Toast.makeText(activity, "NullAdService", Toast.LENGTH_LONG).show()
    }

    public override fun show() {
        // do nothing
    }
}
