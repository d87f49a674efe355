/*
 * Keeps one system notification, with id 10, in step with the download queue. Callers report
 * status changes and progress through the public notify methods. These update per-batch counters
 * and pick one of two kinds of notification: an ongoing progress or summary form, or a dismissable
 * completed, failed or low-space form. Each update first resolves an optional share PendingIntent
 * on the RxJava io scheduler, then passes texts and intents to updateNotification, which replays
 * the previous builder state into a fresh NotificationBuilderHelper and posts it. Four broadcast
 * receivers handle taps on the posted notification and swiping it away, and setAppContext must run
 * before any other instance method.
 */
package com.mirivio.android.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.fernandocejas.frodo.annotation.RxLogObservable;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.RxHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lazy singleton. The counters, flags and current builder below are shared by every caller, by the
 * share-intent subscription and by the broadcast receivers.
 */
public class DownloadNotificationManager {
    private static DownloadNotificationManager instance;

    /**
     * These constants are built when the class is first loaded, so Application.getContext() must
     * already return a context by then. Prefixing the package name keeps the actions specific to
     * this app.
     */
    private static final String NOTIFICATION_CLEARED_ACTION = Application.getContext().getPackageName() + ".download.DownloadNotificationManager.NotificationCleared";
    private static final IntentFilter NOTIFICATION_CLEARED_FILTER = new IntentFilter(NOTIFICATION_CLEARED_ACTION);

    private static final String COMPLETED_NOTIFICATION_CLICKED_ACTION = Application.getContext().getPackageName() + ".download.DownloadNotificationManager.CompletedNotificationClicked";
    private static final IntentFilter COMPLETED_NOTIFICATION_CLICKED_FILTER = new IntentFilter(COMPLETED_NOTIFICATION_CLICKED_ACTION);

    private static final String FAILED_NOTIFICATION_CLICKED_ACTION = Application.getContext().getPackageName() + ".download.DownloadNotificationManager.FailedNotificationClicked";
    private static final IntentFilter FAILED_NOTIFICATION_CLICKED_FILTER = new IntentFilter(FAILED_NOTIFICATION_CLICKED_ACTION);

    private static final String OUT_OF_SPACE_NOTIFICATION_CLICKED_ACTION = Application.getContext().getPackageName() + ".download.DownloadNotificationManager.OutOfSpaceNotificationClicked";
    private static final IntentFilter OUT_OF_SPACE_NOTIFICATION_CLICKED_FILTER = new IntentFilter(OUT_OF_SPACE_NOTIFICATION_CLICKED_ACTION);

    private Context context;
    private NotificationManager notificationManager;
    private NotificationBuilderHelper notificationBuilder;
    /**
     * Set through setNotificationsDisabled. Every update path returns early while it is true, but
     * a notification that is already shown stays visible.
     */
    private boolean disabled;
    /**
     * Set when the user swipes the notification away, through the delete intent. Updates are
     * blocked until reactivateDismissedNotifications clears it.
     */
    private boolean notificationsDismissed;
    /**
     * True at the start of a batch, so that only the first update of the batch stamps the
     * notification time. That keeps the shown time at the moment the batch began.
     */
    private boolean useCurrentTime = true;
    /**
     * Tells checkAndswitchToCompletedNotification whether anything has been posted since the last
     * full reset.
     */
    private boolean isNotificationVisible;
    /**
     * Counters for the batch that is running. When no downloads remain scheduled, they move to
     * inactiveStats, so that the finished summary can still show the final totals.
     */
    private DownloadStats activeStats = new DownloadStats();
    private DownloadStats inactiveStats = new DownloadStats();

    private PendingIntent completedClickPendingIntent;
    private PendingIntent clearedPendingIntent;
    private PendingIntent failedClickPendingIntent;
    private PendingIntent outOfSpaceClickPendingIntent;

    /**
     * Built once on first progress update and reused afterwards.
     */
    private PendingIntent downloadClickPendingIntent;
    /**
     * Holds the newest share-intent lookup. A newer update unsubscribes it, so a stale lookup
     * cannot post over a newer state.
     */
    private Subscription mShareIntentSubscription;

    private DownloadNotificationManager(){}

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DownloadNotificationManager getInstance()
    {
        if(instance == null)
        {
            instance = new DownloadNotificationManager();
        }
        return instance;
    }

