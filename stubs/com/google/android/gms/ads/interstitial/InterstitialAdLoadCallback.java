// Stand-in for the Google Mobile Ads SDK (not served here): the callback of an interstitial load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Gets the loaded InterstitialAd. */
    public void onAdLoaded(Object ad) {
    }
}
