/*
 * Ad listener that, on a failed load, destroys any native ad AdManager still holds and clears
 * adManager.nativeAd, so showNativeAd returns false afterwards.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdFailedListener extends AdListener {
  public final AdManager adManager;

  public NativeAdFailedListener(AdManager adManager) {
    super();
    this.adManager = adManager;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    NativeAd previousAd = adManager.nativeAd;
    if (previousAd != null) {
      previousAd.destroy();
    }
    adManager.nativeAd = null;
    Log.v("kml_ad_native", "native failed: " + loadAdError.message);
  }
}
