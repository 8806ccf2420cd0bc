package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.HistoryItemActivity;

import ads.IntentUtils;

public final class HistoryWebSearchListener implements View.OnClickListener {
    public final HistoryItemActivity activity;

    public HistoryWebSearchListener(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // The ad preference is cleared first; the shown text then goes to searchWeb.
        activity.preferences.edit().putBoolean("showOpenAppAd", false).apply();
        IntentUtils.searchWeb(activity.activity, activity.txtResult.getText().toString());
    }
}
