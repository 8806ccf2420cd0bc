/*
 * Reads a network name, a password and an encryption choice and, when the name is not empty, asks
 * the hosting CreateActivity to show a CodeFragment built from a bundle typed WiFi. onAttach
 * stores the context and activity that the click handler reads, and onCreateView binds the two
 * inputs and the spinner it reads from.
 */
package app.qrcode.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.R;

import ads.IntentUtils;
import bundles.BundleFactory;
import inputs.BundleFiller;

public class WifiFragment extends Fragment {
    public Context context;
    public CreateActivity activity;
    public EditText passwordInput;
    public Spinner encryptionSpinner;
    public EditText ssidInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails with ClassCastException if the host is not a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_wifi, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.ssidInput = (EditText) inflate.findViewById(R.id.ssidText);
        this.ssidInput.requestFocus();
        this.passwordInput = (EditText) inflate.findViewById(R.id.pswText);
        this.encryptionSpinner = (Spinner) inflate.findViewById(R.id.encList);
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the network name is required; an empty password is accepted and passed on
                // like any other.
                if (WifiFragment.this.ssidInput.getText().toString().equals("")) {
                    IntentUtils.showToast(context, getString(R.string.ssid_required));
                    return;
                }
                Bundle createBundle = BundleFactory.create("type", "WiFi");
                BundleFiller.putText(WifiFragment.this.ssidInput, createBundle, "ssid");
                // The encryption choice is written straight into the bundle as the toString of the
                // spinner's selected item, so it carries whatever text the spinner's entries give.
                createBundle.putString("encrypt", WifiFragment.this.encryptionSpinner.getSelectedItem().toString());
                BundleFiller.putText(WifiFragment.this.passwordInput, createBundle, "psw");
                WifiFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
            }
        });
        return inflate;
    }
}
