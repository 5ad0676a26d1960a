// Stand-in for the i-mobile SDK (jp.co.imobile.sdkads.android, not served by Maven Central): ImobileSdkAd. Spots are
// registered, then start() answers on the main looper (ready, or failed when the spot is unknown or its ids are
// empty); showAd shows a placeholder dialog (full screen) or a placeholder box in the given view (inline).
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import standin.PlaceholderAd;

public final class ImobileSdkAd {
    private static final class Spot {
        final String publisherId, mediaId, spotId;
        boolean started, ready;

        Spot(String publisherId, String mediaId, String spotId) {
            this.publisherId = publisherId;
            this.mediaId = mediaId;
            this.spotId = spotId;
        }
    }

    private static final Map<String, Spot> spots = new HashMap<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ImobileSdkAd() {}

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        register(publisherId, mediaId, spotId);
    }

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        register(publisherId, mediaId, spotId);
    }

    private static void register(String publisherId, String mediaId, String spotId) {
        if (!spots.containsKey(spotId)) spots.put(spotId, new Spot(publisherId, mediaId, spotId));
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        if (listener == null) listeners.remove(spotId); else listeners.put(spotId, listener);
    }

    public static void start(final String spotId) {
        final Spot spot = spots.get(spotId);
        if (spot != null) spot.started = true;
        handler.post(() -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (spot == null || spot.publisherId.isEmpty() || spot.mediaId.isEmpty() || spotId.isEmpty()) {
                if (listener != null) listener.onFailed(FailNotificationReason.PARAM);
                return;
            }
            if (!spot.started) return;
            spot.ready = true;
            if (listener != null) listener.onAdReadyCompleted();
        });
    }

    public static void stop(String spotId) {
        Spot spot = spots.get(spotId);
        if (spot != null) spot.started = false;
    }

    public static void startAll() {
        for (Spot spot : spots.values()) spot.started = true;
    }

    public static void stopAll() {
        for (Spot spot : spots.values()) spot.started = false;
    }

    public static void activityDestory() {
        stopAll();
    }

    public static void showAd(Activity activity, final String spotId) {
        Spot spot = spots.get(spotId);
        if (spot == null || !spot.ready) return;
        spot.ready = false;
        PlaceholderAd.showFullScreen(activity, "i-mobile ad " + spotId, () -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener != null) listener.onAdCloseCompleted();
        });
        ImobileSdkAdListener listener = listeners.get(spotId);
        if (listener != null) listener.onAdShowCompleted();
    }

    public static void showAd(Activity activity, final String spotId, ViewGroup view, boolean adjust) {
        Spot spot = spots.get(spotId);
        if (spot == null) return;
        float density = activity.getResources().getDisplayMetrics().density;
        view.removeAllViews();
        // The box is always 50 dp high and 320 dp wide, or as wide as the view when adjust is set,
        // whatever the spot's ad size would be in the real SDK.
        view.addView(PlaceholderAd.banner(activity, "i-mobile ad " + spotId),
                new ViewGroup.LayoutParams(adjust ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (320 * density), (int) (50 * density)));
        view.setOnClickListener(v -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener != null) listener.onAdCliclkCompleted();
        });
    }
}
