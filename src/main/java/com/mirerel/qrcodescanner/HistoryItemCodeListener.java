/*
 * Keeps a HistoryItemCodeActivity as that activity's QrBitmapTask result target, and adds nothing
 * beyond holding that reference.
 */
package com.mirerel.qrcodescanner;

public final class HistoryItemCodeListener implements HistoryItemCodeActivity.QrBitmapTask.ResultTarget {
    public final HistoryItemCodeActivity activity;

    public HistoryItemCodeListener(final HistoryItemCodeActivity target)
    {
        activity = target;
    }
}
