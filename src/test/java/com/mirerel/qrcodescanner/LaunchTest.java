/*
 * Runs SplashscreenActivity under Robolectric and checks what it writes to the default shared
 * preferences, which Firebase messaging topic it leaves subscribed, and which activity it opens.
 * launch() idles the main looper so the splash's posted work finishes, requires that the splash
 * has finished itself, and returns the intent it started. Tests call it more than once to see what
 * a later launch keeps or overwrites. tearDown clears the purchase a test registered and resets
 * process-wide statics.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.a_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

/** The splash screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.create(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        a_2.clearOwnedForTest();
        ManifestProviders.endProcess();
    }

    /** Starts the splash and returns the activity it opens. */
    private Intent launch() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private Set<String> topics() {
        // Reads the subscribed topics from the "topics" set of Firebase messaging's preference
        // file, or an empty set when nothing is stored.
        return app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .getStringSet("topics", Collections.<String>emptySet());
    }

    @Test
    public void firstLaunchResetsFlagsSubscribesAndOpensMainScreen() {
        // Every flag starts true, so the assertions below show the launch resetting each of them
        // to false.
        prefs.edit().putString("remove_ads", "true").putBoolean("showed", true)
                .putBoolean("showOpenAppAd", true).putBoolean("showInterstitialAd", true).apply();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("false", prefs.getString("remove_ads", null));
        assertFalse(prefs.getBoolean("showed", true));
        assertFalse(prefs.getBoolean("showOpenAppAd", true));
        assertFalse(prefs.getBoolean("showInterstitialAd", true));
        // firstLaunch is stamped with a positive time when it is absent.
        long firstLaunch = prefs.getLong("firstLaunch", 0);
        assertTrue(firstLaunch > 0);
        assertEquals("en", prefs.getString("topic", null));
        assertEquals(Collections.singleton("en"), topics());

        // After it is set to 1234, a second launch keeps it, so the stamp is written once and not
        // refreshed.
        prefs.edit().putLong("firstLaunch", 1234L).apply();
        launch();
        assertEquals(1234L, prefs.getLong("firstLaunch", 0));
    }

    @Test
    public void changedLanguageMovesTheTopic() {
        // "fr" is both subscribed and stored as the topic, as an earlier launch in another
        // language would leave them; afterwards only "en" remains, so the old topic was
        // unsubscribed.
        FirebaseMessaging.getInstance(FirebaseApp.getInstance()).topicsSubscriberTask.getResult().subscribeToTopic("fr");
        prefs.edit().putString("topic", "fr").apply();
        launch();
        assertEquals("en", prefs.getString("topic", null));
        assertEquals(Collections.singleton("en"), topics());
    }

    @Test
    public void ownedPurchaseIsStoredOnlyWhenOnline() {
        a_2.setOwnedForTest("remove_ads");
        launch();
        // Online, the owned "remove_ads" purchase overwrites the reset value with "true".
        assertEquals("true", prefs.getString("remove_ads", null));

        // offline: no billing, the reset value stays
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without an active network the splash still goes on to MainActivity.
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The "true" left by the previous launch is replaced, so each launch here resets the flag
        // before any billing answer.
        assertEquals("false", prefs.getString("remove_ads", null));
    }
}
