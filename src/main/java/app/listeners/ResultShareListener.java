package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultShareListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultShareListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The ad preference is cleared first; the shown text then goes to searchWeb, not a share.
        activity.prefs.edit().putBoolean("showOpenAppAd", false).apply();
        IntentUtils.searchWeb(activity.selfRef, activity.resultText.getText().toString());
    }
}
