/*
 * Sends the user from the scan screen's banner to a store listing. It tries the market scheme
 * first and falls back to the web store page when no app can handle that intent.
 */
package screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public final class MrwaInstallClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public MrwaInstallClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity    a = fragment.activity;
        String      s =
                "market://details?id=me.lookfeel.mrwa.messagesrecovery" +
                    "&referrer=utm_source%3Dqrreaderapp%26utm_medium%3Dbanner";
        Uri         uri = Uri.parse(s);
        Log.v("kml_link", "uri: " + uri.toString());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the listing in a new separate task each time, and the store activity is
        // not kept in history once the user leaves it.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            a.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException e) {
            // The fallback intent carries none of those flags, and if it also finds no handler the
            // exception propagates out of onClick.
            marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=me.lookfeel.mrwa" +
                            ".messagesrecovery" +
                            "&referrer=utm_source%3Dqrreaderapp%26utm_medium%3Dbanner"));
            a.startActivity(marketIntent);
        }
    }
}
