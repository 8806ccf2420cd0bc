/*
 * Receives a loaded native ad for the result slot. It destroys the ad AdManager held in
 * nativeAdResult, stores the new one and asks AdManager to show it in the given view of the
 * activity.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final Activity activity;
    public final View view;

    public NativeAdLoadListener(AdManager adManager, Activity activity, View view) {
        this.adManager = adManager;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd previousAd = this.adManager.nativeAdResult;
        // The old ad is destroyed before its only reference here is overwritten.
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.adManager.nativeAdResult = nativeAd;
        this.adManager.showNativeAdResult(activity, view);
    }
}
