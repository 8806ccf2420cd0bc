/*
 * Reads a link and, when it is not empty, asks the hosting CreateActivity to show a CodeFragment
 * built from a bundle typed Youtube. onAttach stores the context and activity that the click
 * handler reads, so the handler relies on the fragment being attached.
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

public class YoutubeFragment extends Fragment {
    public CreateActivity activity;
    public EditText linkInput;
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
        View inflate = layoutInflater.inflate(R.layout.fragment_youtube, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.linkInput = (EditText) inflate.findViewById(R.id.linkText);
        this.linkInput.requestFocus();
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reuses link_required, like WebsiteFragment; only emptiness is tested, so the
                // link need not point to any particular site.
                if (YoutubeFragment.this.linkInput.getText().toString().equals("")) {
                    IntentUtils.showToast(context, getString(R.string.link_required));
                    return;
                }
                Bundle createBundle = BundleFactory.create("type", "Youtube");
                // Same key link as WebsiteFragment; the type value Youtube is what separates the
                // two.
                BundleFiller.putText(YoutubeFragment.this.linkInput, createBundle, "link");
                YoutubeFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
            }
        });
        return inflate;
    }
}
