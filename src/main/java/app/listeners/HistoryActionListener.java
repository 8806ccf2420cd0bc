/*
 * Click handler on the history detail screen that stores false under showOpenAppAd and then acts
 * on the saved resultText according to its detected content type.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryActionListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryActionListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.preferences.edit().putBoolean("showOpenAppAd", false).apply();
        int contentType = IntentUtils.detectContentType(activity.resultText);
        // A content type of 6 together with a non-null vCard goes to exportContact, whose failures
        // are only printed. Any other type, or 6 without a vCard, goes to handleScanAction.
        if (contentType == 6 && activity.vCard != null) {
            try {
                IntentUtils.exportContact(activity.activity, activity.vCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            IntentUtils.handleScanAction(activity.activity, activity.resultText, IntentUtils.detectContentType(activity.resultText));
        }
    }
}
