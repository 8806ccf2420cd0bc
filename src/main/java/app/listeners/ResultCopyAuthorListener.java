package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultCopyAuthorListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultCopyAuthorListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The copied value is wifiPassword; no author text is involved.
        IntentUtils.copyToClipboard(activity.appContext, activity.wifiPassword);
    }
}
