/*
 * Dialog button listener for HistoryItemCodeActivity that requests WRITE_EXTERNAL_STORAGE through
 * the activity's permissionLauncher. Which button was pressed is ignored, so every button it is
 * set on does the same.
 */
package app.listeners;

import android.content.DialogInterface;

import com.mirerel.qrcodescanner.HistoryItemCodeActivity;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener{
    public final HistoryItemCodeActivity activity;

    public StoragePermissionClickListener(HistoryItemCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
