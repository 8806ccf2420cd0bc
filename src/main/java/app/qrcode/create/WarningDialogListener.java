package app.qrcode.create;

import ads.DialogUtils;

/**
 * Neither dialog button triggers any action.
 */
public final class WarningDialogListener implements DialogUtils.DialogCallback {

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {
    }
}
