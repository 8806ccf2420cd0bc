/*
 * After a successful remote-config task, reads the "version_code" parameter and offers an update
 * when it is higher than the installed app's versionCode. The lookup works directly on the config
 * handler's caches: the activated configs first, then the defaults, then an empty string with a
 * warning. A hit in the activated configs also queues a notification to each registered config
 * listener on the handler's executor. The update offer is a DialogUtils dialog with
 * MarketOpenListener as its callback.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigListener;
import com.google.firebase.remoteconfig.internal.ConfigParameterHandler;
import com.google.firebase.remoteconfig.internal.ListenerNotifyRunnable;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;

import java.util.HashSet;

import ads.DialogUtils;

import org.json.JSONException;

public final class VersionCheckListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;

    public VersionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // A failed task shows nothing and logs nothing.
        if (task.isSuccessful()) {
            // looks up "version_code": the activated value first, then the default value
            ConfigParameterHandler handler = activity.remoteConfig.getHandler;
            ConfigContainer activated = ConfigParameterHandler.getConfigsFromCache(handler.activatedCache);
            String defaultValue = null;
            String versionString;
            if (activated != null) {
                try {
                    // org.json's getString throws when the key is absent, so a missing key becomes
                    // null here and the defaults are tried next.
                    versionString = activated.configs.getString("version_code");
                } catch (JSONException e) {
                    versionString = null;
                }
            } else {
                versionString = null;
            }
            if (versionString != null) {
                // Listeners are notified only about an activated value; a value taken from the
                // defaults notifies none of them.
                ConfigContainer activatedForListeners = ConfigParameterHandler.getConfigsFromCache(handler.activatedCache);
                if (activatedForListeners != null) {
                    // The listener set stays locked while the loop walks it, and each listener is
                    // handed to handler.executor rather than called in place.
                    synchronized (handler.listeners) {
                        for (ConfigListener listener : (HashSet<ConfigListener>) handler.listeners) {
                            handler.executor.execute(new ListenerNotifyRunnable(listener, activatedForListeners));
                        }
                    }
                }
            } else {
                ConfigContainer defaults = ConfigParameterHandler.getConfigsFromCache(handler.defaultsCache);
                if (defaults != null) {
                    try {
                        defaultValue = defaults.configs.getString("version_code");
                    } catch (JSONException e) {}
                }
                if (defaultValue != null) {
                    versionString = defaultValue;
                } else {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "String",
                            "version_code"));
                    // This falls back to an empty string rather than null, so versionString is
                    // never null when it reaches parseInt.
                    versionString = "";
                }
            }
            try {
                int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                // For example, a remote "57" against an installed 55 gives 57 > 55 and shows the
                // dialog, while "55" or "54" shows nothing.
                if (Integer.parseInt(versionString) > versionCode) {
                    MarketOpenListener updateCallback = new MarketOpenListener(activity);
                    DialogUtils.showDialog(activity, activity.getString(R.string.update_title), activity.getString(R.string.update_msg),
                            activity.getString(R.string.update_ok), activity.getString(R.string.later), true, updateCallback);
                }
            } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
                // an empty or non-numeric remote value offers no update
                e.printStackTrace();
            }
        }
    }
}
