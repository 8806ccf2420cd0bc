package com.applovin.exoplayer2.a;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.mirerel.qrcodescanner.ResultActivity;

import billing.AcknowledgeListener;

/**
 * ResultActivity's answer to acknowledging a purchase: c is the activity, d the purchase.
 */
public final class d0 implements AcknowledgeListener {
    public final Object c;
    public final Object d;

    public d0(Object target, Object payload) {
        this.c = target;
        this.d = payload;
    }

    @Override // billing.AcknowledgeListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        ResultActivity activity = (ResultActivity) c;
        Purchase purchase = (Purchase) d;
        Log.v("kml_prem", "acknowledge: " + billingResult.a + "---" + purchase.b());
        // Only an acknowledged purchase removes the ads. Screens opened from now on read the flag.
        if (billingResult.a == 0) {
            activity.prefs.edit().putString("remove_ads", "true").apply();
        }
    }
}
