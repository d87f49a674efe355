/*
 * Builds a low-priority notification about new recommendations on the "recommendations" channel.
 * Tapping it opens AppLoading with a launch-recommendations action, and the notification clears
 * itself once tapped.
 */
package com.mirivio.android.recommendations;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mirivio.android.R;
import com.mirivio.android.screens.AppLoading;

public class RecommendationsNotificationBuilder {

    private final Context mContext;

    RecommendationsNotificationBuilder(Context context) {
        mContext = context;
    }

    public Notification createNotification() {
        final Intent notificationIntent = getNotificationIntent();

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "recommendations");
        builder.setSmallIcon(R.drawable.system_notification);
        builder.setColor(mContext.getResources().getColor(R.color.primary_color));
        builder.setAutoCancel(true);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent of the same
        // shape, and FLAG_IMMUTABLE keeps the intent from being changed by its receiver.
        builder.setContentIntent(PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setPriority(NotificationCompat.PRIORITY_LOW);

        builder.setTicker(mContext.getString(R.string.recommendation_ticker_text_plural));
        builder.setContentTitle(mContext.getString(R.string.recommendation_ticker_text_plural));
        builder.setContentText(mContext.getString(R.string.new_recommended_books));

        return builder.build();
    }

    private Intent getNotificationIntent() {
        Intent intent = new Intent(mContext, AppLoading.class);
        intent.setAction("com.mirivio.android.LaunchRecommendationsView");
        // NEW_TASK allows the launch from a context that is not an activity, and CLEAR_TOP removes
        // activities above an existing AppLoading.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