    /**
     * Must be called once before any notify method. It fills in the context, the
     * NotificationManager and the PendingIntents, which later code dereferences without checks. It
     * also registers the four receivers that handle notification clicks and clearing.
     */
    public void setAppContext(Context appContext)
    {
        context = appContext;

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotifications();

        context.registerReceiver(notificationClearedReceiver, NOTIFICATION_CLEARED_FILTER);
        context.registerReceiver(completedNotificationClickedReceiver, COMPLETED_NOTIFICATION_CLICKED_FILTER);
        context.registerReceiver(failedNotificationClickedReceiver, FAILED_NOTIFICATION_CLICKED_FILTER);
        context.registerReceiver(outOfSpaceNotificationClickedReceiver, OUT_OF_SPACE_NOTIFICATION_CLICKED_FILTER);
    }

    /**
     * Unregisters the receivers added in setAppContext, so it must follow that call.
     */
    public void appIsTerminating()
    {
        context.unregisterReceiver(notificationClearedReceiver);
        context.unregisterReceiver(completedNotificationClickedReceiver);
        context.unregisterReceiver(failedNotificationClickedReceiver);
        context.unregisterReceiver(outOfSpaceNotificationClickedReceiver);
    }

    /**
     * All four broadcasts use request code 0. They still give distinct PendingIntents because
     * their actions differ, and setPackage keeps the broadcasts inside this app.
     */
    private void createNotifications()
    {
        Intent onClickIntent = new Intent(COMPLETED_NOTIFICATION_CLICKED_ACTION);
        onClickIntent.setPackage(Application.getContext().getPackageName());
        completedClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, 0);

        Intent onClearedIntent = new Intent(NOTIFICATION_CLEARED_ACTION);
        onClearedIntent.setPackage(Application.getContext().getPackageName());
        clearedPendingIntent = PendingIntent.getBroadcast(context, 0, onClearedIntent, 0);

