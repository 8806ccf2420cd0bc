/*
 * Full-screen callback attached to each interstitial that loadInterstitialAd loads. Dismissal
 * clears owner.interstitialAd, so showInterstitialAd returns false until a new load succeeds. A
 * failed show is only logged and leaves the ad in place for another try.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAdCallback extends FullScreenContentCallback {
  public final AdManager owner;

  public InterstitialAdCallback(AdManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    owner.interstitialAd = null;
    Log.v("kml_ad_interst", "init");
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.v("kml_ad_interst", "onAdFailedToShowFullScreenContent:" + adError.message);
  }

  @Override
  public final void onAdShownFullScreenContent() {
  }
}
