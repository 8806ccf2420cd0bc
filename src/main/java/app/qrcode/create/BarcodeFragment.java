package app.qrcode.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import ads.DialogUtils;
import ads.IntentUtils;
import androidx.fragment.app.Fragment;
import bundles.BundleFactory;
import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.R;
import inputs.BundleFiller;

/**
 * Form for a barcode; the content is required and limited to 25 characters.
 */
public class BarcodeFragment extends Fragment {

    public EditText contentInput;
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
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        Button generateBnt = view.findViewById(R.id.generateBtn);
        contentInput = view.findViewById(R.id.contentText);

        contentInput.requestFocus();

        generateBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!contentInput.getText().toString().equals("")) {
                    // Longer content only shows a warning dialog, and no code is generated.
                    if (contentInput.getText().toString().length() <= 25) {
                        // The bundle carries type "Barcode" and the content under "text" into
                        // CodeFragment.
                        Bundle b = BundleFactory.create("type", "Barcode");
                        BundleFiller.putText(contentInput, b, "text");
                        activity.showFragment(CodeFragment.newInstance(b), "CODE_FRAGMENT");
                    } else {
                        DialogUtils.showDialog(activity,
                                requireContext().getString(R.string.warning),
                                requireContext().getString(R.string.maxMessage),
                                requireContext().getString(R.string.ok),
                                "",
                                true, new WarningDialogListener());
                    }
                }
                else IntentUtils.showToast(context, getString(R.string.text_required));
            }
        });
        return view;
    }
}
