/*
 * On each click, hands the password stored in HistoryItemActivity and its app context to
 * IntentUtils.copyToClipboard; the field is read at click time.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryCopyPasswordListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryCopyPasswordListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.copyToClipboard(activity.appContext, activity.password);
    }
}
