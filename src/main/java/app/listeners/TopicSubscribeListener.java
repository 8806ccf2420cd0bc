/*
 * Completion listener for a task on SplashscreenActivity: when the task succeeds, it passes the
 * same topic on to the activity's subscribeToTopic, and a failed task is ignored.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mirerel.qrcodescanner.SplashscreenActivity;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {
    public final SplashscreenActivity activity;
    public final String topic;

    public TopicSubscribeListener(SplashscreenActivity activity, String topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.subscribeToTopic(topic);
        }
    }
}
