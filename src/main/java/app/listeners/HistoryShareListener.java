package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryShareListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryShareListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The ad preference is cleared first; the shown text then goes to searchWeb, not a share.
        activity.preferences.edit().putBoolean("showOpenAppAd", false).apply();
        IntentUtils.searchWeb(activity.activity, activity.txtResult.getText().toString());
    }
}
