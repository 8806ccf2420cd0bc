package androidx.fragment.app;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * MainActivity's and CreateActivity's answer to a finished in-app review flow: c is the activity. The flow tells nothing
 * about what the user did, so its end is only logged.
 */
public final class d1_2 implements OnCompleteListener {
    public final Object c;

    public d1_2(Object target) {
        this.c = target;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Log.v("kml_review", "review flow done: " + task.isSuccessful() + "---" + c);
    }
}
