/*
 * Reads a phone number and, when it is not empty, asks the hosting CreateActivity to show a
 * CodeFragment built from a bundle typed Phone. onAttach stores the context and activity that the
 * click handler later uses, so the handler relies on the fragment being attached first.
 */
package app.qrcode.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.R;

import ads.IntentUtils;
import bundles.BundleFactory;
import inputs.BundleFiller;

public class PhoneFragment extends Fragment {
    public Context context;
    public CreateActivity activity;
    public EditText phoneInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails with ClassCastException if the host is not a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_phone, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.phoneInput = (EditText) inflate.findViewById(R.id.phoneText);
        this.phoneInput.requestFocus();
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the exact empty string is rejected; a run of spaces or any other text
                // passes unchecked.
                if (PhoneFragment.this.phoneInput.getText().toString().equals("")) {
                    IntentUtils.showToast(context, getString(R.string.phone_required));
                    return;
                }
                Bundle createBundle = BundleFactory.create("type", "Phone");
                // The number field is handed to BundleFiller.putText under the key tel.
                BundleFiller.putText(PhoneFragment.this.phoneInput, createBundle, "tel");
                PhoneFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
            }
        });
        return inflate;
    }
}
