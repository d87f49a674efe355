/*
 * Handles incoming Google Cloud Messaging intents on the IntentService worker thread. Only a
 * signed-in, non-anonymous user gets any handling. For such a user it logs send errors and
 * server-side deletions. For a normal message it syncs LanteMex messages and reads the unread
 * count and the single-message id. It then posts a status-bar notification, shows an in-app dialog
 * when suitable, and broadcasts the same data for any listening tile. The wake lock taken by
 * GcmBroadcastReceiver is released after the branches, whether or not a message was processed.
 */
package com.mirivio.android.help;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.AppVisibilityTracker;
import com.mirivio.android.R;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.ui.NotificationBuilder;
import com.mirivio.android.ui.NotificationBuilderFactory;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.SessionManager;

public class GcmIntentService extends IntentService {

    /**
     * The name passed to super labels the IntentService worker thread.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // getUser() is called twice; the null check guards the second call. A missing or anonymous
        // user gets no logging or notification, but the wake lock is still released below.
        if (Application.getAppComponent().userProvider().getUser() != null && !Application.getAppComponent().userProvider().getUser().isAnonymous()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.e(GcmIntentService.class.getSimpleName(), "GCM Send error: " + extras.toString());
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.w(GcmIntentService.class.getSimpleName(), "GCM Deleted messages on server: " + extras.toString());
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)){
                Log.d(GcmIntentService.class.getSimpleName(), "GCM Received: " + extras.toString());

                // A sync failure is logged, not rethrown, so the notification is still built from
                // whatever messages are stored locally.
                try {
                    LanteMexService.getInstance().syncMessages();
                } catch (LanteMexService.LanteMexServiceException e) {
                    Log.e(GcmIntentService.class.getSimpleName(), "Could not sync lantemex messages", e);
                }
                // first is the unread count; second is a message id only when exactly one message
                // is unread, otherwise null.
                Pair<Integer, String> data = HelpNotificationHelper.getHelpNotificationData();
                sendNotification(data.first, data.second);
                showDialog(data.first, data.second);
                showFlowTile(data.first, data.second);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Broadcasts the count and id so in-app views can refresh; receivers must read the same extra
     * key names.
     */
    private void showFlowTile(int numNewMessages, String helpMsgId) {
        Intent pushIntent = new Intent("com.mirivio.android.help.lantemex.LANTEMEX_NOTIFICATIONS_CHANGED");
        pushIntent.putExtra("NUM_NOTIFICATIONS_EXTRA", numNewMessages);
        pushIntent.putExtra("HELP_NOTIFICATION_ID_EXTRA", helpMsgId);
        Application.getContext().sendBroadcast(pushIntent);
    }

    /**
     * The dialog appears only while the app is in the foreground and no reading session is active,
     * so a push never interrupts reading. FLAG_ACTIVITY_NEW_TASK is needed because startActivity
     * is called from a Service context.
     */
    private void showDialog(int numNewMessages, String helpMsgId) {
        if(AppVisibilityTracker.INSTANCE.isInForeground() && !Application.getAppComponent().readingSessionManager().isInReadingSession()) {
            Intent intent = new Intent(this, ShowDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.lantemex_push_notification_dialog);
            intent.putExtra("NUM_NOTIFICATIONS_EXTRA", numNewMessages);
            intent.putExtra("HELP_NOTIFICATION_ID_EXTRA", helpMsgId);

            startActivity(intent);
        }
    }

    /**
     * Fills the builder's custom RemoteViews with the icon, title and count text. A tap opens the
     * messages through AppLoading with the id, which is null when zero or several are unread.
     * FLAG_UPDATE_CURRENT with request code 0 makes each new push replace the extras of the
     * earlier pending intent.
     */
    private void sendNotification(int numNewMessages, String helpMsgId) {
        NotificationBuilder notificationBuilder = NotificationBuilderFactory.getLanteMexNotificationBuilder();

        Notification notification = notificationBuilder.build();
        // The builder must supply a custom content view with image, title and text ids, since it
        // is dereferenced directly.
        RemoteViews contentView = notification.contentView;

        String koboCare = getString(R.string.kobo_care);
        String notificationText = HelpNotificationHelper.getNotificationText(this, numNewMessages);


        contentView.setImageViewResource(R.id.image, R.drawable.lantemex_api_notification);
        contentView.setTextViewText(R.id.title, koboCare);
        contentView.setTextViewText(R.id.text, notificationText);


        notification.tickerText = koboCare;

        Intent resultIntent = HelpNotificationHelper.getMessagesIntent(this, helpMsgId, true, true);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        notification.contentIntent = resultPendingIntent;
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel so the
        // notification is removed once tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 600 makes a newer push update the existing notification instead of adding a
        // second one.
        mNotificationManager.notify(600, notification);
    }
}
