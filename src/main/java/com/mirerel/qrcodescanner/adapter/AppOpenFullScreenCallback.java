package com.mirerel.qrcodescanner.adapter;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Full screen content callback for the app open ad. */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final MyApplication.AppOpenAdManager appOpenManager;
    public final MyApplication.ShowCallback callback;

    // Constructor.
    public AppOpenFullScreenCallback(
            MyApplication.AppOpenAdManager appOpenManager,
            MyApplication.ShowCallback callback, Activity activity) {
        this.appOpenManager = appOpenManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Reset the app open ad to {@code null}, then load a new app open ad.
        appOpenManager.appOpenAd = null;
        appOpenManager.showing = false;

        Log.v("kml_AppOpenAdManager2", "onAdDismissedFullScreenContent.");
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Reset the app open ad to {@code null}, then load a new app open ad.
        appOpenManager.appOpenAd = null;
        appOpenManager.showing = false;
        Log.v("kml_AppOpenAdManager2", "onAdFailedToShowFullScreenContent: " + adError.message);
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShownFullScreenContent() {
        Log.v("kml_AppOpenAdManager2", "onAdShowedFullScreenContent.");
    }
}
