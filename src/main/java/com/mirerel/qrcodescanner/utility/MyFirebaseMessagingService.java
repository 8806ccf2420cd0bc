/*
 * Turns each incoming push message into one system notification. Title, body, sound flag and image
 * address come from the notification payload, which is rebuilt from the raw bundle when needed,
 * and an optional "link" entry comes from the data payload. A non-empty link makes a tap open that
 * address in a viewing app. Otherwise a tap starts MainActivity on top of its declared parent
 * activities in a fresh task. An image address is downloaded into the large icon before posting,
 * and token refreshes are only logged.
 */
package com.mirerel.qrcodescanner.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;
import com.mirerel.qrcodescanner.MainActivity;
import com.mirerel.qrcodescanner.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    // Builds and shows a notification for a received message.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String imageUrlStr = "";

        // Check if message contains a notification payload.
        if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
            // When no parsed notification exists but the bundle carries notification keys, one is
            // built from it so the title, body and image reads below find them.
            remoteMessage.notification = new RemoteMessage.Notification(new NotificationParams(remoteMessage.bundle));
        }

        RemoteMessage.Notification notification = remoteMessage.notification;
        Uri imgUrl = notification != null && notification.imageUrl != null ? Uri.parse(notification.imageUrl) : null;
        if (imgUrl != null)
            imageUrlStr = imgUrl.toString();
        String title = notification != null ? notification.title : null;

        // A missing title or body becomes an empty string, so the builder never receives null
        // text.
        if (title == null) title = "";
        String body = notification != null ? notification.body : null;

        if (body == null) body = "";
        // Sound is enabled whenever the payload names any sound; the named value itself is not
        // used.
        boolean bodyOn = notification != null ? !(notification.sound == null) : false;

        // Collect the string entries of the data payload, once.
        if (remoteMessage.data == null) {
            Bundle extras = remoteMessage.bundle;
            ArrayMap<String, String> data = new ArrayMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String str = (String) value;
                    // Only String values are kept, and transport keys (google. and gcm. prefixes,
                    // from, message_type, collapse_key) are dropped, so the map holds just the
                    // sender's custom pairs.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, str);
                    }
                }
            }
            // Stored back on the message so later reads reuse the map instead of rebuilding it.
            remoteMessage.data = data;
        }
        String link = (String)remoteMessage.data.getOrDefault("link",null);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Log.v("kml_topic","1");
        Log.v("kml_topic","2");
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a post needs an existing channel; the builder below targets the
            // same "notifChannel" id.
            NotificationChannel channel = new NotificationChannel("notifChannel", "Notification channel", NotificationManager.IMPORTANCE_HIGH);
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        Log.v("kml_topic","3");
        NotificationCompat.Builder bob = new NotificationCompat.Builder(this, "notifChannel");
        bob.setSmallIcon(R.drawable.ic_stat_notif);
        bob.setContentTitle(title);
        bob.setContentText(body);
        bob.setColor(Color.argb(1, 67, 160, 71));
        bob.setAutoCancel(true);

        if (bodyOn) {
            bob.setDefaults(Notification.DEFAULT_SOUND);
        }

        // An empty or missing link leaves the content intent to the MainActivity stack set further
        // down.
        if(link!=null && !link.equals("")) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(link));
            // Opened from the notification, outside any activity, so it needs a task of its own.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent;

            // FLAG_IMMUTABLE exists from API 23, so older releases get only FLAG_UPDATE_CURRENT.
            // Request code 0 with the update flag makes a later message replace the earlier link
            // in the matching pending intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            bob.setContentIntent(pendingIntent);
        }

        // try to add picture (url) to notification.
        if(!imageUrlStr.equals("")) {
            Bitmap bitmap = null;
            // The download runs on the calling thread and blocks it until the stream is read. An
            // IOException is swallowed and leaves bitmap null, and an undecodable stream also
            // yields null.
            try {
                URL url = new URL(imageUrlStr);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
            }
            Log.v("kml_topic","4");
            bob.setLargeIcon(bitmap);
        }

        Log.v("kml_topic","5");
        Intent resultIntent = new Intent(this, MainActivity.class);

        // Build the parent activity stack for MainActivity.
        ArrayList<Intent> intents = new ArrayList<Intent>();

        ComponentName componentName = new ComponentName(this, MainActivity.class);
        // Always 0 because the list is empty, so each parent found goes to the front. Example: if
        // MainActivity's parent is P and P's parent is G, the list goes [P], then [G, P], and
        // after resultIntent [G, P, MainActivity].
        int insertAtIndex = intents.size();
        try {
            while (true) {
                // NavUtils reads the parent declared for the component in the manifest; null ends
                // the walk at the root.
                Intent intent = NavUtils.getParentActivityIntent(this, componentName);
                if (intent == null) {
                    break;
                }
                intents.add(insertAtIndex, intent);
                componentName = intent.getComponent();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A parent name that cannot be found aborts handling of the whole message with an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }

        intents.add(resultIntent);

        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentsArr = intents.toArray(new Intent[0]);
        // The root intent starts a new, cleared task.
        intentsArr[0] = new Intent(intentsArr[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // getActivities launches all the intents together, leaving MainActivity on top with its
        // parents behind it for Back.
        PendingIntent pendingIntent = PendingIntent.getActivities(
                this, 0,intentsArr, PendingIntent.FLAG_UPDATE_CURRENT,
                null);
        // Launch the app from the notification, unless it opens the link
        if (link == null || link.equals("")) {
            bob.setContentIntent(pendingIntent);
        }

        Log.v("kml_topic","6");
        if(notificationManager != null) {
            // The fixed id 18 makes each new message replace the previous notification from this
            // service instead of adding another.
            notificationManager.notify(18, bob.build());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token value itself is not stored or sent anywhere here.
        Log.v("kml_token","token received");
    }

    @Override
    public void onDeletedMessages() {

    }
}
