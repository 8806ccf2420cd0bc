/*
 * Click handler that clears showOpenAppAd, appends resultContent to a fixed product page base URL,
 * and passes that URL to handleScanAction with its detected content type.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultFoodLookupListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultFoodLookupListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.prefs.edit().putBoolean("showOpenAppAd", false).apply();
        String food_url = "https://world.openfoodfacts.org/product/" + activity.resultContent;
        IntentUtils.handleScanAction(activity.selfRef, food_url, IntentUtils.detectContentType(food_url));
    }
}
