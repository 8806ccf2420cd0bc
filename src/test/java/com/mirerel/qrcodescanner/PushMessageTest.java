/*
 * Delivers a Firebase Cloud Messaging RECEIVE intent to MyFirebaseMessagingService through
 * Robolectric's service controller and checks the notification it posts. receive() creates the
 * service, starts it once with the message, and returns every notification the shadow
 * NotificationManager holds. A message with title and body opens MainActivity when tapped. A
 * "link" extra instead turns the tap into ACTION_VIEW of that link.
 */
package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mirerel.qrcodescanner.utility.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> receive(Intent message) {
        // Flags 0 and start id 1, as for a first start that delivers the message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messagePostsNotificationWithTitleAndBody() {
        // The "gcm.notification." extras carry title and body the way FCM puts them in the intent,
        // and "from" names the topic the message was sent to.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/en")
                .putExtra("gcm.notification.title", "New version")
                .putExtra("gcm.notification.body", "Scan faster than ever");
        List<Notification> posted = receive(message);
        assertEquals(1, posted.size());
        assertEquals("New version", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Scan faster than ever", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void linkInDataOpensTheLinkOnTap() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("gcm.notification.title", "Offer")
                .putExtra("link", "https://example.com/offer");
        List<Notification> posted = receive(message);
        assertEquals(1, posted.size());
        // With no body extra the text is empty, not null.
        assertEquals("", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // nothing opens until the notification is tapped
        assertNull(shadowOf(app).getNextStartedActivity());
        // The PendingIntent's saved intent is what a tap would start.
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
    }
}
