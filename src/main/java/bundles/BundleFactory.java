package bundles;

import android.os.Bundle;

/**
 * Makes a Bundle holding one string.
 */
public final class BundleFactory {

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
