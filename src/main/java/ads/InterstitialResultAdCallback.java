/*
 * Full-screen callback for the interstitial loaded by loadInterstitialAdResult. Dismissal nulls
 * owner.interstitialAdResult, so showInterstitialAdResult returns false until the next successful
 * load. A failed show is only logged and keeps the ad for another attempt.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialResultAdCallback extends FullScreenContentCallback {
  public final AdManager owner;

  public InterstitialResultAdCallback(AdManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    owner.interstitialAdResult = null;
    Log.v("kml_ad_interst", "init mInterstitialAdResult");
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError adError) {
    Log.v("kml_ad_interst", "onAdFailedToShowFullScreenContent:" + adError.message);
  }

  @Override
  public final void onAdShownFullScreenContent() {
  }
}
