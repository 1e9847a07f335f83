/*
 * Receives Firebase Cloud Messaging callbacks and turns each incoming message into a system
 * notification that opens MainActivity. onMessageReceived picks a title and a body from the
 * message, preferring the data payload whenever it has entries, and hands them to
 * sendNotification. sendNotification builds the notification, creates its channel on Android 8.0
 * and later, and posts it. onNewToken passes a refreshed registration token to the app's
 * preference manager and then to sendRegistrationToServer.
 */
package com.jaldatix.shalom.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jaldatix.shalom.MainActivity;
import com.jaldatix.shalom.R;
import com.jaldatix.shalom.utility.App;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {//*************** Called when message is received.
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // A message whose data map has at least one entry takes this branch even if it also has a
        // notification part; the body then comes from the data key "message", and is null when
        // that key is absent.
        if (remoteMessage.getData().size() > 0) {//**************** Check if message contains a data payload.
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            // a data-only message carries no notification part
            String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
            sendNotification(title, remoteMessage.getData().get("message"));
        } else if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getTitle() + ""+remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }


    @Override
    public void onNewToken(String token) {
        Log.e(TAG, "Refreshed token");

        App.getInstance().getPrefManager().setFcmRegistrationId(token);
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.e(TAG, "Short lived task is done.");
    }


    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(String messageTitle,String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // FLAG_ONE_SHOT lets the pending intent fire only once; FLAG_IMMUTABLE, required from
        // target 31 on, keeps its intent from being changed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.logo_main)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager  notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);



        // Notification channels exist only from API 26; creating one whose id already exists does
        // not add a second channel, so this runs for every message.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the one this service posted before,
        // so at most one of them is shown at a time.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
