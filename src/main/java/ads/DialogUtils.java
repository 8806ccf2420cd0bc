package ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.mirerel.qrcodescanner.R;

/**
 * The app's yes/no dialogs (exit, delete, delete all, update, warnings).
 */
public final class DialogUtils {

    /**
     * What the two buttons do. Each button also closes the dialog.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows an AlertDialog with title, message and the two buttons; an empty negative text leaves
     * out the negative button. cancelable tells whether Back or a touch outside may close it
     * without a button. Returns the dialog's view, whose native_adplaceholder stays hidden until
     * the ad code fills it.
     */
    public static View showDialog(Context context, String title, String message, String positive,
                                  String negative, boolean cancelable, DialogCallback callback) {
        FrameLayout adPlaceholder = new FrameLayout(context);
        adPlaceholder.setId(R.id.native_adplaceholder);
        adPlaceholder.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(adPlaceholder);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive, new DialogPositiveCallback(callback));
        if (!negative.equals(""))
            builder.setNegativeButton(negative, new DialogNegativeCallback(callback));
        builder.create().show();
        return adPlaceholder;
    }
}
