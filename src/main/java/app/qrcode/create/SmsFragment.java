/*
 * Reads a phone number and an optional message and, when the number is not empty, asks the hosting
 * CreateActivity to show a CodeFragment built from a bundle typed SMS. The context and activity
 * set in onAttach are read by the click handler, so attachment must come first.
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

public class SmsFragment extends Fragment {
    public Context context;
    public CreateActivity activity;
    public EditText messageInput;
    public EditText numberInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails with ClassCastException if the host is not a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sms, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.numberInput = (EditText) inflate.findViewById(R.id.numberText);
        this.numberInput.requestFocus();
        this.messageInput = (EditText) inflate.findViewById(R.id.msgText);
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (SmsFragment.this.numberInput.getText().toString().equals("")) {
                    // Reuses the phone_required message, since the number is the one required
                    // field.
                    IntentUtils.showToast(context, getString(R.string.phone_required));
                    return;
                }
                Bundle createBundle = BundleFactory.create("type", "SMS");
                BundleFiller.putText(SmsFragment.this.numberInput, createBundle, "number");
                // The message is never checked, so an empty message still yields a code; both
                // fields go to BundleFiller.putText under number and msg.
                BundleFiller.putText(SmsFragment.this.messageInput, createBundle, "msg");
                SmsFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
            }
        });
        return inflate;
    }
}
