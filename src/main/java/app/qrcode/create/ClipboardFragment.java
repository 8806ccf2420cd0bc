package app.qrcode.create;

import android.content.ClipData;
import android.content.ClipboardManager;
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
 * Text form prefilled from the clipboard; empty text is refused with a toast.
 */
public class ClipboardFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_clipboard, container, false);
        Button generateBnt = view.findViewById(R.id.generateBtn);
        contentInput = view.findViewById(R.id.contentText);

        contentInput.requestFocus();

        // Prefill with the first clipboard item
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service or primary clip, the prefill is skipped. Only the first item
        // of the clip is used.
        if(clipboard !=null && clipboard.getPrimaryClip() != null) {
            ClipData.Item clipboardData = clipboard.getPrimaryClip().getItemAt(0);
            contentInput.setText(clipboardData.getText());
        }

        generateBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!contentInput.getText().toString().equals("")) {
                    // Clipboard content is generated with type "Text", the same as plain text.
                    Bundle b = BundleFactory.create("type", "Text");
                    BundleFiller.putText(contentInput, b, "text");
                    activity.showFragment(CodeFragment.newInstance(b), "CODE_FRAGMENT");
                }
                else IntentUtils.showToast(context, getString(R.string.text_required));
            }
        });
        return view;
    }
}
