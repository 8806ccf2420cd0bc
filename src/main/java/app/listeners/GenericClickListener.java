/*
 * Click listener whose action depends on kind: 0 dismisses target as a Dialog, and any other value
 * calls launchPurchaseFlow on target as a MainActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.mirerel.qrcodescanner.MainActivity;

public final class GenericClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;

    /**
     * target must match kind, or the cast in onClick throws ClassCastException.
     */
    public GenericClickListener(Object o,int kind){
        this.kind=kind;
        target=o;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:
                ((Dialog)target).dismiss();
                break;
            default:
                ((MainActivity)target).launchPurchaseFlow();
                break;
        }
    }
}
