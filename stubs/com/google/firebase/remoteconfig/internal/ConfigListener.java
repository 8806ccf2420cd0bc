// Stand-in for Firebase Remote Config (not served here): a listener told of the activated remote
// config values.
package com.google.firebase.remoteconfig.internal;

public interface ConfigListener {
    void onConfigs(ConfigContainer configs);
}
