// Stand-in for Firebase Remote Config (not served here): tells one config listener of the
// activated values.
package ma;

import k6.ConfigListener;

public final class ListenerNotifyRunnable implements Runnable {
    private final ConfigListener listener;
    private final ConfigContainer configs;

    public ListenerNotifyRunnable(ConfigListener listener, ConfigContainer configs) {
        this.listener = listener;
        this.configs = configs;
    }

    @Override
    public void run() {
        listener.onConfigs(configs);
    }
}
