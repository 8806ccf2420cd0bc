// Stand-in for Firebase Remote Config (not served here): tells one config listener of the
// activated values.
package com.google.firebase.remoteconfig.internal;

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
