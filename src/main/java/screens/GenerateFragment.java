/*
 * Shows twelve floating buttons, one per kind of code to create, and starts CreateActivity when
 * any of them is tapped. The fragment itself is the click listener for every button. The tapped
 * view's resource id is the only data passed along, as the typeGen extra. onAttach stores the
 * context that onCreateView later uses for the preferences lookup, and it requires the host to be
 * a MainActivity.
 */
package screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;

import ads.IntentUtils;

public class GenerateFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach and used by onClick to launch CreateActivity.
     */
    public MainActivity mainActivity;
    public Context context;

    /**
     * Button references filled in onCreateView from the inflated layout; each is wired to this
     * fragment's onClick.
     */
    public FloatingActionButton phoneButton;
    public FloatingActionButton linkButton;
    public FloatingActionButton textButton;
    public FloatingActionButton emailButton;
    public FloatingActionButton smsButton;
    public FloatingActionButton vcardButton;
    public FloatingActionButton wifiButton;
    public FloatingActionButton eventButton;
    public FloatingActionButton youtubeButton;
    public FloatingActionButton barcodeButton;
    public FloatingActionButton locationButton;
    public FloatingActionButton clipboardButton;

    public GenerateFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Log.v("kml_ad_interst", " onAttach GenerateFragment");
        this.context = context;
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mainActivity = (MainActivity) context;
        IntentUtils.hideKeyboard(mainActivity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_generate, container, false);

        linkButton = view.findViewById(R.id.link);
        phoneButton = view.findViewById(R.id.phone);
        textButton = view.findViewById(R.id.text);
        emailButton = view.findViewById(R.id.email);
        smsButton = view.findViewById(R.id.sms);
        vcardButton = view.findViewById(R.id.vcard);
        wifiButton = view.findViewById(R.id.wifi);
        eventButton = view.findViewById(R.id.event);
        youtubeButton = view.findViewById(R.id.youtube);
        barcodeButton = view.findViewById(R.id.barcode);
        locationButton = view.findViewById(R.id.location);
        clipboardButton = view.findViewById(R.id.clipboard);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String removeAds = prefs.getString("remove_ads", "false");

        linkButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        vcardButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        youtubeButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        clipboardButton.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v("kml_ad_interst", " onResume GenerateFragment");
    }

    @Override
    public final void onClick(View view) {
        // The clicked button's view id, for example R.id.wifi, becomes the typeGen value, so
        // CreateActivity receives a resource id rather than a separate type code.
        int id = view.getId();
        Intent intent = new Intent(mainActivity, CreateActivity.class);
        intent.putExtra("typeGen", id);
        mainActivity.startActivity(intent);
    }
}
