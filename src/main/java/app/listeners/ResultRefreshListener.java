/*
 * Click handler whose only job is to call launchBillingFlow on the result activity.
 * ResultRetryListener does the same.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

public final class ResultRefreshListener implements View.OnClickListener {
    public final ResultActivity activity ;

    public ResultRefreshListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.launchBillingFlow();
    }
}
