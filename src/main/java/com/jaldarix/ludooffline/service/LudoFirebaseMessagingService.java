/*
 * Receives Firebase Cloud Messaging messages, logs any data payload, and turns a notification
 * payload into a local system notification that opens MainActivity when tapped. For a notification
 * payload it builds a PendingIntent, a NotificationCompat with the default notification sound and
 * auto-cancel, makes sure the "default" channel exists on Android 8.0 and later, and then posts
 * the notification. New registration tokens are only logged.
 */
package com.jaldarix.ludooffline.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.bsw.games.apnaludo.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class LudoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The data payload is only logged here and does not trigger any other action.
        if (remoteMessage.getData().size() > 0) {
            Log.d("###","fcm: "+remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification messageBody = remoteMessage.getNotification();
            Log.d("###","notification: getTitle"+ messageBody.getTitle());
            Log.d("###","notification:getBody "+messageBody.getBody());

            // Create and show a simple notification containing the received FCM message.
            Intent intent = new Intent(this, MainActivity.class);
            // With FLAG_ONE_SHOT the pending intent can be sent once and is then cancelled.
            // FLAG_IMMUTABLE is required from Android 12 (target SDK 31) on.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // Uses the device's default notification sound.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id "default" must match the channel created below, because on Android
            // 8.0 and later a notification posted to a missing channel is not shown.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
            notificationBuilder.setSmallIcon(R.drawable.invite_notif_icon);
            notificationBuilder.setContentTitle(messageBody.getTitle());
            notificationBuilder.setContentText(messageBody.getBody());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("default",
                        "Channel name",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Channel description");
                // Creating a channel whose id already exists only updates its name and
                // description, so calling this on every message does no harm.
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    @Override
    public void onNewToken(String s) {
        // The new token is only written to the log and is not sent anywhere from this method.
        Log.d("###", "onNewToken: "+s);
    }

}
