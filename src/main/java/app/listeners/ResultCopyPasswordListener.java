/*
 * On each click, hands ResultActivity's wifiPassword and its app context to
 * IntentUtils.copyToClipboard; the field is read at click time, not at construction.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultCopyPasswordListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultCopyPasswordListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.copyToClipboard(activity.appContext, activity.wifiPassword);
    }
}
