// Stand-in for Firebase Remote Config (not served here): the remote config component of the
// Firebase app (RemoteConfigComponent), which makes the default remote config once.
package la;

import android.content.Context;

public final class j_2 {
    private final Context context;
    private c_2 defaultConfig;

    public j_2(Context context) {
        this.context = context;
    }

    /** The default remote config. */
    public synchronized c_2 c() {
        if (defaultConfig == null) {
            defaultConfig = new c_2(context);
        }
        return defaultConfig;
    }
}
