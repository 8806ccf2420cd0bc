/*
 * Click handler that gives the text currently shown in the resultText view to
 * IntentUtils.shareText with selfRef. It does not change showOpenAppAd.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultShareListener implements  View.OnClickListener {
    public final ResultActivity activity;

    public ResultShareListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntentUtils.shareText(activity.selfRef,activity.resultText.getText().toString());

    }
}
