/*
 * Tests MainActivity under Robolectric: its four tabs, the banner, the consent dialog and the
 * preference it stores, Back handling with the exit dialog, the update dialog driven by a
 * published "version_code", and when the in-app review is asked. Dialogs are found through
 * ShadowDialog.getLatestDialog, so tests that expect another dialog, or none, set a consent status
 * first and no consent dialog appears. shows() searches a view tree for text on screen, and idle()
 * drains the main looper after each step. tearDown publishes an empty config so one test's values
 * don't reach the next, then resets process statics.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.internal.TestAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.LocalRemoteConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** The main screen: tabs, Back, banner, consent, remote config and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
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
        LocalRemoteConfigServer.publish(Collections.<String, String>emptyMap());
        ManifestProviders.endProcess();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view or one of its visible children shows this text. */
    static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so text inside a GONE or INVISIBLE parent counts
        // as not shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters, so a styled CharSequence still matches a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void splashOpensTabsWithBannerAndConsentDialog() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the intent the splash started, so it gets whatever extras the
        // splash put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Scan", "Create", "History", "Settings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The banner layout must show the test ad's headline.
        assertTrue(shows(main.findViewById(R.id.adViewLayout), TestAd.HEADLINE));

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Choosing No stores NON_PERSONALIZED and closes the dialog.
        consent.findViewById(R.id.rad_no).performClick();
        idle();
        assertFalse(consent.isShowing());
        assertEquals("NON_PERSONALIZED", prefs.getString("ads_preference", null));
    }

    @Test
    public void consentYesIsStoredAndAskedOnce() {
        startMain();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.rad_yes).performClick();
        idle();
        assertEquals("PERSONALIZED", prefs.getString("ads_preference", null));
        // Once the answer is stored, a second start shows no new dialog, so the latest is still
        // the first one.
        startMain();
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backReturnsToFirstTabThenAsksBeforeExiting() {
        MainActivity main = startMain();
        Dialog consent = ShadowDialog.getLatestDialog();
        // From tab 2, Back only moves to tab 0 and opens no dialog.
        main.viewPager.setCurrentItem(2);
        idle();
        main.onBackPressed();
        idle();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertSame(consent, ShadowDialog.getLatestDialog());

        // No stays; the second dialog shows the ad already held
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            main.onBackPressed();
            idle();
            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            // The message is searched from the dialog's decor view, and the exit dialog also holds
            // a native ad in its placeholder.
            assertTrue(shows(exit.getWindow().getDecorView(), "Do you want to close the scanner?"));
            assertTrue(shows(exit.findViewById(R.id.native_adplaceholder), TestAd.HEADLINE));
            exit.getButton(button).performClick();
            idle();
            // Only Yes finishes the activity.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, main.isFinishing());
        }
    }

    @Test
    public void higherPublishedVersionCodeShowsUpdateDialog() {
        // With consent already set, the update dialog is the only one shown and so the latest.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED, "test");
        // "2" is above the bundled default of "1", which equals the installed version code.
        LocalRemoteConfigServer.publish(Collections.singletonMap("version_code", "2"));
        startMain();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void defaultsAreParsedAndEqualVersionCodeShowsNothing() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "test");
        MainActivity main = startMain();
        // nothing published: version_code comes from the bundled defaults, equal to the installed one
        assertEquals("{\"version_code\":\"1\"}", main.remoteConfig.getHandler.defaultsCache.current().configs.toString());
        // Equal codes show no dialog, and the preset consent keeps the consent dialog away too.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void publishedVersionCodeThatIsNoNumberShowsNothing() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED, "test");
        // A version code that is no number shows no dialog and does not stop the start.
        LocalRemoteConfigServer.publish(Collections.singletonMap("version_code", "beta"));
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reviewIsAskedOnlyAnHourAfterFirstLaunch() {
        // firstLaunch 3,000,000 ms ago is 50 minutes, under the hour, so no review; 3,700,000 ms
        // is about 61.7 minutes, over it.
        prefs.edit().putBoolean("showIn\u064eAppReview", true)
                .putLong("firstLaunch", System.currentTimeMillis() - 3000000L).apply();
        startMain();
        assertFalse(reviewAsked());
        prefs.edit().putLong("firstLaunch", System.currentTimeMillis() - 3700000L).apply();
        startMain();
        assertTrue(reviewAsked());
    }

    /** The review request ran; without the Play Store it fails, and its listener logs the error. */
    private static boolean reviewAsked() {
        // Only an entry starting with "error:" under tag "kml_review" counts; other messages under
        // that tag don't.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kml_review")) {
            if (item.msg.startsWith("error:")) {
                return true;
            }
        }
        return false;
    }
}
