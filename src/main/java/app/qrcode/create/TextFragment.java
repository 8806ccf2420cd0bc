/*
 * Reads free text and, when it is not empty, asks the hosting CreateActivity to show a
 * CodeFragment built from a bundle typed Text. onAttach sets the context and activity fields that
 * the click handler reads, so the handler relies on the fragment being attached.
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

public class TextFragment extends Fragment {
    public CreateActivity activity;
    public EditText contentInput;
    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fails with ClassCastException if the host is not a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.contentInput = (EditText) inflate.findViewById(R.id.contentText);
        this.contentInput.requestFocus();
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the exact empty string stops generation; whitespace-only text is accepted.
                if (TextFragment.this.contentInput.getText().toString().equals("")) {
                    IntentUtils.showToast(context, getString(R.string.text_required));
                    return;
                }
                Bundle createBundle = BundleFactory.create("type", "Text");
                // The text field goes to BundleFiller.putText under the key text, and the new
                // fragment is then passed to showFragment with the tag CODE_FRAGMENT.
                BundleFiller.putText(TextFragment.this.contentInput, createBundle, "text");
                TextFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
            }
        });
        return inflate;
    }
}