        onClickIntent = new Intent(FAILED_NOTIFICATION_CLICKED_ACTION);
        onClickIntent.setPackage(Application.getContext().getPackageName());
        failedClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, 0);

        onClickIntent = new Intent(OUT_OF_SPACE_NOTIFICATION_CLICKED_ACTION);
        onClickIntent.setPackage(Application.getContext().getPackageName());
        outOfSpaceClickPendingIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, 0);
    }

    /**
     * Short form for non-progress states. It passes a null image, no pause button and progress 0
     * of 0. With a maximum of 0, NotificationCompat removes the progress bar instead of showing an
     * empty one.
     */
    private void updateNotification(boolean isOnGoing, int tickerTextID,
                                    String titleText, String bodyText,
                                    PendingIntent contentIntent, PendingIntent deleteIntent,
                                    PendingIntent shareIntent, boolean useBigStyle)
    {
        updateNotification(isOnGoing, tickerTextID, titleText, bodyText, null, contentIntent, deleteIntent, 0, 0, false, shareIntent, useBigStyle);
    }

    /**
     * Posts the notification unless it is disabled or dismissed. The first call creates the
     * builder with icon, color and, for big style, the large header icon. Each later call copies
     * the previous helper, so any null text, null intent or negative progress passed here keeps
     * the value from the last post. For example, a summary update that passes progress -1 and -1
     * still shows the percentage set by the previous progress call.
     */
    private void updateNotification(boolean isOnGoing, int tickerTextID,
                                    String titleText, String bodyText, String imageId,
                                    PendingIntent contentIntent, PendingIntent deleteIntent,
                                    int progress, int progressMax, boolean hasPauseButton,
                                    PendingIntent shareIntent, boolean useBigStyle)
    {
        if(!disabled && !notificationsDismissed)
        {
            if (notificationBuilder == null) {
                notificationBuilder = new NotificationBuilderHelper(context);
                notificationBuilder.setSmallIcon(R.drawable.ic_notify_icon);
                notificationBuilder.setColor(context.getResources().getColor(R.color.brand1));
                if (useBigStyle) {
                    notificationBuilder.setBigLargeIcon(R.drawable.download_volume_header_image);
                }
            } else {
                // A fresh NotificationCompat.Builder is created inside the copy, so action buttons
                // from earlier posts are not carried over and addActions does not stack them.
                notificationBuilder = new NotificationBuilderHelper(notificationBuilder);
            }

            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    if (!TextUtils.isEmpty(titleText)) {
                        notificationBuilder.setContentTitle(titleText);
                    }
                    if (!TextUtils.isEmpty(bodyText)) {
                        notificationBuilder.setContentText(bodyText);
                    }
                    if (contentIntent != null) {
                        notificationBuilder.setContentIntent(contentIntent);
                    }
                    if (deleteIntent != null) {
                        notificationBuilder.setDeleteIntent(deleteIntent);
                    }
                    // Negative values mean "keep the previous progress"; the
                    // updateActiveDownloadSummaryText path passes -1 and -1 to do this.
                    if (progress >= 0 && progressMax >= 0) {
                        notificationBuilder.setProgress(progressMax, progress);
                    }
                    // -1 means no new ticker. NotificationBuilderHelper.setTicker also ignores 0,
                    // which is the stored value on a fresh helper.
                    if (tickerTextID != -1) {
                        notificationBuilder.setTicker(tickerTextID);
                    }
                    notificationBuilder.setAutoCancel(!isOnGoing);


                    // Example: for a batch of three downloads, the first update stamps the time
                    // and clears the flag. Later updates keep that time until the scheduled count
                    // falls to 0, at which point the next update stamps the time again.
                    if (useCurrentTime) {
                        useCurrentTime = false;
                        notificationBuilder.setWhen(System.currentTimeMillis());
                    }

                    if (DownloadManager.getInstance().getNumScheduledDownloads() == 0) {
                        useCurrentTime = true;
                    }
                }

                @Override
                protected void onPostExecute() {
                    // Set here, just before building, so the image id is compared with the one
                    // carried over from the previous helper and an unchanged cover is not fetched
                    // again.
                    if (useBigStyle && !TextUtils.isEmpty(imageId)) {
                        notificationBuilder.setBigPicture(imageId);
                    }

                    notificationBuilder.addActions(hasPauseButton, shareIntent);
                    // Every state uses id 10, so each post replaces the previous notification
                    // instead of adding a new one.
                    notificationManager.notify(10, notificationBuilder.build(useBigStyle));
                    isNotificationVisible = true;
                }
            }.submit();


        }
    }

    /**
     * Used for batch pause and connection-wait events. It only turns an already posted
     * notification into the completed form, so nothing appears if no notification has been shown
     * since the last full reset.
     */
    private void checkAndswitchToCompletedNotification(int tickerTextID)
    {
        if (isNotificationVisible)
        {
            switchToCompletedNotification(tickerTextID, null, null, null);
        }
    }

    /**
     * When nothing remains scheduled, active counters move to inactiveStats first, so
     * getDownloadStatsStrings reads the final totals. The notification is posted only if both
     * title and body are non-empty. It is not ongoing, so a tap clears it, and a tap is handled by
     * completedNotificationClickedReceiver.
     */
    private void switchToCompletedNotification(final int tickerTextID,
                                               final String title, final String author, final String contentUrl)
    {
        if (DownloadManager.getInstance().getNumScheduledDownloads() == 0) {
            resetDownloadStats(false);
        }
        final Pair<String, String> titleAndBody = getDownloadStatsStrings(title, author);
        if(!TextUtils.isEmpty(titleAndBody.first) && !TextUtils.isEmpty(titleAndBody.second)) {
            final Action1<PendingIntent> updateAction = shareIntent -> {
                updateNotification(false, tickerTextID, titleAndBody.first,
                        titleAndBody.second, completedClickPendingIntent,
                        clearedPendingIntent, shareIntent, true);
            };
            updateNotificationWithShareIntent(title, author, contentUrl, updateAction);
        }
    }

    /**
     * Returns the title first and the body second. While downloads are scheduled, the total is
     * recomputed as completed plus failed plus queued. For example, with 2 completed, 1 failed and
     * 3 queued, the total is 6 and the summary template receives 2, 6 and the failed-count text.
     * When nothing is scheduled, inactiveStats is used as stored.
     */
    private Pair<String, String> getDownloadStatsStrings(String volTitle, String author)
    {
        int numScheduledDownloads = DownloadManager.getInstance().getNumScheduledDownloads();
        int numActiveDownloads = DownloadManager.getInstance().getDownloadQueueSize();
        boolean isInProgress = numScheduledDownloads > 0;
        DownloadStats stats = isInProgress ? activeStats : inactiveStats;

        if(isInProgress)
        {
            stats.totalDownloads = stats.completedDownloads + stats.failedDownloads + numActiveDownloads;
        }

        String summaryText = null;
        String bodyText = null;

        // A total of 0 or 1 takes the single-download texts below.
        if(stats.totalDownloads > 1)
        {
            String failedText = "";
            if(stats.failedDownloads > 0){
                failedText = context.getString(R.string.dm_failed_downloads, stats.failedDownloads);
            }
            summaryText = context.getString(R.string.dm_summary_multiple_downloads_template, stats.completedDownloads, stats.totalDownloads, failedText);
            if(isInProgress)
            {
                // A null title leaves the body null, and callers then skip the post.
                bodyText = TextUtils.isEmpty(volTitle) ? null : context.getString(R.string.dm_body_currently_downloading, volTitle);
            }
            else
            {
                bodyText = context.getString(R.string.dm_body_complete);
            }
        }
        else{
            // A failure takes priority, then a running download, then a completed one. Otherwise
            // the notification reads as paused.
            if (stats.failedDownloads > 0) {
                summaryText = context.getString(2131297014);
            } else if (isInProgress) {
                summaryText = getBookDescriptionString(volTitle, author);
            } else if (stats.completedDownloads > 0) {
                summaryText = context.getString(R.string.dm_summary_download_complete);
            } else {
                summaryText = context.getString(R.string.dm_summary_download_paused);
            }

            if (isInProgress) {
                bodyText = context.getString(R.string.dm_body_downloading);
            } else {
                // When the batch has ended with no title, this is an empty string, so
                // switchToCompletedNotification does not post.
                bodyText = getBookDescriptionString(volTitle, author);
            }
        }

        return new Pair<>(summaryText, bodyText);
    }

    /**
     * Gives "title" plus author through the template when both are present, and the title alone
     * when there is no author. An empty or null title always gives an empty string, even if an
     * author is given.
     */
    private String getBookDescriptionString(String title, String author){

        if(!TextUtils.isEmpty(title)){
            if(!TextUtils.isEmpty(author)){
                title = context.getString(R.string.dm_book_description_template, title, author);
            }
        }else{
            title = "";
        }

        return title;
    }

    /**
     * Unlike the completed path, this posts even if the texts are empty, and it has no share
     * action. Big style, and so the big picture, is used only while other downloads are still
     * queued.
     */
    private void switchToFailedNotification(String volumeTitle, String author)
    {
        if(DownloadManager.getInstance().getNumScheduledDownloads() == 0) {
            resetDownloadStats(false);
        }
        Pair<String, String> titleAndBody = getDownloadStatsStrings(volumeTitle, author);
        boolean isStillDownloading = DownloadManager.getInstance().getDownloadQueueSize() > 0;
        updateNotification(false, R.string.failed_tap_to_see_status, titleAndBody.first, titleAndBody.second,
                failedClickPendingIntent, clearedPendingIntent, null, isStillDownloading);
    }

    /**
     * Uses fixed low-space texts and leaves the counters untouched. A tap is routed to
     * outOfSpaceNotificationClickedReceiver.
     */
    void notifyOutOfSpaceError()
    {
        String title = context.getString(R.string.dm_summary_low_space);
        String body = context.getString(R.string.dm_body_low_space);
        boolean isStillDownloading = DownloadManager.getInstance().getDownloadQueueSize() > 0;
        updateNotification(false, R.string.dm_summary_low_space, title, body,
                outOfSpaceClickPendingIntent, clearedPendingIntent, null, isStillDownloading);
    }

    public void setNotificationsDisabled(final boolean notificationsDisabled)
    {
        disabled = notificationsDisabled;
    }

    /**
     * Cancels the shared notification id and fully resets the counters and visibility. It does not
     * set the dismissed flag, so later updates post again.
     */
    public synchronized void clearDownloadNotifications(){
        notificationManager.cancel(10);
        resetDownloadStats(true);
    }

    /**
     * A full reset (true) wipes both counter sets and the visibility flag. A partial reset (false)
     * moves the finished batch's counters to inactiveStats, but only when they are non-empty. So
     * repeated partial resets after a batch ends keep the last totals instead of replacing them
     * with zeros.
     */
    private void resetDownloadStats(final boolean shouldResetInactiveStatsAlso)
    {
        if (shouldResetInactiveStatsAlso) {
            inactiveStats = new DownloadStats();
            isNotificationVisible = false;
        } else if (!activeStats.isEmpty()) {
            inactiveStats = activeStats;
        }

        activeStats = new DownloadStats();
        useCurrentTime = true;
    }

    /**
     * Uses the waiting-to-download ticker and no pause button.
     */
    synchronized void updateActiveDownloadSummaryText(String volTitle, String author, String imageId, String contentUrl) {
        updateActiveDownloadSummaryText(R.string.dm_ticker_waiting_to_download, volTitle, author, imageId, false, contentUrl);
    }

    /**
     * Posts an ongoing summary only while the queue is non-empty and both texts exist. Passing a
     * null content intent and progress of -1 keeps the click target and bar from the previous
     * post.
     */
    private synchronized void updateActiveDownloadSummaryText(int tickerTextID, String volTitle, String author, String imageId, boolean hasPauseButton, String contentUrl)
    {
        int numActiveDownloads = DownloadManager.getInstance().getDownloadQueueSize();

        if(numActiveDownloads > 0) {
            final Pair<String, String> titleAndBody = getDownloadStatsStrings(volTitle, author);
            if (!TextUtils.isEmpty(titleAndBody.first) && !TextUtils.isEmpty(titleAndBody.second)) {
                final Action1<PendingIntent> updateAction = shareIntent -> {
                    updateNotification(true, tickerTextID, titleAndBody.first, titleAndBody.second, imageId,
                            null, clearedPendingIntent, -1, -1, hasPauseButton, shareIntent, true);
                };
                updateNotificationWithShareIntent(volTitle, author, contentUrl, updateAction);
            }
        }
    }

    /**
     * With a notifier, COMPLETE and FAILED bump the active counters before the texts are built.
     * Without a notifier, only PAUSED acts, using empty texts. Two updates in a row both go
     * through updateNotificationWithShareIntent, so if the first share lookup has not emitted yet,
     * the second unsubscribes it and only the second form is posted.
     */
    public void notifyStatusChange(final DownloadNotifier notifier, final DownloadStatus currentDownloadStatus, final DownloadStatus previousDownloadStatus, final int percentComplete)
    {
        if(disabled || notificationsDismissed) {
            return;
        }
        // Let's initialize variables used below the switch statement
        String volumeTitle = null;
        String volumeAuthor = null;
        String imageId = null;
        String contentUrl = null;

        if(notifier != null)
        {
            volumeTitle = notifier.getVolumeTitle();
            volumeAuthor = notifier.getVolumeAuthor();
            imageId = notifier.getImageId();
            contentUrl = notifier.getContentUrl();

            switch(currentDownloadStatus)
            {
                case COMPLETE:
                {
                    activeStats.completedDownloads++;
                    updateActiveDownloadSummaryText(volumeTitle, volumeAuthor, imageId, contentUrl);
                    switchToCompletedNotification(R.string.dm_ticker_download_complete, volumeTitle, volumeAuthor, contentUrl);
                    break;
                }
                case FAILED:
                {
                    activeStats.failedDownloads++;
                    updateActiveDownloadSummaryText(volumeTitle, volumeAuthor, imageId, contentUrl);
                    switchToFailedNotification(volumeTitle, volumeAuthor);
                    break;
                }
                case ACTIVE:
                    // A status change to ACTIVE passes true for isNewDownload, so the waiting
                    // ticker is shown. Plain progress calls pass false.
                    updateProgressNotification(volumeTitle, volumeAuthor, percentComplete, true, imageId, contentUrl);
                    break;
                case WAITING_FOR_CONNECTION:
                case PAUSED:
                    updateActiveDownloadSummaryText(volumeTitle, volumeAuthor, imageId, contentUrl);
                    switchToCompletedNotification(R.string.dm_ticker_download_paused, volumeTitle, volumeAuthor, contentUrl);
                    break;
                // else do nothing for now
            }
        }
        else
        {
            if(currentDownloadStatus == DownloadStatus.PAUSED)
            {
                updateActiveDownloadSummaryText(volumeTitle, volumeAuthor, imageId, contentUrl);
            }
        }

        // Runs whether or not a notifier was given. For QUEUED, previousDownloadStatus must be
        // non-null, and it decides between the resumed and the waiting ticker. Both ticker choices
        // add the pause button.
        switch(currentDownloadStatus) {
            case QUEUED:
                if(previousDownloadStatus.isResumable()) {
                    updateActiveDownloadSummaryText(R.string.dm_ticker_download_resumed, volumeTitle, volumeAuthor, imageId, true, contentUrl);
                } else {
                    updateActiveDownloadSummaryText(R.string.dm_ticker_waiting_to_download, volumeTitle, volumeAuthor, imageId, true, contentUrl);
                }
                break;
        }
    }

    /**
     * Handles status changes that apply to the whole queue, so no title, author, image or URL is
     * available. As a result, the multi-download body is null and the single-download body is
     * empty. Both fail the non-empty checks, so the summary and completed paths post nothing in
     * those cases.
     */
    public void notifyStatusChangeForMultiple(final DownloadStatus currentDownloadStatus)
    {
        if (disabled || notificationsDismissed) {
            return;
        }

        switch (currentDownloadStatus) {
            case PAUSED:
                updateActiveDownloadSummaryText(null, null, null, null);
                checkAndswitchToCompletedNotification(R.string.dm_ticker_download_paused);
                break;

            case WAITING_FOR_CONNECTION:
                checkAndswitchToCompletedNotification(R.string.dm_ticker_download_paused);
                break;

            case QUEUED:
                updateActiveDownloadSummaryText(R.string.dm_ticker_download_resumed, null, null, null, true, null);
                break;
        }
    }

    /**
     * The notifier must be non-null. It passes false for isNewDownload, so progress updates carry
     * no ticker.
     */
    public void notifyDownloadProgress(DownloadNotifier notifier, int percentDownloaded)
    {
        if(disabled || notificationsDismissed) {
            return;
        }
        updateProgressNotification(notifier.getVolumeTitle(), notifier.getVolumeAuthor(), percentDownloaded, false, notifier.getImageId(), notifier.getContentUrl());
    }

    public void notifyDownloadPaused(DownloadNotifier notifier)
    {
        if(disabled || notificationsDismissed) {
            return;
        }
        updateActiveDownloadSummaryText(notifier.getVolumeTitle(), notifier.getVolumeAuthor(), notifier.getImageId(), notifier.getContentUrl());
        switchToCompletedNotification(R.string.dm_ticker_download_paused, notifier.getVolumeTitle(), notifier.getVolumeAuthor(),
                                        notifier.getContentUrl());
    }

    /**
     * Posts an ongoing notification with a percentage out of 100 and a pause button. A tap opens
     * the app's main screen through an activity PendingIntent.
     */
    private void updateProgressNotification(final String volumeTitle, final String volumeAuthor,
                                            int percentComplete, final boolean isNewDownload,
                                            final String imageId, final String contentUrl)
    {
        final int tickerTextID = isNewDownload ?  R.string.dm_ticker_waiting_to_download : -1;
        final Pair<String, String> titleAndBody = getDownloadStatsStrings(volumeTitle, volumeAuthor);
        if(downloadClickPendingIntent == null) {
            Intent clickIntent;
            int navId;
            // The request code is 0 for one branch and the nav type's ordinal times 100 for the
            // other. This keeps the activity PendingIntent separate from others built with the
            // same request code.
            if (Application.isKoboAndNotZeus()) {
                clickIntent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
                navId = 0;
            } else {
                MainNavType mainNavType = MainNavType.MY_BOOKS;
                clickIntent = Application.getAppComponent().navigationHelper().createMainNavIntent(context, mainNavType);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navId = mainNavType.ordinal() * 100;
            }
            downloadClickPendingIntent = PendingIntent.getActivity(context, navId, clickIntent, 0);
        }
        final Action1<PendingIntent> updateAction = (shareIntent) -> {
            updateNotification(true, tickerTextID, titleAndBody.first, titleAndBody.second, imageId,
                    downloadClickPendingIntent, clearedPendingIntent, percentComplete, 100, true, shareIntent, true);
        };

        updateNotificationWithShareIntent(volumeTitle, volumeAuthor, contentUrl, updateAction);
    }

    /**
     * Unsubscribes any earlier lookup before starting a new one, so only the newest update action
     * runs. No observeOn is applied, so the action, and the updateNotification call it makes, run
     * on the io scheduler thread. Errors are logged through RxHelper instead of being thrown.
     */
    private void updateNotificationWithShareIntent(String volumeTitle, String volumeAuthor, String contentUrl, Action1<PendingIntent> updateAction) {
        if (mShareIntentSubscription != null && !mShareIntentSubscription.isUnsubscribed()) {
            mShareIntentSubscription.unsubscribe();
        }
        mShareIntentSubscription = getShareIntentAsync(volumeTitle, volumeAuthor, contentUrl)
                .subscribe(updateAction,
                        RxHelper.errorAction(DownloadNotificationManager.class.getSimpleName(), "Error updating notification"));
    }

    @RxLogObservable
    private Observable<PendingIntent> getShareIntentAsync(final String volTitle, final String volAuthor, final String contentUrl) {
        // defer moves the getShareIntent call to subscription time, so the work runs on the io
        // scheduler and not on the caller's thread.
        return Observable.defer(() -> Observable.just(getShareIntent(volTitle, volAuthor, contentUrl)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns null when the title or URL is empty, and addActions then leaves out the share
     * button. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each call
     * replaces its extras with the newest book.
     */
    private PendingIntent getShareIntent(String volTitle, String volAuthor, String contentUrl)
    {
        PendingIntent pendingIntent = null;
        if (!TextUtils.isEmpty(volTitle) && !TextUtils.isEmpty(contentUrl)) {
            final Intent shareIntent = ShareHelper.INSTANCE.createRecommendationShareIntent(volTitle, volAuthor, contentUrl);
            pendingIntent = PendingIntent.getActivity(context, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * Only lifts the block set by the cleared receiver. It posts nothing itself; the next notify
     * call does.
     */
    public void reactivateDismissedNotifications()
    {
        notificationsDismissed = false;
    }

    /**
     * Runs when the user clears the notification. Counters are wiped and all updates are
     * suppressed until reactivateDismissedNotifications is called.
     */
    private final BroadcastReceiver notificationClearedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            resetDownloadStats(true);
            notificationsDismissed = true;
        }
    };

    /**
     * A full reset means the next batch starts its counts and timestamp from zero.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver context,
     * not from an activity.
     */
    private final BroadcastReceiver completedNotificationClickedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            resetDownloadStats(true);
            Intent clickIntent;
            if (Application.isKoboAndNotZeus()) {
                clickIntent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
            } else {
                clickIntent = new Intent(AppLoading.LAUNCH_LIBRARY_ACTION);
            }
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(clickIntent);
        }
    };

    /**
     * Same behaviour as the completed-click receiver: full reset, then open the app.
     */
    private final BroadcastReceiver failedNotificationClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetDownloadStats(true);
            Intent clickIntent;
            if (Application.isKoboAndNotZeus()) {
                clickIntent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
            } else {
                clickIntent = new Intent(AppLoading.LAUNCH_LIBRARY_ACTION);
            }
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(clickIntent);
        }
    };

    /**
     * Unlike the other click receivers, this keeps the counters. It only marks the notification as
     * not visible, so batch pause events no longer switch it to the completed form.
     */
    private final BroadcastReceiver outOfSpaceNotificationClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent clickIntent;
            if (Application.isKoboAndNotZeus()) {
                clickIntent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
            } else {
                clickIntent = new Intent(AppLoading.LAUNCH_LIBRARY_ACTION);
            }
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(clickIntent);
            isNotificationVisible = false;
        }
    };

    /**
     * Counters for one batch. totalDownloads is written only while downloads are scheduled, and
     * getDownloadStatsStrings reads it for the "x of y" summary.
     */
    private static class DownloadStats
    {
        private int completedDownloads;
        private int failedDownloads;
        private int totalDownloads;

        /**
         * The counters only count upward from zero, so the sum is 0 only when all three are 0.
         */
        public boolean isEmpty() {
            return completedDownloads + failedDownloads + totalDownloads == 0;
        }
    }

    /**
     * Inner class, so it uses the manager's context. Every setter also stores its value, which
     * lets the copy constructor replay the state into a new NotificationCompat.Builder.
     */
    class NotificationBuilderHelper {

        private final NotificationCompat.BigPictureStyle bigPictureStyle;

        private final NotificationCompat.Builder builder;
        private int smallIcon;
        private int color;
        private String titleText;
        private String bodyText;
        private PendingIntent contentIntent;
        private PendingIntent deleteIntent;
        private int progressMax;
        private int progress;
        private int tickerText;
        private boolean autoCancel;
        private String imageId;
        private long when;

        private NotificationBuilderHelper(Context context)
        {
            builder = new NotificationCompat.Builder(context);
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
        }

        /**
         * Copies the previous helper's state into a fresh builder. bigPictureStyle is shared, not
         * copied, so a bitmap that arrives later for an earlier helper still shows in this one.
         * imageId is copied so setBigPicture can skip an unchanged image.
         */
        private NotificationBuilderHelper(NotificationBuilderHelper notificationBuilderHelper)
        {
            builder = new NotificationCompat.Builder(context);

            bigPictureStyle = notificationBuilderHelper.bigPictureStyle;

            setSmallIcon(notificationBuilderHelper.smallIcon);
            setColor(notificationBuilderHelper.color);
            setContentTitle(notificationBuilderHelper.titleText);
            setContentText(notificationBuilderHelper.bodyText);
            setContentIntent(notificationBuilderHelper.contentIntent);
            setDeleteIntent(notificationBuilderHelper.deleteIntent);
            setProgress(notificationBuilderHelper.progressMax, notificationBuilderHelper.progress);
            setTicker(notificationBuilderHelper.tickerText);
            setAutoCancel(notificationBuilderHelper.autoCancel);
            setWhen(notificationBuilderHelper.when);
            imageId = notificationBuilderHelper.imageId;
        }

        private void setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            builder.setSmallIcon(smallIcon);
        }

        private void setColor(int color) {
            this.color = color;
            builder.setColor(color);
        }

        private void setContentTitle(String contentTitle) {
            this.titleText = contentTitle;
            builder.setContentTitle(contentTitle);
        }

        /**
         * Also used as the big-picture summary, so the expanded view shows the same body text.
         */
        private void setContentText(String bodyText) {
            this.bodyText = bodyText;
            builder.setContentText(bodyText);
            bigPictureStyle.setSummaryText(bodyText);
        }

        private void setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            builder.setContentIntent(contentIntent);
        }

        private void setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            builder.setDeleteIntent(deleteIntent);
        }

        private void setProgress(int max, int progress) {
            this.progressMax = max;
            this.progress = progress;
            builder.setProgress(max, progress, false);
        }

        /**
         * The resource id is stored even when it is 0 or negative, but only a positive id is
         * resolved and set. So -1 from callers and 0 from a fresh helper both leave the ticker as
         * it was.
         */
        private void setTicker(int ticker) {
            this.tickerText = ticker;
            if (ticker > 0)
            {
                builder.setTicker(context.getString(ticker));
            }
        }

        private void setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            builder.setAutoCancel(autoCancel);
        }

        private void setWhen(long when) {
            this.when = when;
            builder.setWhen(when);
        }

        /**
         * Does nothing when the id matches the last one loaded. Otherwise it loads the tab image,
         * sets it as the big picture, then loads the cover and replaces it. The loads run through
         * an observable subscription, and whatever bitmap the shared style holds when build runs
         * is what gets posted.
         */
        private void setBigPicture(final String imageId) {
            if (!TextUtils.equals(this.imageId, imageId)) {
                this.imageId = imageId;
                final ImageConfig bigTabImage = new ImageConfig(imageId, ImageType.TabOrTOC);
                final ImageConfig bigCoverImage = new ImageConfig(imageId, ImageType.Cover);
                final ImageProvider imageProvider = Application.getAppComponent().imageProvider();
                imageProvider.start(bigTabImage.getImageRequestURL())
                        .save(ImageHelper.INSTANCE.getImageSavePath(bigTabImage))
                        .doOnNext((bitmap) -> bigPictureStyle.bigPicture(bitmap))
                        .flatMap(b -> imageProvider.start(bigCoverImage.getImageRequestURL())
                                .save(ImageHelper.INSTANCE.getImageSavePath(bigCoverImage)))
                        .subscribe(bitmap -> bigPictureStyle.bigPicture(bitmap),
                                RxHelper.errorAction(DownloadNotificationManager.class.getSimpleName(), "Error loading big style pictures"));
            }
        }

        /**
         * Decodes the bitmap from resources each time it is called. It is only called when the
         * first helper is created for a big-style post.
         */
        private void setBigLargeIcon(int resourceId) {
            bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(context.getResources(), resourceId));
        }

        /**
         * Call this once per helper, since each call adds buttons to the builder. The pause button
         * sends the pause-all intent through an activity PendingIntent, and the share button
         * appears only when a share intent was found.
         */
        private void addActions(boolean pauseAction, PendingIntent shareIntent) {
            // Add a pause button
            if (pauseAction) {
                Intent pauseIntent = IntentContract.createPauseAllIntent();
                PendingIntent pauseActivityIntent = PendingIntent.getActivity(context, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(R.drawable.ic_action_pause, context.getString(R.string.dm_action_pause), pauseActivityIntent);
            }

            // Add a share button in
            if(shareIntent != null) {
                builder.addAction(R.drawable.ic_action_share, context.getString(R.string.notification_share), shareIntent);
            }
        }

        /**
         * Applies the big-picture style only for big-style posts. Otherwise the builder's default
         * layout is used.
         */
        private Notification build(boolean isBigStyle) {
            if (isBigStyle) {
                builder.setStyle(bigPictureStyle);
            }
            return builder.build();
        }
    }
}
