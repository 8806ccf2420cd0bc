package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * MainActivity's and CreateActivity's answer to a finished in-app review flow. The flow tells nothing
 * about what the user did, so its end is only logged.
 */
public final class ReviewFlowDoneListener implements OnCompleteListener {
    public final Object activity;

    public ReviewFlowDoneListener(Object activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Log.v("kml_review", "review flow done: " + task.isSuccessful() + "---" + activity);
    }
}
