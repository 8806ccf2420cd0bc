/*
 * Click handler that gives the text currently shown in txtResult to IntentUtils.shareText with the
 * host activity. It does not change showOpenAppAd.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryShareListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryShareListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.shareText(activity.activity, activity.txtResult.getText().toString());
    }
}
