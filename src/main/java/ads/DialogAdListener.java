/*
 * Logs dialog native ad load failures under kml_ad_dialog and changes no AdManager state.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class DialogAdListener extends AdListener {
  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    Log.v("kml_ad_dialog", "loadNativDialodAd failed");
  }
}
