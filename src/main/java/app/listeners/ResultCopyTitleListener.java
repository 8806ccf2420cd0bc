package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultCopyTitleListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultCopyTitleListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View wifiAddView) {
        // The copied value is wifiSsid; no product title is involved.
        IntentUtils.copyToClipboard(activity.appContext, activity.wifiSsid);
    }
}
