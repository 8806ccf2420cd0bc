// Stand-in for Firebase Remote Config (not served here): a listener told of the activated remote
// config values.
package k6;

import ma.ConfigContainer;

public interface ConfigListener {
    void onConfigs(ConfigContainer configs);
}
