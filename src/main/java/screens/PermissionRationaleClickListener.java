package screens;

import android.Manifest;
import android.content.DialogInterface;

/**
 * OK on the camera rationale dialog asks for the camera permission.
 */
public final class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    public final ScanFragment fragment;

    public PermissionRationaleClickListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }
}
