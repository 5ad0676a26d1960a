package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * The registry of the kit: ad networks by name and the spots created from spot strings.
 */
object Ad {
    /** Off until an ad manager turns ads on; spots created while it is off stay disabled. */
    @JvmStatic
    var enabled: Boolean = false

    private val networks = mutableListOf<AdNetwork>()
    private val spots = mutableListOf<AdSpot>()

    /**
     * A copy, so callers can iterate while networks are registered.
     */
    val adNetworks: List<AdNetwork>
        get() = networks.toList()

    /** The spots created so far, for the activity lifecycle calls of their networks. */
    val adSpots: List<AdSpot>
        get() = spots.toList()

    /** A network registered again under the same name replaces the earlier one. */
    @JvmStatic
    fun registerNetwork(network: AdNetwork) {
        // Matching is by name, so at most one network per name is kept.
        networks.removeAll { it.name == network.name }
        networks.add(network)
    }

    @JvmStatic
    fun getAdNetwork(name: String): AdNetwork? = networks.firstOrNull { it.name == name }

    /**
     * The spot that a spot string "<network>,<tag>,<spot id>" names; an empty or invalid string gives the disabled
     * null spot, and a network that rejects the spot or is not registered too.
     */
    @JvmStatic
    fun registerAdSpot(targetActivityClass: Class<out Activity>, spotInfo: String, adType: AdType): AdSpot {
        val spot = try {
            AdSpot.createWithString(targetActivityClass, spotInfo, adType)
        } catch (e: AdSpot.InvalidAdSpotException) {
            // An invalid spot string gives the shared null spot instead of an exception.
            AdSpot.nullAdSpot
        }
        // Identity check: the null spot is never stored, so the lifecycle loops of AdActivity skip
        // it.
        if (spot !== AdSpot.nullAdSpot) {
            spots.add(spot)
        }
        return spot
    }

    /** Called once every spot of an ad manager is created: the networks set their SDKs up. */
    @JvmStatic
    fun notifyAdSpotsCreated(context: android.content.Context) {
        // Every registered network is told, including those that got no spot.
        networks.forEach { it.onAdSpotCreated(context) }
    }
}
