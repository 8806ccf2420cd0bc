/*
 * Holds two objects and an integer selector so that one small object can serve as several
 * unrelated callbacks. onComplete treats the pair as an activity and a Play review manager and
 * starts the in-app review flow. then records a Firebase Remote Config fetch outcome in the
 * metadata client's preferences. execute asks a request holder's store to load a request, and
 * invoke forwards a listener call to a_2.K or a_2.c depending on the selector. Each entry point
 * casts d and e to its own types, so an instance must be built with the types that the called
 * entry point expects, or a ClassCastException follows.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.FetchException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.mirerel.qrcodescanner.CreateActivity;

import app.listeners.ReviewFlowDoneListener;

import androidx.fragment.app.FragmentHolder;

import loader.Loader;

import requests.RequestHolder;

import java.util.Date;
import java.util.Objects;

public final class h0_2 implements p_2.a_2, Loader.Callback, Continuation, OnCompleteListener {
    // Selects which dispatch invoke performs.
    public final int c;
    /**
     * First captured object, cast differently by each entry point.
     */
    public final Object d;
    public final Object e;

    /**
     * The arguments are stored in a different order from their position: target becomes d, payload
     * becomes e and kind becomes c.
     */
    public h0_2(Object target, Object payload, int kind) {
        this.c = kind;
        this.d = target;
        this.e = payload;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task request) {
        CreateActivity activity = (CreateActivity) d;
        ReviewManager manager = (ReviewManager) e;
        int i = CreateActivity.DEFAULT_ZERO;
        // A null d fails here with a NullPointerException before anything is logged.
        Objects.requireNonNull(activity);
        Log.v("kml_review", request.isComplete() + "---" + request.isSuccessful());
        // The review flow starts only after a successful request, because that result supplies the
        // ReviewInfo passed to launchReviewFlow.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            Log.v("kml_review", "---" + reviewInfo);
            // The returned task is not finished yet, so the flags logged on the next line are read
            // at launch time and not at the flow's end.
            Task flow = manager.launchReviewFlow(activity, reviewInfo);
            Log.v("kml_review", "---" + flow.isComplete() + "--->" + flow.isSuccessful());
            // The listener gets the activity and runs when the review flow task completes,
            // whatever its outcome.
            flow.addOnCompleteListener(new ReviewFlowDoneListener(activity));
        } else {
            // A failed task whose exception has no message logs "error:null".
            Log.v("kml_review", "error:" + request.getException().getMessage());
        }
    }

    // Stores the fetch outcome: -1 on success, 2 for a FetchException, 1 for any other failure.
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler handler = (ConfigFetchHandler) d;
        Date date = (Date) e;
        int[] durations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(handler);
        // On success the stored time comes from e, the Date supplied at construction, not from the
        // moment this runs.
        if (task.isSuccessful()) {
            ConfigMetadataClient metadata = handler.metadataClient;
            // Writing under metadata.lock keeps this update from interleaving with other writers
            // that hold the same lock.
            synchronized (metadata.lock) {
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task with a null exception leaves the stored status unchanged.
            if (exception != null) {
                if (exception instanceof FetchException) {
                    ConfigMetadataClient metadata = handler.metadataClient;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient metadata = handler.metadataClient;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The input task is returned unchanged, so the next step in the chain sees the original
        // result or failure.
        return task;
    }

    @Override // loader.Loader.Callback
    public final Object execute() {
        RequestHolder holder = (RequestHolder) d;
        FragmentHolder request = (FragmentHolder) e;
        // Whatever the store's load returns goes back to the Loader unchanged.
        return holder.store.load(request);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        // Kind 0 requires e to be an Exception, and any other kind requires a String.
        switch (this.c) {
            case 0:
                a_2.K((b_2.a_2) d, (Exception) e, (b_2) obj);
                return;
            default:
                a_2.c((b_2.a_2) d, (String) e, (b_2) obj);
                return;
        }
    }
}
