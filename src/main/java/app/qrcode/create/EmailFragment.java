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
 * Email form; the address is required, and subject and message are optional.
 */
public class EmailFragment extends Fragment {

    public EditText msgInput, subjectInput, emailInput;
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
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        Button generateBnt = view.findViewById(R.id.generateBtn);
        emailInput = view.findViewById(R.id.emailText);
        subjectInput = view.findViewById(R.id.subjectText);
        msgInput = view.findViewById(R.id.msgText);

        emailInput.requestFocus();

        generateBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the address is checked; subject and message are filled even when empty.
                if(!emailInput.getText().toString().equals("")) {
                    Bundle b = BundleFactory.create("type", "E-mail");

                    BundleFiller.putText(emailInput, b, "email");
                    BundleFiller.putText(subjectInput, b, "subject");
                    BundleFiller.putText(msgInput, b, "msg");

                    activity.showFragment(CodeFragment.newInstance(b), "CODE_FRAGMENT");
                }
                else IntentUtils.showToast(context, getString(R.string.email_required));
            }
        });

        return view;
    }
}
