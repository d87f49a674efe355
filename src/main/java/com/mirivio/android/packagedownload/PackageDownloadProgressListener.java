package com.mirivio.android.packagedownload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * An abstract class for receiving events from PackageDownloadManager and showing the user
 * information about the progress of downloading packages using Android's notification mechanism.
 *
 * When a download completes, the notification opens the library (or nothing if the user is
 * logged out) and is removed shortly afterwards. In the case that the download fails, the
 * notification shows a message and, when tapped, broadcasts an intent which triggers onRetry.
 *
 * The listener also listens for login/logout events and updates the "go to library" intent
 * accordingly.
 */
public abstract class PackageDownloadProgressListener implements PackageDownloadManager.ProgressListener {

    /**
     * The retry filter matches both this action and getMimeType, so each subclass only receives
     * retries for its own packages.
     */
    protected static final String RETRY_ACTION =
            "com.mirivio.android.RETRY_PACKAGE_DOWNLOAD_ACTION";

    protected Context context;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private PendingIntent goToLibraryIntent;
    private BroadcastReceiver retryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string is the package id, set by getRetryIntent via Uri.parse(id).
            onRetry(intent.getDataString());
        }
    };
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // User logged in
            if ("com.mirivio.android.ACTION_READER_LOGIN".equals(action)) {
                updateGoToLibraryIntent(false);
                // User logged out
            } else if ("com.mirivio.android.ACTION_READER_LOGOUT".equals(action)) {
                updateGoToLibraryIntent(true);
            }
        }
    };

    public PackageDownloadProgressListener() {
        context = Application.getContext();
        notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // One builder serves every package. Each notify builds from whatever the last update
        // wrote, so every update must be followed by its own notify.
        builder = new NotificationCompat.Builder(Application.getContext(), "downloads");
        builder.setSmallIcon(R.drawable.system_notification);
        builder.setColor(context.getResources().getColor(R.color.primary_color));
        builder.setWhen(System.currentTimeMillis());

        // Create a new intent to return to the library based on the current user status
        updateGoToLibraryIntent(Application.getAppComponent().userProvider().isAnonymousUser());

        // Add handler to update intent on login/logout
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        filter.addAction("com.mirivio.android.ACTION_READER_LOGOUT");
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(context, sessionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Set up broadcast receiver on download fail intent
        IntentFilter retryFilter;
        try {
            // If the MIME type is malformed, no retry receiver is registered and tapping a failure
            // notification has no effect. The constructor still completes.
            retryFilter = new IntentFilter(RETRY_ACTION, getMimeType());
            ContextCompat.registerReceiver(context, retryReceiver, retryFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Log.e(getClass().getName(), "Cannot add retry filter.", e);
        }
    }

    /**
     * Updates the "return to library" intent that is shown when a download completes. If
     * forceLogout is true, the intent does nothing; otherwise, it launches the library.
     */
    private void updateGoToLibraryIntent(boolean forceLogout) {
        Intent intent;

        if (forceLogout) {
            intent = new Intent();
        } else {
            intent = new Intent("com.mirivio.android.LaunchLibrary");
            // Ensure that only one of these is ever launched, if possible.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Immutable, so the system cannot fill in or change the wrapped intent.
        goToLibraryIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onTaskDone(final String id, boolean failed) {
        if (failed) {
            PendingIntent failIntent = getRetryIntent(id);
            setInactiveDownload(getFailString(id),
                    context.getString(R.string.package_download_error_message),
                    getFailString(id),
                    failIntent);
        } else {
            setInactiveDownload(getDownloadTitle(id),
                    context.getString(R.string.download_complete),
                    getCompleteTicker(id),
                    goToLibraryIntent);
        }

        notify(id);

        // Only successes are removed automatically. Failure notifications stay until tapped, since
        // setInactiveDownload turns on auto-cancel.
        if (!failed) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // Keeps the completion message visible for about a second before it is
                    // cancelled.
                    SystemClock.sleep(1000);
                }

                @Override
                protected void onPostExecute() {
                    notificationManager.cancel(getNotificationId(id));
                }
            }.submit();
        }
    }

    /**
     * Gets an intent to be shown if a download fails. When triggered, the retry receiver calls
     * onRetry for the client to deal with retrying.
     */
    protected PendingIntent getRetryIntent(String id) {
        Intent retryIntent = new Intent(RETRY_ACTION);
        retryIntent.setDataAndType(Uri.parse(id), getMimeType());
        // Request code 0 is shared by all packages, but the data URI differs per id, so each id
        // gets its own PendingIntent.
        return PendingIntent.getBroadcast(context, 0, retryIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setupProgress(String id, int totalSize, int current) {
        setActiveDownload(id, totalSize, current);
        notify(id);
    }

    @Override
    public void updateProgress(String id, int totalSize, int current) {
        setActiveDownload(id, totalSize, current);
        notify(id);
    }

    private void notify(String id) {
        notificationManager.notify(getNotificationId(id), builder.build());
    }

    private void setActiveDownload(String id, int totalSize, int current) {
        String title = getDownloadTitle(id);
        setActiveDownload(title, context.getString(R.string.notification_downloading), totalSize, current, title);
    }

    protected void setActiveDownload(String title, String message, int totalSize, int current,
                                     String ticker) {
        updateNotification(title,
                message,
                ticker,
                goToLibraryIntent,
                totalSize,
                current,
                totalSize == 0,
                false);
    }

    protected void setInactiveDownload(String title, String message, String ticker,
                                       PendingIntent intent) {
        // Max 0 with indeterminate false removes the progress bar.
        updateNotification(title, message, ticker, intent, 0, 0, false, true);
    }

    protected void updateNotification(String title, String message, String ticker,
                                      PendingIntent intent, int max, int current,
                                      boolean indeterminate, boolean autoCancel) {
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setProgress(max, current, indeterminate);
        builder.setAutoCancel(autoCancel);
        builder.setTicker(ticker);
        builder.setContentIntent(intent);
        builder.setWhen(System.currentTimeMillis());
    }

    protected abstract String getCompleteTicker(String id);
    protected abstract String getDownloadTitle(String id);
    protected abstract String getFailString(String id);
    /**
     * Progress and done events for one package must use the same id, so the done notification
     * replaces the progress one and the delayed cancel removes it.
     */
    protected abstract int getNotificationId(String id);
    protected abstract void onRetry(String id);
    protected abstract String getMimeType();
}
