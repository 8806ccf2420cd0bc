/*
 * Mirrors the barcode view's torch callbacks into ScanFragment.flashOn, so the fragment's flag
 * follows the torch each time the view reports it turning on or off.
 */
package screens;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Keeps the fragment's flashOn in step with the torch.
 */
public final class TorchStateListener implements DecoratedBarcodeView.TorchListener {
    public final ScanFragment fragment;

    public TorchStateListener(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTorchOn() {
        fragment.flashOn = true;
    }

    @Override
    public final void onTorchOff() {
        fragment.flashOn = false;
    }
}
