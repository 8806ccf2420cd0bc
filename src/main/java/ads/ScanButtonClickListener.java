/*
 * Click listener like MainButtonClickListener: it casts its activity to MainActivity and launches
 * the purchase flow, so it must be given a MainActivity.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.mirerel.qrcodescanner.MainActivity;

public final class ScanButtonClickListener implements View.OnClickListener {

    public final Activity activity;

    public ScanButtonClickListener(Activity activity) {
        this.activity = activity;
    }



    @Override
    public final void onClick(View v) {
        ((MainActivity) this.activity).launchPurchaseFlow();
    }
}
