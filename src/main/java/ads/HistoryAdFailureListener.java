/*
 * Ad listener that only logs the error message when the history native ad fails to load, and does
 * nothing when a load succeeds.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class HistoryAdFailureListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.v("", "admob loadNativeHistoryAd error:" + error.message);
    }

    @Override
    public final void onAdLoaded() {}
}
