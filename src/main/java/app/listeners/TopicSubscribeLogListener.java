/*
 * Completion listener that logs whether subscribing to a topic worked and, on success, saves the
 * topic under "topic" through the activity's editor.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mirerel.qrcodescanner.SplashscreenActivity;

public final class TopicSubscribeLogListener implements OnCompleteListener<Void> {
    public final SplashscreenActivity activity;
    public final String topic;

    public TopicSubscribeLogListener(SplashscreenActivity activity, String topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        String message;
        if (task.isSuccessful()) {
            message = "subscribtion done:" + topic;
            // Only a success writes the key, so after a failure "topic" keeps its earlier value,
            // if any.
            activity.editor.putString("topic", topic);
            activity.editor.apply();
        } else {
            message = "subscribtion failed";
        }
        Log.v("kml_token", message);
    }
}
