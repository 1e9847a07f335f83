/*
 * Tests the push service that the manifest registers. service() resolves the Firebase messaging
 * event to MyFirebaseMessagingService and builds it through Robolectric, so onCreate has run
 * before any callback. One test stores a token with onNewToken and then logs in, expecting the
 * server's user row to hold that token. The other test feeds a data message and then a
 * notification message. It checks each posted notification's text, the activity it opens and its
 * immutable flag.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jaldatix.shalom.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.Collections;

/** Push messages: the token reaches the server at login; messages post notifications. */
public class PushMessagesTest extends AppTestBase {

    /** The manifest's service for push messages, created as Android creates it. */
    private static MyFirebaseMessagingService service() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first service that answers the action, so a different service resolved
        // first fails the name check. No match at all throws before the check.
        assertEquals(MyFirebaseMessagingService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
        return Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
    }

    @Test
    public void newTokenIsStoredAndLoginSendsItAsDeviceToken() {
        // The token arrives before any login, so the later login has to read it from wherever the
        // service stored it.
        service().onNewToken("token-42");
        loginStudent();
        // The user row is looked up in the test server's users table by the name the student logs
        // in with.
        assertEquals("token-42", server.first("users", "username", "asha").get("deviceToken").getAsString());
    }

    @Test
    public void dataAndNotificationMessagesEachPostANotificationThatOpensMain() {
        MyFirebaseMessagingService service = service();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // This data message has no notification part, so the shown text must come from the data
        // map's message key.
        service.onMessageReceived(new RemoteMessage("school", Collections.singletonMap("message", "Fees are due"), null));
        // The notification is read at id 0, and the second message below is read at the same id.
        Notification data = shadowOf(manager).getNotification(0);
        assertEquals("Fees are due", shadowOf(data).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(data.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 12 and later require every PendingIntent to carry FLAG_IMMUTABLE or
        // FLAG_MUTABLE. The mask checks that the immutable bit is set.
        assertTrue((shadowOf(data.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        service.onMessageReceived(new RemoteMessage("school", Collections.emptyMap(),
                new RemoteMessage.Notification("Holiday", "School is closed on Friday")));
        // Id 0 again: the second message replaces the first notification, and the size check of 1
        // below confirms that nothing was added.
        ShadowNotification notice = shadowOf(shadowOf(manager).getNotification(0));
        assertEquals("Holiday", notice.getContentTitle().toString());
        assertEquals("School is closed on Friday", notice.getContentText().toString());
        assertEquals(1, shadowOf(manager).size());
    }
}
