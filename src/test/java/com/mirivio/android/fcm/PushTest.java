package com.mirivio.android.fcm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.mirivio.android.Application;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Push for a signed-in user: a new token is registered with the store, and a data message that Play services
 * broadcasts reaches the app's messaging service through the manifest's receiver and posts its notification.
 */
@RunWith(HostRunner.class)
public class PushTest {

    @Test
    public void tokenIsRegisteredAndDataMessagePostsItsNotification() throws Exception {
        SignIn.newUser();
        Context app = RuntimeEnvironment.getApplication();
        // the host binds the app's messaging service when the messaging library asks for it
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, KoboFirebaseMessagingService.class),
                Robolectric.buildService(KoboFirebaseMessagingService.class, bind).create().get().onBind(bind));

        // the messaging library hands a new token to the app, as it does when the token changes
        new FcmBroadcastProcessor(app).process(new Intent("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "fcm-token-AAA111"));
        String deviceId = Application.getAppComponent().uniqueIdProvider().getDeviceId(true);
        assertTrue("the store gets the token and this device's id", BookDownloadAndOpenTest.waitFor(() ->
                Files.readAllLines(Path.of("target/store-server.log")).stream().anyMatch(line -> line.startsWith(
                        "POST /v1/notifications/registration?RegistrationToken=fcm-token-AAA111&")
                        && line.contains("&DeviceId=" + deviceId + " "))));

        // a data message, as Play services broadcasts it to the app (the manifest's receiver hands it to the service)
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "1000000000").putExtra("google.message_id", "0:1")
                .putExtra("google.delivered_priority", "normal").putExtra("google.original_priority", "normal")
                .putExtra("campaign_id", "spring-sale-42").putExtra("title", "Spring sale")
                .putExtra("body", "Two new thrillers are 40% off"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("the message's notification is posted", BookDownloadAndOpenTest.waitFor(() ->
                shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                        "Spring sale".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                        && "Two new thrillers are 40% off".equals(
                                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))));
    }
}
