/*
 * Neutral dialog button listener that, like the negative one, closes the dialog with cancel() and
 * then calls the wrapped DialogCallback's onCancel().
 */
package ads;

import android.content.DialogInterface;

import ads.DialogUtils.DialogCallback;

public final class DialogNeutralCallback implements DialogInterface.OnClickListener {
    public final DialogCallback callback;
    public DialogNeutralCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onCancel();
    }
}
