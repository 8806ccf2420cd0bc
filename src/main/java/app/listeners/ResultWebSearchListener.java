package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultWebSearchListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultWebSearchListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The ad preference is cleared first; the shown text then goes to searchWeb.
        activity.prefs.edit().putBoolean("showOpenAppAd", false).apply();
        IntentUtils.searchWeb(activity.selfRef, activity.resultText.getText().toString());
    }
}
