package app.qrcode.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ads.IntentUtils;
import androidx.fragment.app.Fragment;
import bundles.BundleFactory;
import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.R;
import inputs.BundleFiller;

/**
 * Contact form; only the phone number is required.
 */
public class ContactFragment extends Fragment {

    public EditText  mailInput, telInput, nameInput;
    public CreateActivity activity;
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        Button generateBnt = view.findViewById(R.id.generateBtn);
        nameInput = view.findViewById(R.id.nameText);
        telInput = view.findViewById(R.id.telText);
        mailInput = view.findViewById(R.id.mailText);

        nameInput.requestFocus();

        generateBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!telInput.getText().toString().equals("")) {
                    Bundle b = BundleFactory.create("type", "Contact");

                    // All three fields are filled into the bundle, whether or not name and email
                    // were entered.
                    BundleFiller.putText(nameInput, b, "name");
                    BundleFiller.putText(telInput, b, "number");
                    BundleFiller.putText(mailInput, b, "email");

                    activity.showFragment(CodeFragment.newInstance(b), "CODE_FRAGMENT");
                }
                else IntentUtils.showToast(context, getString(R.string.phone_required));
            }
        });
        return view;
    }
}
