package app.listeners;

import ads.IntentUtils;

import billing.BillingStateListener;

import com.mirerel.qrcodescanner.ResultActivity;

public final class ResultBillingSetupListener implements BillingStateListener {
    public final ResultActivity activity;

    public ResultBillingSetupListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }

    @Override
    public final void onBillingResult(com.android.billingclient.api.c_2 billingResult) {
        // Code 0 queries the product, code 3 shows a toast, and any other code does nothing.
        if (billingResult.a == 0) {
            // Query the details of the one-time "remove_ads" product.
            com.android.billingclient.api.e_2.b_2[] products = new com.android.billingclient.api.e_2.b_2[1];
            com.android.billingclient.api.e_2.b_2.a_2 productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
            productBuilder.a = "remove_ads";
            productBuilder.b = "inapp";
            products[0] = productBuilder.a();
            // The one-product array is wrapped into a list before the query params are built.
            m9.c0_2 productList = m9.c0_2.b(products);
            com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
            paramsBuilder.a(productList);
            com.android.billingclient.api.e_2 queryProductDetailsParams = new com.android.billingclient.api.e_2(paramsBuilder);
            // The query result is delivered to a callback built with this listener.
            activity.billingClient.D(queryProductDetailsParams, new com.applovin.exoplayer2.a.z_2(this));
        } else if (billingResult.a == 3) {
                IntentUtils.showToast(activity.getApplicationContext(), "Billing service unavailable.");
        }
    }
}
