/*
 * Click handler whose only job is to call launchBillingFlow on the result activity, the same as
 * ResultRefreshListener.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

public final class ResultRetryListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultRetryListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.launchBillingFlow();
    }
}
