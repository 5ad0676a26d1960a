// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android, not served by Maven Central): ImobileSdkAdListener.
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
    public void onAdReadyCompleted() {}
    public void onAdShowCompleted() {}
    public void onAdCloseCompleted() {}
    public void onAdCliclkCompleted() {}
    public void onFailed(FailNotificationReason reason) {}
}
