/*
 * Click handler that closes the history screen by calling onBackPressed on the activity held in
 * activity.activity.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

public final class HistoryBackListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryBackListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.activity.onBackPressed();
    }
}
