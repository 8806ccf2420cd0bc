/*
 * Click handler that copies the text currently shown in txtResult to the clipboard through
 * copyToClipboard with appContext. Unlike the action handlers, it does not change showOpenAppAd.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryCopyListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryCopyListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.copyToClipboard(activity.appContext, activity.txtResult.getText().toString());
    }
}
