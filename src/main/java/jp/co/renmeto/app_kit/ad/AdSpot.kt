/*
 * Describes one ad placement (network, type, size info and three ID strings) and acts as the
 * factory entry point. createWithString parses a comma-separated spot string, and the create
 * methods pass the spot to its AdNetwork to build a service or view. It is Parcelable:
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in the same order. nullAdSpot is returned when the string is empty or invalid.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import jp.co.renmeto.app_kit.AppKitUtils
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

open class AdSpot(
        enabled: Boolean,
        val targetActivityClass: Class<out Activity>,
        val adNetwork: AdNetwork,
        val adType: AdType,
        val adInfo: AdInfo,
        val publisherID: String,
        val mediaID: String,
        val spotID: String) : Parcelable {

    var infoTag: Any? = null
    var enabled: Boolean = enabled
    /**
     * Fixed at construction as enabled && Ad.enabled; later changes to enabled or Ad.enabled do
     * not update it.
     */
    val adEnabled: Boolean

    class InvalidAdSpotException(message: String) : Exception(message) {
        companion object {
            private val serialVersionUID = 1L
        }
    }

    constructor(
        targetActivityClass: Class<out Activity>,
        adNetwork: AdNetwork,
        adType: AdType,
        adInfo: AdInfo,
        publisherID: String,
        mediaID: String,
        spotID: String)
    : this(true, targetActivityClass, adNetwork, adType, adInfo, publisherID, mediaID, spotID)

    /**
     * Reads must match writeToParcel's order exactly. Null strings become empty, and an
     * unregistered network name falls back to NullAdNetwork.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt()==1,
        parcel.readSerializable() as Class<Activity>,
        readNetwork(parcel.readString()),
        AdType.valueOf(parcel.readInt()),
        AdInfo.fromString(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "")

    init {
        this.adEnabled = enabled && Ad.enabled
    }

    /**
     * Throws NumberFormatException if spotID is not a decimal integer, for example the empty ID of
     * nullAdSpot.
     */
    val spotIDByInteger: Int
        get() = java.lang.Integer.parseInt(spotID)

    fun createAdService(activity: Activity): AdService {
        return adNetwork.createAdService(activity, this)
    }

    fun createAdView(activity: Activity): AdView {
        return adNetwork.createAdView(activity, this)
    }

    fun createNativeAdView(activity: Activity, layoutResId: Int): NativeAdView {
        return adNetwork.createNativeAdView(activity, this, layoutResId)
    }

    override fun toString(): String {
        return String.format("%s,%s,%s,%s,ID=%s/%s/%s,size=%s",
                targetActivityClass.simpleName,
                adNetwork.name,
                adType.romajiValue,
                adInfo.toString(),
                publisherID,
                mediaID,
                spotID,
                adInfo.toString())
    }

    /**
     * Implement for Parcelable
     */

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes enabled, not adEnabled; the reading side recomputes adEnabled from Ad.enabled at
        // that moment.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeSerializable(targetActivityClass)
        dest.writeString(adNetwork.name)
        // The type travels as intValue, and AdType.valueOf maps any unknown number back to BANNER.
        dest.writeInt(adType.intValue)
        dest.writeString(adInfo.toString())
        dest.writeString(publisherID)
        dest.writeString(mediaID)
        dest.writeString(spotID)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdSpot> = object : Parcelable.Creator<AdSpot> {
            override fun createFromParcel(parcel: Parcel): AdSpot {
                return AdSpot(parcel)
            }

            override fun newArray(size: Int): Array<AdSpot?> {
                return arrayOfNulls<AdSpot>(size)
            }
        }

        /**
         * Null Object
         */
        val nullAdSpot = AdSpot(
            false,
            Activity::class.java,
            NullAdNetwork(),
            AdType.BANNER,
            AdInfo.adInfoInvalid,
            "",
            "",
            "")

        /*************************************************************
         * static メソッド
         ************************************************************/

        @Throws(InvalidAdSpotException::class)
        fun createWithString(targetActivityClass: Class<out Activity>, spotInfoString: String, adType: AdType): AdSpot {
            if (spotInfoString.length == 0) return nullAdSpot
            if (! AppKitUtils.isSpotInfoValid(spotInfoString)) return nullAdSpot

            // The limit of 3 keeps any commas after the second inside the last part: "net,tag,a,b"
            // gives ["net", "tag", "a,b"].
            val ss = spotInfoString.split(",".toRegex(), 3).toTypedArray()
            val adNetwork = Ad.getAdNetwork(ss[0])
            if (adNetwork != null) {
                // Missing parts default to empty strings, so "net" alone yields an empty tag and
                // an empty spot tag.
                val adTagName = if (ss.size > 1) ss[1] else ""
                val spotTag = if (ss.size > 2) ss[2] else ""
                return adNetwork.createSpot(targetActivityClass, adType, AdInfo.fromString(adTagName), spotTag)
            }

            // Reached only when ss[0] names no registered network; the string already passed the
            // validity check, so this throws instead of returning nullAdSpot.
            val ex = String.format("%sAdNetwork was not registered for (%s)", ss[0], spotInfoString)
            throw InvalidAdSpotException(ex)
        }

        private fun readNetwork(name:String?): AdNetwork {
            return Ad.getAdNetwork(name?:"") ?: NullAdNetwork()
        }
    }

}
