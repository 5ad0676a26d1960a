package jp.co.renmeto.app_kit.ad

/**
 * Ad events that services and views report; every event is optional.
 */
interface AdListener {
    /**
     * Every event has an empty default, so a listener overrides only the events it needs.
     */
    fun onAdLoaded() {}

    fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {}

    fun onAdOpened() {}

    fun onAdClosed() {}

    fun onAdClicked() {}

    fun onAdLeftApplication() {}

    fun onAdCompleted() {}
}
