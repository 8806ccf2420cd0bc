// Stand-in for Firebase Cloud Messaging (not served here): the continuation of the topics
// subscriber task that unsubscribes from a topic.
package d5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

public final class q implements SuccessContinuation<TopicsSubscriber, Void> {
    private final String topic;

    public q(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.unsubscribeFromTopic(topic);
    }
}
