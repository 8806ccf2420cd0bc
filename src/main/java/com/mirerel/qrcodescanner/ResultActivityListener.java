/*
 * Keeps a ResultActivity as its QrBitmapTask BitmapCallback, adding nothing beyond that reference.
 */
package com.mirerel.qrcodescanner;

public final class ResultActivityListener implements ResultActivity.QrBitmapTask.BitmapCallback {
    public final ResultActivity activity;

    public ResultActivityListener(final ResultActivity resultActivity) {
        activity = resultActivity;
    }
}
