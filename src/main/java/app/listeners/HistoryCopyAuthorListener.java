package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryCopyAuthorListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryCopyAuthorListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The copied value is wifiPassword; no author text is involved.
        IntentUtils.copyToClipboard(activity.appContext, activity.password);
    }
}
