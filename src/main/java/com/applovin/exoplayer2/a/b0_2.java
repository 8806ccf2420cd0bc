package com.applovin.exoplayer2.a;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import billing.AcknowledgeListener;

/**
 * MainActivity's and ResultActivity's answer to acknowledging a purchase: c is the activity, d the purchase.
 */
public final class b0_2 implements AcknowledgeListener {
    public final Object c;
    public final Object d;

    public b0_2(Object target, Object payload) {
        this.c = target;
        this.d = payload;
    }

    @Override // billing.AcknowledgeListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Context activity = (Context) c;
        Purchase purchase = (Purchase) d;
        Log.v("kml_prem", "acknowledge: " + billingResult.a + "---" + purchase.b());
        // Only an acknowledged purchase removes the ads. Screens opened from now on read the flag.
        if (billingResult.a == 0) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("remove_ads", "true").apply();
        }
    }
}
