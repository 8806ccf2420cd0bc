package screens;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.mirerel.qrcodescanner.R;

/**
 * Settings tab: the beep, vibrate and url switches that the scan screen reads from the default
 * preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
    }
}
