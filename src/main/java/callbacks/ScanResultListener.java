package callbacks;

import androidx.activity.result.ActivityResultCallback;

import screens.ScanFragment;

/**
 * The camera permission's answer: granted resumes the scanner, refused leaves it stopped.
 */
public final class ScanResultListener implements ActivityResultCallback<Boolean> {
    public final ScanFragment fragment;

    public ScanResultListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted)
            fragment.scannerView.resume();
    }
}
