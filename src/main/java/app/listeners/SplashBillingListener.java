/*
 * On the splash screen, records whether the "remove_ads" purchase is owned, then moves to the main
 * screen. Once billing setup reports an a of 0, it asks the splash activity's billing client for
 * "inapp" purchases. The callback writes the preference only when the query's a is 0, and it
 * launches the main activity in every case. Each early exit calls that callback itself with an
 * empty list, so the splash still moves on. A setup a of 3 launches the main activity at once;
 * other setup values and a disconnect only log.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;
import com.mirerel.qrcodescanner.SplashscreenActivity;

import java.util.List;

import billing.BillingStateListener;
import nb.BillingLogEvents;
import w6.BillingLog;
import w6.EmptyLists;
import z2.BillingEventLogger;
import z2.PurchasesQueryCallback;
import z2.QueryPurchasesCallable;
import z2.QueryTimeoutRunnable;

public final class SplashBillingListener implements BillingStateListener{
   public final SplashscreenActivity activity;

    public SplashBillingListener(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Log.v("kml_prem",  "www" + billingResult.a);
        if (billingResult.a == 0) {
            Log.v("kml_prem",  "aaaa");
            a_2 billingClient=activity.billingClient;
            // stores whether the "remove_ads" purchase is owned, then moves on to the main screen
            final PurchasesQueryCallback listener=new PurchasesQueryCallback(){
                @Override
                public final void onQueryPurchasesResponse(BillingResult billingResult2, List<Purchase> purchasesList1) {
                    Log.v("kml_prem",  "kkk: " + billingResult2.a + "---" + purchasesList1.size());
                    // A query result with any other a leaves "remove_ads" holding whatever an
                    // earlier run stored.
                    if (billingResult2.a == 0) {
                        SharedPreferences.Editor ed= activity.preferences.edit();
                        // Any non-empty list counts as owned, and the purchases themselves are not
                        // inspected. The flag is stored as the strings "true" or "false", so
                        // readers must use getString.
                        if (purchasesList1.size() > 0) {
                            Log.v("kml_prem", "purchase is done:" + purchasesList1.size());
                            ed.putString("remove_ads", "true");
                        } else {
                            Log.v("kml_prem", "purchase not done:" + purchasesList1.size());
                            ed.putString("remove_ads", "false");
                        }
                        ed.apply();
                    }
                    // This call sits outside the a check, so a failed query still leads to the
                    // main activity.
                    SplashscreenActivity.launchMainActivity(SplashBillingListener.this.activity);
                }
            };

            // When B() is false, the callback runs here with f_2.j and an empty list, and the
            // return keeps the query from being sent.
            if (!billingClient.B()) {
                BillingEventLogger logger = billingClient.f;
                BillingResult notReadyResult = f_2.j;
                logger.log(BillingLogEvents.create(2, 9, notReadyResult));
                listener.onQueryPurchasesResponse(notReadyResult, EmptyLists.EMPTY);
                return;
            }
            if (TextUtils.isEmpty("inapp")) {
                BillingLog.warn("BillingClient", "Please provide a valid product type.");
                BillingEventLogger logger2 = billingClient.f;
                BillingResult invalidTypeResult = f_2.e;
                logger2.log(BillingLogEvents.create(50, 9, invalidTypeResult));
                listener.onQueryPurchasesResponse(invalidTypeResult, EmptyLists.EMPTY);
                return;
            }
            if (billingClient.I(new QueryPurchasesCallable(billingClient, "inapp", listener), 30000L, new QueryTimeoutRunnable(billingClient, listener, 0), billingClient.E()) == null) {
                BillingResult errorResult = billingClient.G();
                billingClient.f.log(BillingLogEvents.create(25, 9, errorResult));
                listener.onQueryPurchasesResponse(errorResult, EmptyLists.EMPTY);
            }
        }else if(billingResult.a==3) {
            // Setup value 3 skips the purchase query, so the stored "remove_ads" value is left as
            // it was.
            SplashscreenActivity.launchMainActivity(activity);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.v("kml_premmm",  "onBillingServiceDisconnected");
    }
}
