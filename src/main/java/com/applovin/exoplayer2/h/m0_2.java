package com.applovin.exoplayer2.h;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

import app.listeners.PurchaseQueryListener;

import java.util.List;
import java.util.Objects;

import billing.ConnectionCallback;

/**
 * c is cast per callback: the topic to subscribe to, or the product query listener of
 * MainActivity.
 */
public final class m0_2 implements SuccessContinuation<TopicsSubscriber, Void>, ConnectionCallback {
    public final Object c;

    public m0_2(Object host) {
        this.c = host;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic((String) c);
    }

    @Override // billing.ConnectionCallback
    public final void onPurchasesUpdated(BillingResult billingResult, List<d_2> productDetailsList) {
        PurchaseQueryListener listener = (PurchaseQueryListener) c;
        Objects.requireNonNull(listener);
        // Product details are read only when the response code is 0. Any other code leaves the
        // activity untouched.
        if (billingResult.a == 0) {
            for (d_2 product : productDetailsList) {
                // Overwritten on every pass, so the last product in the list is the one kept.
                listener.activity.productDetails = product;
                if ("remove_ads".equals(product.c)) {
                    listener.activity.price = product.a().a;
                }
            }
        }
    }
}
