/*
 * Click handler on the scan result screen that stores false under showOpenAppAd in prefs and then
 * acts on resultContent according to its detected content type.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultActionListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultActionListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.prefs.edit().putBoolean("showOpenAppAd", false).apply();
        int contentType = IntentUtils.detectContentType(activity.resultContent);
        // Type 6 with a non-null vCard goes to exportContact, whose exceptions are only printed.
        // Other types, or 6 without a vCard, go to handleScanAction.
        if (contentType == 6 && activity.vCard != null) {
            try {
                IntentUtils.exportContact(activity.selfRef, activity.vCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            IntentUtils.handleScanAction(activity.selfRef, activity.resultContent, IntentUtils.detectContentType(activity.resultContent));
        }
    }
}
