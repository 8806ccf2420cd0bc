// Stand-in for the Google Mobile Ads SDK (not served here): its entry point.
package com.google.android.gms.ads;

import android.content.Context;

import adclient.MobileAdsManager;

import l5.c_2;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, c_2 listener) {
        MobileAdsManager.getInstance().initialize(context, listener);
    }
}
