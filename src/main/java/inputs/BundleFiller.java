package inputs;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Copies a form field into the bundle that CodeFragment reads.
 */
public final class BundleFiller {

    public static void putText(EditText input, Bundle bundle, String key) {
        bundle.putString(key, input.getText().toString());
    }
}
