/*
 * Exercises the remove-ads purchase across the main, splash and result screens under Robolectric.
 * Each test starts ManifestProviders in setUp and ends it in tearDown, which also calls
 * a_2.clearOwnedForTest so an owned product set by one test does not leak into the next. Tests
 * either click the purchase buttons and check the flow ends with the remove_ads preference still
 * "false", or call a_2.setOwnedForTest and check that the screens store "true", hide ad views and
 * acknowledge the purchase through onPurchasesUpdated.
 */
package com.mirerel.qrcodescanner;

import static com.mirerel.qrcodescanner.MainScreenTest.idle;
import static com.mirerel.qrcodescanner.MainScreenTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ads.AdManager;

/** The remove-ads purchase. Billing answers unpaid unless a test marks the product owned. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * Response code 0 is the billing library's OK code; the onPurchasesUpdated calls below pass it
     * unless they test a different result code.
     */
    private static final BillingResult OK = new BillingResult(0, "");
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
        // Clears the owned flag before ending the process, so every test starts from an unpaid
        // billing state.
        a_2.clearOwnedForTest();
        ManifestProviders.endProcess();
    }

    private ResultActivity startResult() {
        // The extra follows text-;-millis-;-favorite-;-format: here the text "hello", a favorite
        // flag of false and the QR_CODE format.
        Intent intent = new Intent(app, ResultActivity.class).putExtra("result", "hello-;-1700000000000-;-false-;-QR_CODE");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idle();
        return result;
    }

    @Test
    public void purchaseDialogShowsPriceAndFlowEndsUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.remove_ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("$0.99", ((TextView) dialog.findViewById(R.id.remove_ads_price)).getText().toString());
        dialog.findViewById(R.id.p_yes).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Reading with a default of "false" passes both when the key is absent and when it holds
        // "false", so it only proves "true" was never stored.
        assertEquals("false", prefs.getString("remove_ads", "false"));
    }

    @Test
    public void resultScreenProOfferShowsPriceAndRunsFlow() {
        ResultActivity result = startResult();
        View offer = result.findViewById(R.id.go_pro);
        assertTrue(shows(offer, "Remove ads for $0.99"));
        offer.findViewById(R.id.ad_call_to_action).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("false", prefs.getString("remove_ads", "false"));
    }

    @Test
    public void ownedPurchaseIsStoredAndAdViewsStayHidden() {
        // Set before the splash screen is built, so its setup sees the owned product and writes
        // "true" before the assertion below.
        a_2.setOwnedForTest("remove_ads");
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        idle();
        assertEquals("true", prefs.getString("remove_ads", null));
        // Starts the main screen with the exact intent the splash screen launched, taking it from
        // the splash shadow's started-activity queue.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        ViewGroup banner = main.findViewById(R.id.adViewLayout);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertTrue(main.findViewById(R.id.remove_ads).getVisibility() != View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());

        ResultActivity result = startResult();
        assertEquals(View.GONE, result.findViewById(R.id.go_pro).getVisibility());
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.fl_adplaceholder)).getChildCount());
        // The ad manager's shared instance holds no interstitial once ads are removed.
        assertNull(AdManager.instance.interstitialAd);
    }

    @Test
    public void onlyPurchasedUnacknowledgedPurchasesAreAcknowledged() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Marked owned after the activity is built, so setup ran unpaid and only the direct
        // onPurchasesUpdated calls below can store "true".
        a_2.setOwnedForTest("remove_ads");
        Purchase owned = main.billingClient.ownedPurchases("inapp").get(0);
        // Copies the owned purchase's JSON with purchaseState set to 4; the test expects this
        // copy, a result code of 1 and a null list each to leave the preference unchanged.
        Purchase pending = new Purchase(new JSONObject(owned.c.toString()).put("purchaseState", 4).toString());

        main.onPurchasesUpdated(OK, Collections.singletonList(pending));
        main.onPurchasesUpdated(new BillingResult(1, ""), Collections.singletonList(owned));
        main.onPurchasesUpdated(OK, null);
        assertEquals("false", prefs.getString("remove_ads", "false"));
        // A purchase JSON holding only a state and an acknowledged flag makes onPurchasesUpdated
        // throw IllegalArgumentException, which the test expects.
        assertThrows(IllegalArgumentException.class, () -> main.onPurchasesUpdated(OK,
                Collections.singletonList(new Purchase("{\"purchaseState\":0,\"acknowledged\":false}"))));

        main.onPurchasesUpdated(OK, Collections.singletonList(owned));
        assertEquals("true", prefs.getString("remove_ads", null));
        // Reads the purchase back from the billing client to see that acknowledging set its
        // acknowledged field to true.
        Purchase acknowledged = main.billingClient.ownedPurchases("inapp").get(0);
        assertTrue(acknowledged.c.getBoolean("acknowledged"));
        // an acknowledged purchase is not acknowledged again
        prefs.edit().putString("remove_ads", "false").apply();
        main.onPurchasesUpdated(OK, Collections.singletonList(acknowledged));
        // Still "false" after the reset above, so the handler did not write "true" again for the
        // purchase that was already acknowledged.
        assertEquals("false", prefs.getString("remove_ads", null));
    }

    @Test
    public void resultScreenAcknowledgesBoughtPurchase() {
        ResultActivity result = startResult();
        // Marked owned after the result screen is built; the purchases come straight from
        // ownedPurchases("inapp"), so this checks the result screen's own handler stores and
        // acknowledges them.
        a_2.setOwnedForTest("remove_ads");
        result.onPurchasesUpdated(OK, result.billingClient.ownedPurchases("inapp"));
        assertEquals("true", prefs.getString("remove_ads", null));
        assertTrue(result.billingClient.ownedPurchases("inapp").get(0).c.optBoolean("acknowledged"));
    }
}
