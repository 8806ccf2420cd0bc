package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryCopyTitleListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryCopyTitleListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The copied value is wifiSsid; no product title is involved.
        IntentUtils.copyToClipboard(activity.appContext, activity.ssid);
    }
}
