package clicks;

import android.view.View;

import com.mirerel.qrcodescanner.ResultActivity;

import screens.ScanFragment;

/**
 * One click handler for two screens; mode decides how host is cast: 1 a ScanFragment whose promo
 * banner closes, 2 a ResultActivity whose billing flow starts.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final Object host;
    public final int mode;

    public ModeClickListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                ((ScanFragment) host).bannerLayout.setVisibility(View.GONE);
                return;
            default:
                ((ResultActivity) host).launchBillingFlow();
        }
    }
}
