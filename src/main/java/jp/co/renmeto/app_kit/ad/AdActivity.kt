/*
 * Passes each lifecycle step first to every registered network, then to the network of each spot
 * whose target class this screen is an instance of. A spot registered for a base class therefore
 * reaches every screen that extends it.
 */
package jp.co.renmeto.app_kit.ad

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that show ads: hands each lifecycle step to every registered network, and to the network of
 * each spot made for this screen.
 */
abstract class AdActivity : AppCompatActivity() {

    private fun forEachNetwork(all: (AdNetwork) -> Unit, forSpot: (AdNetwork, AdSpot) -> Unit) {
        // Ad returns copies of its lists, so registering a network or spot during a callback does
        // not disturb this iteration.
        Ad.adNetworks.forEach(all)
        Ad.adSpots.filter { it.targetActivityClass.isInstance(this) }.forEach { forSpot(it.adNetwork, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forEachNetwork({ it.activityOnCreate(this) }, { n, s -> n.activityOnCreate(this, s) })
    }

    override fun onStart() {
        super.onStart()
        forEachNetwork({ it.activityOnStart(this) }, { n, s -> n.activityOnStart(this, s) })
    }

    override fun onResume() {
        super.onResume()
        forEachNetwork({ it.activityOnResume(this) }, { n, s -> n.activityOnResume(this, s) })
    }

    /**
     * Create, start and resume reach the networks after super. Pause, stop and destroy reach them
     * before super, so the networks always act on a screen that is still active.
     */
    override fun onPause() {
        forEachNetwork({ it.activityOnPause(this) }, { n, s -> n.activityOnPause(this, s) })
        super.onPause()
    }

    override fun onStop() {
        forEachNetwork({ it.activityOnStop(this) }, { n, s -> n.activityOnStop(this, s) })
        super.onStop()
    }

    override fun onDestroy() {
        forEachNetwork({ it.activityOnDestroy(this) }, { n, s -> n.activityOnDestroy(this, s) })
        super.onDestroy()
    }
}
