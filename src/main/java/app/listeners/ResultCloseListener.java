/*
 * Click handler that calls showInterstitialAdResult on the AdManager instance for this activity
 * and then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.AdManager;

public final class ResultCloseListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultCloseListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdManager.getInstance(activity.selfRef).showInterstitialAdResult();
        // finish() runs as soon as showInterstitialAdResult returns.
        activity.finish();
    }
}
