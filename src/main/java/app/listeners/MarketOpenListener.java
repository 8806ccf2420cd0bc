/*
 * DialogUtils callback that, on confirm, opens this app's listing in a store app through a market:
 * link. It falls back to the store's web page when no activity can handle that link. Cancel does
 * nothing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mirerel.qrcodescanner.MainActivity;

import ads.DialogUtils;

public final class MarketOpenListener implements DialogUtils.DialogCallback{
    public final MainActivity activity;

    public MarketOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen out of the back stack once it is left, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task, apart from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app installed, open the store page in a browser
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
