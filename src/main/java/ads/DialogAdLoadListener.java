/*
 * Receives a newly loaded native ad for the dialog slot. It destroys whatever ad AdManager held in
 * nativeDialogAd, stores the new one and records the load time in AdManager's preferences. It then
 * asks AdManager to show the ad in the given view.
 */
package ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

public final class DialogAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final View view;

    public DialogAdLoadListener(AdManager adManager, View view) {
        this.adManager = adManager;
        this.view = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAd previousAd = this.adManager.nativeDialogAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.adManager.nativeDialogAd = nativeAd;
        // Stored as epoch milliseconds; apply() writes in the background, so the ad callback is
        // not blocked.
        adManager.preferences.edit().putLong("lastDialogLoad", System.currentTimeMillis()).apply();
        this.adManager.showNativeDialogAd(this.view);
        Log.v("", "loadNativDialodAd loaded");
    }
}
