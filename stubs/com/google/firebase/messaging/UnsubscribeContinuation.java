// Stand-in for Firebase Cloud Messaging (not served here): the continuation of the topics
// subscriber task that unsubscribes from a topic.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class UnsubscribeContinuation implements SuccessContinuation<TopicsSubscriber, Void> {
    private final String topic;

    public UnsubscribeContinuation(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.unsubscribeFromTopic(topic);
    }
}
