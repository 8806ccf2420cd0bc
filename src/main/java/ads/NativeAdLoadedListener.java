/*
 * Receives each newly loaded native ad for AdManager. It destroys the ad being replaced and stores
 * the new one. It then records the load time in milliseconds under "lastLoad" and places the ad at
 * once through showNativeAd in the activity given at construction.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
  public final AdManager adManager;
  public final Activity activity;

  public NativeAdLoadedListener(AdManager adManager, Activity activity) {
    this.adManager = adManager;
    this.activity = activity;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd nativeAd) {
    NativeAd previousAd = adManager.nativeAd;
    if (previousAd != null) {
      previousAd.destroy();
    }
    adManager.nativeAd = nativeAd;
    adManager.preferences.edit().putLong("lastLoad", System.currentTimeMillis()).apply();
    Log.v("kml_ad_native", "native loaded");
    adManager.showNativeAd(activity);
  }
}
