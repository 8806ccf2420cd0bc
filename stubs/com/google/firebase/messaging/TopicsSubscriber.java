// Stand-in for Firebase Cloud Messaging (not served here): the topics subscriber. There is no
// messaging server here, so subscribing and unsubscribing succeed at once; the subscribed topics
// are kept on the device, in SharedPreferences under "topics".
package com.google.firebase.messaging;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public final class TopicsSubscriber {
    private final SharedPreferences store;

    TopicsSubscriber(SharedPreferences store) {
        this.store = store;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return update(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return update(topic, false);
    }

    private synchronized Task<Void> update(String topic, boolean subscribe) {
        Set<String> topics = new HashSet<>(store.getStringSet("topics", new HashSet<>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        store.edit().putStringSet("topics", topics).commit();
        Log.d("FirebaseMessaging", (subscribe ? "Subscribed to topic " : "Unsubscribed from topic ") + topic);
        return Tasks.forResult(null);
    }
}
