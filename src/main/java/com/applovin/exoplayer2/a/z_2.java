package com.applovin.exoplayer2.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.d_2;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirerel.qrcodescanner.R;

import app.listeners.ResultBillingSetupListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import billing.ConnectionCallback;

/**
 * c is cast per callback: the billing listener, an event time, or a buffer releaser of type
 * com.applovin.exoplayer2.i.d_2. As tab configuration strategy it is MainActivity and only titles
 * the tabs.
 */
public final class z_2 implements p_2.a_2, i_2.a_2, TabLayoutMediator.TabConfigurationStrategy, ConnectionCallback {
    public final Object c;

    public z_2(Object host) {
        this.c = host;
    }

    @Override // billing.ConnectionCallback
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        ResultBillingSetupListener listener = (ResultBillingSetupListener) c;
        Objects.requireNonNull(listener);
        // Purchases are read only when the response code is 0. Any other code leaves the activity
        // untouched.
        if (billingResult.a == 0) {
            // The list must be an ArrayList, or the cast throws.
            Iterator it = ((ArrayList) purchases).iterator();
            while (it.hasNext()) {
                d_2 purchase = (d_2) it.next();
                String sku = purchase.c;
                String price = purchase.a().a;
                // Overwritten on every pass, so the last purchase in the list is the one kept.
                listener.activity.productDetails = purchase;
                if ("remove_ads".equals(sku)) {
                    listener.activity.productPrice = price;
                }
            }
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The titles follow the pager adapter's pages: scan, create, history, settings.
        int[] titles = {R.string.tab_scan, R.string.tab_create, R.string.tab_history, R.string.tab_settings};
        tab.setText(titles[position]);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.q((b_2.a_2) c, (b_2) obj);
    }

    @Override // com.applovin.exoplayer2.c.i_2.a_2
    public final void releaseOutputBuffer(i_2 buffer) {
        ((com.applovin.exoplayer2.i.d_2) c).a((k_2) buffer);
    }
}
