/*
 * Click handler that clears showOpenAppAd and opens the preview link that HistoryBookCallback
 * stored in bookPreviewLink, routing it through handleScanAction with its detected type.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryPreviewListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryPreviewListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The preference is written even when the check below skips the call.
        activity.preferences.edit().putBoolean("showOpenAppAd", false).apply();
        // Empty means nothing to open.
        if (!activity.bookPreviewLink.equals("")) {
            IntentUtils.handleScanAction(activity.activity, activity.bookPreviewLink, IntentUtils.detectContentType(activity.bookPreviewLink));
        }
    }
}
