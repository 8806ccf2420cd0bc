/*
 * Click handler that copies the text currently shown in the resultText view to the clipboard
 * through copyToClipboard with appContext. It leaves showOpenAppAd unchanged.
 */
package app.listeners;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import ads.IntentUtils;

public final class ResultCopyListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultCopyListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IntentUtils.copyToClipboard(activity.appContext, activity.resultText.getText().toString());
    }
}
