/*
 * Click handler that clears showOpenAppAd and opens bookPreviewLink through handleScanAction with
 * its detected type, but only when the link is non-empty.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultPreviewListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultPreviewListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The preference is cleared even when no link is opened.
        activity.prefs.edit().putBoolean("showOpenAppAd", false).apply();
        if (!activity.bookPreviewLink.equals("")) {
            IntentUtils.handleScanAction(activity.selfRef, activity.bookPreviewLink, IntentUtils.detectContentType(activity.bookPreviewLink));
        }
    }
}
