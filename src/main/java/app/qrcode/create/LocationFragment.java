/*
 * Collects a latitude, a longitude and an optional location label, checks them, and on success
 * asks the hosting CreateActivity to show a CodeFragment built from a bundle of the inputs. The
 * click handler reads the context and activity fields that onAttach sets and the three inputs that
 * onCreateView binds, so both must run first. Each failed check ends in one shared toast call
 * instead of a new screen.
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

public class LocationFragment extends Fragment {
    public Context context;
    public CreateActivity activity;
    public EditText latitudeInput;
    public EditText longitudeInput;
    public EditText locationInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the fragment is attached to a host that is not a
        // CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_location, viewGroup, false);
        Button generateBtn = (Button) inflate.findViewById(R.id.generateBtn);
        this.latitudeInput = (EditText) inflate.findViewById(R.id.latitudeText);
        // Focus starts on latitude, the first of the two required fields.
        this.latitudeInput.requestFocus();
        this.longitudeInput = (EditText) inflate.findViewById(R.id.longitudeText);
        this.locationInput = (EditText) inflate.findViewById(R.id.locationText);
        generateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context toastContext;
                LocationFragment locationFragment;
                String message;
                // Only exactly empty text counts as missing here; a field holding just spaces
                // passes this test and is rejected later, because parseDouble trims it to nothing
                // and throws.
                if (LocationFragment.this.latitudeInput.getText().toString().equals("") || LocationFragment.this.longitudeInput.getText().toString().equals("")) {
                    locationFragment = LocationFragment.this;
                    toastContext = locationFragment.context;
                    message = locationFragment.getString(R.string.lat_log_required);
                } else {
                    double latitude;
                    double longitude;
                    try {
                        latitude = Double.parseDouble(LocationFragment.this.latitudeInput.getText().toString());
                        longitude = Double.parseDouble(LocationFragment.this.longitudeInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // text that is no number, such as a lone "-", is out of range
                        latitude = longitude = Double.POSITIVE_INFINITY;
                    }
                    // latitude must lie in [-90, 90] and longitude in [-180, 180]
                    if (latitude < -90.0d || latitude > 90.0d || longitude < -180.0d || longitude > 180.0d) {
                        // For example, latitude 91 with longitude 10 lands here, as does longitude
                        // -181.
                        locationFragment = LocationFragment.this;
                        toastContext = locationFragment.context;
                        message = locationFragment.getString(R.string.lat_log_incorrect);
                    } else {
                        // The parsed doubles serve only the range check and are not stored; each
                        // EditText goes to BundleFiller.putText with its key lat, long or loc, and
                        // the label field is never checked, so it may be empty.
                        Bundle createBundle = BundleFactory.create("type", "Location");
                        BundleFiller.putText(LocationFragment.this.latitudeInput, createBundle, "lat");
                        BundleFiller.putText(LocationFragment.this.longitudeInput, createBundle, "long");
                        BundleFiller.putText(LocationFragment.this.locationInput, createBundle, "loc");
                        LocationFragment.this.activity.showFragment(CodeFragment.newInstance(createBundle), "CODE_FRAGMENT");
                        // Returning here skips the toast below, so the toast is reached only from
                        // the two failure branches that set toastContext and message.
                        return;
                    }
                }
                IntentUtils.showToast(toastContext, message);
            }
        });
        return inflate;
    }
}
