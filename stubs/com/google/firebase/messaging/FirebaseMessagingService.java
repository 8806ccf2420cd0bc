// Stand-in for Firebase Cloud Messaging (not served here): the messaging service base
// (FirebaseMessagingService). A started intent is handed on, on the calling thread: the action
// "com.google.firebase.messaging.NEW_TOKEN" to onNewToken with its "token" extra; any other intent
// is a message whose extras are the message Bundle, to onDeletedMessages when its "message_type"
// is "deleted_messages", else to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                Bundle message = intent.getExtras() != null ? intent.getExtras() : new Bundle();
                if ("deleted_messages".equals(message.getString("message_type"))) {
                    onDeletedMessages();
                } else {
                    onMessageReceived(new RemoteMessage(message));
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
