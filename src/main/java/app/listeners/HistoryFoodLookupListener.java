/*
 * Click handler that clears showOpenAppAd and builds a product page URL by appending the scanned
 * resultText to a fixed base. It then hands that URL to handleScanAction with the content type
 * detected for it.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryFoodLookupListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryFoodLookupListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.preferences.edit().putBoolean("showOpenAppAd", false).apply();
        String food_url = "https://world.openfoodfacts.org/product/" + activity.resultText;
        IntentUtils.handleScanAction(activity.activity, food_url, IntentUtils.detectContentType(food_url));
    }
}
