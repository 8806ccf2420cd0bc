/*
 * On click, sets the "showOpenAppAd" preference to false and then opens an affiliate search for
 * the text currently shown in resultText.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultAmazonSearchListener implements  View.OnClickListener {
    public final ResultActivity activity;

    public ResultAmazonSearchListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.prefs.edit().putBoolean("showOpenAppAd",false).apply();
        // The text is read at click time, so any change to resultText after setup is picked up.
        IntentUtils.openAffiliateSearch(activity.selfRef,activity.resultText.getText().toString());

    }
}
