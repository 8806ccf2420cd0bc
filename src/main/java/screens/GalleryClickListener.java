/*
 * Opens the system document picker limited to openable images; the picked result goes to the
 * fragment's openDocumentLauncher callback.
 */
package screens;

import android.content.Intent;
import android.view.View;

import ads.IntentUtils;

public final class GalleryClickListener implements View.OnClickListener {
    public final ScanFragment fragment;

    public GalleryClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScanFragment f = fragment;
        // showOpenAppAd is stored as false before the picker starts; apply writes it
        // asynchronously.
        f.prefs.edit().putBoolean("showOpenAppAd", false).apply();

        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            f.openDocumentLauncher.launch(intent);
        }
        catch (Exception e) {
            // If launching fails, the exception's localized message is shown as a toast instead of
            // propagating.
            IntentUtils.showToast(f.getContext(), e.getLocalizedMessage());
        }
    }
}
