/*
 * Receives the result of a Play in-app review request. On success, it launches the review flow for
 * MainActivity with the returned ReviewInfo and attaches a ReviewFlowDoneListener to the launch
 * task. On failure, it only logs the exception.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.mirerel.qrcodescanner.MainActivity;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(MainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> requestTask) {
        Log.v("kml_review", requestTask.isComplete() + "---" + requestTask.isSuccessful());
        if (requestTask.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) requestTask.getResult();
            Log.v("kml_review", "---" + info);
            // launchReviewFlow needs the ReviewInfo from a finished request, so the launch has to
            // wait for this callback instead of running beside the request.
            Task<Void> launchTask = reviewManager.launchReviewFlow(activity, info);
            Log.v("kml_review", "---" + launchTask.isComplete() + "--->" + launchTask.isSuccessful());
            launchTask.addOnCompleteListener(new ReviewFlowDoneListener(activity));
        } else {
            Log.v("kml_review", "error:" + requestTask.getException());
        }
    }
    
}
