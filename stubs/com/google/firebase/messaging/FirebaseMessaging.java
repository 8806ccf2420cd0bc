// Stand-in for Firebase Cloud Messaging (not served here): the messaging entry point
// (FirebaseMessaging), one per Firebase app. Its task gives its topics subscriber.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public final Task<TopicsSubscriber> topicsSubscriberTask;

    public FirebaseMessaging(Context context) {
        topicsSubscriberTask = Tasks.forResult(new TopicsSubscriber(
                context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)));
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        return app.get(FirebaseMessaging.class);
    }
}
