/*
 * When billing setup finishes with a result whose a is 0, builds a query for one product,
 * "remove_ads" of type "inapp". It passes that query, with an m0_2 holding this listener, to the
 * activity's billingClient through D. An a of 3 shows a "Billing service unavailable." toast; any
 * other value, and a disconnect, do nothing.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.applovin.exoplayer2.h.m0_2;
import com.mirerel.qrcodescanner.MainActivity;

import com.google.common.collect.ImmutableList;
import ads.IntentUtils;
import billing.BillingStateListener;

public final class PurchaseQueryListener implements BillingStateListener {
    public final MainActivity activity;

    public PurchaseQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            // The array has one element because ImmutableList.copyOf is fed an array, so the list
            // holds only "remove_ads". SplashBillingListener uses the same string as its
            // preference key.
            QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
            productBuilder.a = "remove_ads";
            productBuilder.b = "inapp";
            products[0] = productBuilder.build();
            ImmutableList productList = ImmutableList.copyOf(products);
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
            activity.billingClient.D(params, new m0_2(this));
        } else if (billingResult.a == 3) {
            IntentUtils.showToast(activity.getApplicationContext(),"Billing service unavailable.");
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
