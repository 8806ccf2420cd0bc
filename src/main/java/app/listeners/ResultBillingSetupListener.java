/*
 * Handles the outcome of connecting to the billing service for the result screen. Result code 0
 * starts a product details query for the one-time remove_ads product, and the response goes to a
 * z_2 object built around this listener. Code 3 shows a toast. Other codes, and disconnection, do
 * nothing.
 */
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
    public final void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        if (billingResult.a == 0) {
            // Query the details of the one-time "remove_ads" product.
            com.android.billingclient.api.QueryProductDetailsParams.Product[] products = new com.android.billingclient.api.QueryProductDetailsParams.Product[1];
            // The builder's fields a and b are set directly, to the product id and to the product
            // type inapp, before build() is called.
            com.android.billingclient.api.QueryProductDetailsParams.Product.Builder productBuilder = new com.android.billingclient.api.QueryProductDetailsParams.Product.Builder();
            productBuilder.a = "remove_ads";
            productBuilder.b = "inapp";
            products[0] = productBuilder.build();
            // The single product is wrapped in a Guava ImmutableList, which is the list that
            // setProductList is given.
            com.google.common.collect.ImmutableList productList = com.google.common.collect.ImmutableList.copyOf(products);
            com.android.billingclient.api.QueryProductDetailsParams.Builder paramsBuilder = new com.android.billingclient.api.QueryProductDetailsParams.Builder();
            paramsBuilder.setProductList(productList);
            com.android.billingclient.api.QueryProductDetailsParams queryProductDetailsParams = new com.android.billingclient.api.QueryProductDetailsParams(paramsBuilder);
            // The params and the z_2 callback are passed together to billingClient.D.
            activity.billingClient.D(queryProductDetailsParams, new com.applovin.exoplayer2.a.z_2(this));
        } else if (billingResult.a == 3) {
                IntentUtils.showToast(activity.getApplicationContext(), "Billing service unavailable.");
        }
    }
}
