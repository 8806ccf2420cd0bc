/*
 * Robolectric tests for the app's ads: the result screen's native ad and the interstitial shown on
 * back, the app-open ad shown when the app returns to the foreground and not once remove_ads is
 * set, a banner built and loaded again after a failed load, and the banner size chosen for each
 * screen size. Each test runs between ManifestProviders.create and ManifestProviders.endProcess.
 */
package com.mirerel.qrcodescanner;

import static com.mirerel.qrcodescanner.MainScreenTest.idle;
import static com.mirerel.qrcodescanner.MainScreenTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.internal.TestAd;
import com.mirerel.qrcodescanner.adapter.MyApplication;
import com.mirerel.qrcodescanner.utility.AppOpenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import ads.AdManager;

/** Banner, native, interstitial and app-open ads through the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.create(app);
    }

    @After
    public void tearDown() {
        ManifestProviders.endProcess();
    }

    @Test
    public void resultScreenShowsNativeAdAndInterstitialOnBack() {
        // The entry uses the history form text-;-millis-;-flag-;-FORMAT, passed in the result
        // extra that ResultActivity reads.
        Intent intent = new Intent(app, ResultActivity.class).putExtra("result", "hello-;-1700000000000-;-false-;-QR_CODE");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idle();
        View nativeAd = result.findViewById(R.id.fl_adplaceholder);
        assertTrue(shows(nativeAd, TestAd.HEADLINE));
        assertTrue(shows(nativeAd, TestAd.BODY));
        assertTrue(shows(nativeAd, TestAd.CALL_TO_ACTION));
        // The native ad's app icon view is expected to stay hidden.
        assertEquals(View.GONE, nativeAd.findViewById(R.id.ad_app_icon).getVisibility());

        AdManager ads = AdManager.instance;
        // An interstitial is already loaded when the screen is up; back finishes the screen and
        // shows it, and once the shown ad is dismissed the manager's reference is null again.
        assertNotNull(ads.interstitialAd);
        result.onBackPressed();
        assertTrue(result.isFinishing());
        idle();
        // dismissed after showing
        assertNull(ads.interstitialAd);
    }

    @Test
    public void appOpenAdShowsWhenAppComesToForeground() {
        // The application's own app-open manager, separate from the AppOpenManager built by hand
        // in the next test.
        MyApplication.AppOpenAdManager openAds = ((MyApplication) app).adManager;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Setting up MainActivity loads a first ad without showing it.
        Object first = openAds.appOpenAd;
        assertNotNull(first);
        assertFalse(openAds.showing);

        // Pausing and stopping, letting two seconds pass on the main looper, then restarting
        // brings the app back to the foreground, which is when the ad is expected to show.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.restart().start();
        assertTrue(openAds.showing);
        idle();
        // Once the show ends the flag clears and a different ad object replaces the one shown.
        assertFalse(openAds.showing);
        assertNotNull(openAds.appOpenAd);
        assertNotSame(first, openAds.appOpenAd);

        // not after the ads were removed
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("remove_ads", "true").apply();
        // With remove_ads stored as the string "true" in the default preferences, the same return
        // to the foreground shows nothing.
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.restart().start();
        assertFalse(openAds.showing);
    }

    @Test
    public void appOpenManagerDropsTheShownAdAndFetchesAnother() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This manager is driven by hand: onActivityStarted hands it the current activity, and the
        // first onStart loads an ad instead of showing one.
        AppOpenManager openAds = new AppOpenManager();
        openAds.onActivityStarted(main);
        openAds.onStart();
        idle();
        Object first = openAds.appOpenAd;
        assertNotNull(first);

        // The second onStart finds the loaded ad and shows it; isShowingAd is static, so it is
        // read on the class.
        openAds.onStart();
        assertTrue(AppOpenManager.isShowingAd);
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(openAds.appOpenAd);
        assertNotSame(first, openAds.appOpenAd);
    }

    @Test
    public void failedBannerIsBuiltAndLoadedAgainByTheNextScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The banner that MainActivity's setup left in AdManager, whose load the test fails by
        // hand.
        AdView failed = AdManager.instance.bannerAd;
        // the ads service answers the load with a failure, as with no network or no fill
        Field listener = AdView.class.getDeclaredField("adListener");
        // The private adListener field is read by reflection so the test can deliver the failure
        // callback itself.
        listener.setAccessible(true);
        ((AdListener) listener.get(failed)).onAdFailedToLoad(new LoadAdError("No fill"));

        // The next screen replaces the failed banner with a new one, which then shows the test
        // headline.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNotNull(AdManager.instance.bannerAd);
        assertNotSame(failed, AdManager.instance.bannerAd);
        assertTrue(shows(next.findViewById(R.id.adViewLayout), TestAd.HEADLINE));
    }

    @Test
    public void bannerSizeFollowsScreenWidthCappedAndFloored() {
        // screen (dp) -> banner: width tier by 320x50, fixed 81 tier, 15% height cap, 50 floor
        String[] screens = {"w392dp-h800dp", "w640dp-h1000dp", "w700dp-h400dp", "w600dp-h300dp"};
        // Expected width and height for each entry of screens, in the same order; for example
        // 392dp by 800dp gives a 392 by 61 banner.
        int[][] sizes = {{392, 61}, {640, 81}, {700, 60}, {600, 50}};
        for (int i = 0; i < screens.length; i++) {
            // New qualifiers plus a cleared AdManager.instance make each round build its banner
            // for the new screen instead of reusing the previous one.
            RuntimeEnvironment.setQualifiers(screens[i]);
            AdManager.instance = null;
            Robolectric.buildActivity(MainActivity.class).setup();
            AdSize size = AdManager.instance.bannerAd.getAdSize();
            assertEquals(screens[i], sizes[i][0], size.width);
            assertEquals(screens[i], sizes[i][1], size.height);
        }
    }
}
