package app.listeners;

import android.util.Log;

import androidx.fragment.app.d1_2;

import com.google.android.play.core.review.ReviewInfo;
import com.mirerel.qrcodescanner.MainActivity;

import s8.ReviewManager;
import v8.PlayTask;
import v8.TaskCompleteListener;

public final class ReviewFlowListener implements TaskCompleteListener {
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(MainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(PlayTask requestTask) {
        Log.v("kml_review", requestTask.isComplete() + "---" + requestTask.isSuccessful());
        // The review flow starts only if the ReviewInfo request succeeded. A failure is only
        // logged.
        if (requestTask.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) requestTask.getResult();
            Log.v("kml_review", "---" + info);
            // The launch state logged below is read right after the call, before the listener
            // added next runs.
            PlayTask launchTask = reviewManager.launchReviewFlow(activity, info);
            Log.v("kml_review", "---" + launchTask.isComplete() + "--->" + launchTask.isSuccessful());
            launchTask.addOnCompleteListener(new d1_2(activity));
        } else {
            Log.v("kml_review", "error:" + requestTask.getException());
        }
    }
    
}
