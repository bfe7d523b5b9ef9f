/*
 * Delivers a push intent carrying gcm.n title and body extras to LudoFirebaseMessagingService
 * through Robolectric's service controller. It then reads the posted notification from the shadow
 * NotificationManager and checks its body text and that its content intent opens MainActivity.
 */
package com.jaldarix.ludooffline.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LudoFirebaseMessagingServiceTest {
    @Test
    public void aPushMessagePostsANotificationThatOpensTheGame() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "Ludo")
                .putExtra("gcm.n.body", "Come back and play");
        // The controller passes the push intent to onStartCommand with flags 0 and start id 1; no
        // real messaging connection is involved.
        Robolectric.buildService(LudoFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) looks up the notification posted with id 0 and no tag, so the test
        // expects the service to post under that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Come back and play", shadowOf(notification).getContentText());
        // getSavedIntent gives the Intent the content PendingIntent wraps, whose component names
        // the activity it opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
