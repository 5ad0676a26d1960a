/*
 * Robolectric tests of the ad kit's spot strings and ad flows. Before each test, ads are enabled
 * and the AdMob and AppKit networks are registered. Each test builds spots from comma-separated
 * strings of network, size and unit, then drives the main looper so that loads, timeouts and
 * dialogs run. The shared recorder appends each ad event to events in arrival order, and the tests
 * compare that list. The last test checks that ActionWithWallAd offers an ad at its initial count
 * and then at a fixed interval.
 */
package jp.co.renmeto.app_kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.renmeto.app_kit.ad.Ad;
import jp.co.renmeto.app_kit.ad.AdListener;
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork;
import jp.co.renmeto.app_kit.ad.AdService;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.AdType;
import jp.co.renmeto.app_kit.ad.AppKitAdInterstitial;
import jp.co.renmeto.app_kit.ad.AppKitAdNetwork;
import jp.co.renmeto.app_kit.ad.AppKitBannerInterstitialViewHolder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.service.ActionWithWallAd;
import jp.co.renmeto.app_kit.ad.AppKitAdSpot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdKitTest {
    /**
     * JUnit makes a fresh instance per test, so each test starts with an empty list; the splash
     * test clears it itself between its two halves.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Keeps only each event's name, dropping error codes, so a test asserts a plain sequence such
     * as loaded, opened, closed.
     */
    private final AdListener recorder = new AdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailedToLoad(int errorCode, String errorDescription) { events.add("failed"); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdCompleted() { events.add("completed"); }
    };

    /**
     * Spot strings resolve against these registrations: a string naming AdMob or AppKit finds its
     * network, while one naming an unregistered network yields a disabled spot.
     */
    @Before
    public void registerNetworks() {
        Ad.setEnabled(true);
        Ad.registerNetwork(new AdMobAdNetwork(RuntimeEnvironment.getApplication(), "app"));
        Ad.registerNetwork(new AppKitAdNetwork());
    }

    private static void closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the placeholder's close button is the last child of its layout
        LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) content.getChildAt(content.getChildCount() - 1)).performClick();
        // Runs whatever the click posted to the main looper, so its effects are in place before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spotStringsNameNetworkSizeAndSpot() {
        // The string splits into network "AdMob" and size "320x50_smart" (width 320, height 50,
        // smart flag from the suffix), and everything after the second comma becomes the spot ID,
        // commas included.
        AdSpot banner = Ad.registerAdSpot(Activity.class, "AdMob,320x50_smart,unit,with,commas", AdType.BANNER);
        assertEquals("AdMob", banner.getAdNetwork().getName());
        assertEquals(320, banner.getAdInfo().getWidth());
        assertEquals(50, banner.getAdInfo().getHeight());
        assertTrue(banner.getAdInfo().isSmartBanner());
        assertEquals("unit,with,commas", banner.getSpotID());
        assertTrue(banner.getAdEnabled());

        // an empty string, and a network that is not registered, leave the spot off
        assertSame(AdSpot.Companion.getNullAdSpot(), Ad.registerAdSpot(Activity.class, "", AdType.BANNER));
        AdSpot unknown = Ad.registerAdSpot(Activity.class, "Nowhere,320x50,unit", AdType.BANNER);
        assertFalse(unknown.getAdEnabled());

        // the AppKit interstitial holds the banner spot its string names
        AdSpot appKit = Ad.registerAdSpot(Activity.class, "AppKit,300x250,AdMob,300x250,inner", AdType.INTERSTITIAL);
        // After the AppKit network and its size, the rest, "AdMob,300x250,inner", is parsed as a
        // banner spot of its own.
        AdSpot inner = ((AppKitAdSpot) appKit).getInnerBannerAdSpot();
        assertEquals("AdMob", inner.getAdNetwork().getName());
        assertEquals(AdType.BANNER, inner.getAdType());
        assertEquals("inner", inner.getSpotID());
    }

    @Test
    public void splashInterstitialShowsOnceLoadedOrFailsAfterTheTimeout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The size field is left empty and the spot is still built and usable.
        AdService splash = Ad.registerAdSpot(Activity.class, "AdMob,,splash_unit", AdType.INTERSTITIAL)
                .createAdService(activity);
        splash.setAdListener(recorder);
        splash.load(activity);
        // One second of looper time is enough for the load to finish and the interstitial to show
        // by itself, with no show call.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "opened"), events);
        closeLatestDialog();
        // Closing is reported as the third event, after loaded and opened.
        assertEquals("closed", events.get(2));

        // a unit that never fills: the polling gives up after 10 tries of 500 ms
        events.clear();
        AdService empty = Ad.registerAdSpot(Activity.class, "AdMob,,", AdType.INTERSTITIAL).createAdService(activity);
        empty.setAdListener(recorder);
        empty.load(activity);
        // Six seconds covers the 10 × 500 ms = 5 s of polling, so the give-up has happened before
        // the assertion.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The test expects this load to report failure twice and never to report loaded or opened.
        assertEquals(List.of("failed", "failed"), events);
    }

    @Test
    public void appKitInterstitialShowsItsBannerFullScreenUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous builder hand back the holder it creates, since a
        // local it captures must be effectively final.
        AppKitBannerInterstitialViewHolder[] holder = new AppKitBannerInterstitialViewHolder[1];
        AppKitAdInterstitial.Companion.registerBannerInterstitialDialogFragmentBuilder(
                new AppKitAdInterstitial.AppKitBannerInterstitialViewHolderBuilder() {
                    @Override public boolean isForceOpenAdView() { return false; }
                    @Override public AppKitBannerInterstitialViewHolder build(Activity a, AdSpot spot) {
                        return holder[0] = new AppKitBannerInterstitialViewHolder(a, spot);
                    }
                });
        AdService interstitial = Ad.registerAdSpot(Activity.class, "AppKit,300x250,AdMob,300x250,inner",
                AdType.INTERSTITIAL).createAdService(activity);
        interstitial.setAdListener(recorder);
        interstitial.load(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "opened"), events);
        // The ad view's parent is taken as the full-screen overlay, and its visibility shows
        // whether the interstitial is up.
        View overlay = (View) holder[0].getAdView().getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // The holder's own close button hides the overlay without any looper idle in between, and
        // "closed" arrives as the third event.
        holder[0].getCloseButton().performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("closed", events.get(2));
    }

    @Test
    public void wallAdComesAtTheInitialCountThenEveryInterval() {
        GR.reset(RuntimeEnvironment.getApplication(), new int[] {jp.co.renmeto.quiz_kit.R.raw.qk_app_button});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initial count 3 and interval 5: the ad comes at the 3rd action, then at 3+5=8 and
        // 8+5=13, as the final assertion expects.
        ActionWithWallAd action = new ActionWithWallAd(
                Ad.registerAdSpot(Activity.class, "AdMob,,wall_unit", AdType.WALL), 3, 5);
        ActionWithWallAd.Executor executor = action.createExecutor();
        List<Integer> shownAt = new ArrayList<>();
        // as the result page does: the ad only when hasAd()
        for (int i = 1; i <= 13; i++) {
            // Each round asks for a load, then idles so that a load that is due can finish before
            // hasAd is checked.
            executor.loadAdIfMet(activity);
            shadowOf(Looper.getMainLooper()).idle();
            if (!executor.hasAd()) continue;
            // The loop index is copied to a final local because the anonymous callback can only
            // capture effectively final variables.
            final int count = i;
            executor.showAdWithAction(new ActionWithWallAd.AdEventAction() {
                @Override public void onAdOpened() { shownAt.add(count); }
                @Override public void onNoAdAction() {}
            });
            // The shown ad is closed before the next round, so a round never starts with an ad
            // dialog open.
            closeLatestDialog();
        }
        assertEquals(List.of(3, 8, 13), shownAt);
    }
}
