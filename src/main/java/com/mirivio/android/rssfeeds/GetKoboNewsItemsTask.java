/*
 * Refreshes the news feed in the background and posts one notification when the sync brought in
 * stories newer than the newest one stored before it. The newest published time is read before and
 * after the sync. notify builds the notification text from the new-story count, plus the title
 * when there is a single story, and the notification opens the app on the news screen when tapped.
 */
package com.mirivio.android.rssfeeds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.screens.AppLoading;

public class GetKoboNewsItemsTask extends StatelessAsyncTask {
    private static final String NEWS_CHANNEL_ID = "kobo_news";

    @Override
    protected void doTask() {
        // Must be read before the sync. If it is zero, the check below skips notifying, so having
        // no earlier baseline means nothing is announced.
        long lastNotifyTime = RSSFeedsProvider.getInstance().getMostRecentPublishedTime();
        RSSFeedsProvider.getInstance().handleLanguageChange();

        RSSFeedsProvider.getInstance().syncKoboNewsItems();
        
        long mostRecentPublishedTime = RSSFeedsProvider.getInstance().getMostRecentPublishedTime();
        // Example: the newest time was 1000 before the sync and 1500 after, so stories are counted
        // from 1000; equal times mean nothing new arrived.
        if (lastNotifyTime != 0 && lastNotifyTime < mostRecentPublishedTime) {
            int count = RSSFeedsProvider.getInstance().getStoryCount(lastNotifyTime);
            if (count > 0) {
                notify(count);
            }
        }
    }

    protected void notify(int count) {
        String title = null;

        // Only a single new story gets its title in the text, taken from the first entry the
        // provider returns. For more stories, title stays null and the plural string uses the
        // count.
        if (count == 1) {
            RSSFeedEntry newEntry = RSSFeedsProvider.getInstance().getRSSFeedEntries().get(0);
            title = newEntry.getTitle();
        }

        Context context = Application.getContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(Application.getContext(), NEWS_CHANNEL_ID);

        builder.setSmallIcon(R.drawable.notification_small_icon).setColor(context.getResources().getColor(R.color.rakuten_blue));
        builder.setWhen(System.currentTimeMillis());
        String koboNews = context.getString(R.string.tab_fragments_kobo_news);
        String koboNewsNew = context.getResources().getQuantityString(R.plurals.kobo_news_new, count, count, title);
        builder.setContentTitle(koboNews);
        builder.setContentText(koboNewsNew);
        builder.setTicker(koboNews);

        Intent startIntent = new Intent(context, AppLoading.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.setAction(AppLoading.LAUNCH_KOBO_NEWS_ACTION);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on, and on those versions a notification
        // is not shown without its channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(NEWS_CHANNEL_ID, koboNews, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Fixed id 500, so a later news notification replaces the earlier one instead of stacking.
        nm.notify(500, builder.build());
    }
}
