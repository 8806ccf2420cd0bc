/*
 * DialogUtils callback for MainActivity: confirming finishes the activity, while cancelling does
 * nothing and leaves it running.
 */
package app.listeners;

import com.mirerel.qrcodescanner.MainActivity;

import ads.DialogUtils;

public final class FinishActivityListener implements DialogUtils.DialogCallback {
    public final  MainActivity activity;

    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
