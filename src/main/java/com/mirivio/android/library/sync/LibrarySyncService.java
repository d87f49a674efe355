/*
 * Runs a library sync when the service is started with the start-sync action, and keeps the
 * service alive only while that sync is in progress. onStartCommand passes each intent to
 * handleOnStart, which picks one of two sync calls depending on whether a timeout override was
 * given. It then either subscribes to the sync manager's event stream and starts the subscription
 * dialog triggers, or stops at once for that start id. The subscription and the coordinator carry
 * over between starts, and onDestroy releases both.
 */
package com.mirivio.android.library.sync;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogsCoordinator;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;

public class LibrarySyncService extends Service {
    private Disposable mSubsDialogsHandlerSubscription;
    private SubscriptionDialogsCoordinator mSubscriptionDialogsCoordinator;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it runs only through started
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int ignored, final int startId) {
        handleOnStart(intent, startId);
        // START_NOT_STICKY means the system does not recreate the service to redo the sync after
        // the process is killed.
        return START_NOT_STICKY;
    }

    private void handleOnStart(Intent intent, final int startId) {
        final String action = intent.getAction();

        if ("com.mirivio.android.StartLibrarySyncService".equals(action)) {
            boolean ignorePrevSyncTime = intent.getBooleanExtra("IgnorePrevSyncTime", false);
            long syncTimeoutOverride = intent.getLongExtra("SyncTimeoutOverride", 0);

            // A zero override, which is also the default when the extra is absent, takes the plain
            // call that honours IgnorePrevSyncTime. Any other value takes the three-argument call,
            // which always passes false there.
            if (syncTimeoutOverride == 0) {
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(ignorePrevSyncTime);
            }
            else {
                // AllowNotifications defaults to true and is read only on the override path.
                boolean allowNotifications = intent.getBooleanExtra("AllowNotifications", true);
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(false, syncTimeoutOverride, allowNotifications);
            }

            // The service stays up only if a sync is running right after the request; otherwise it
            // stops at once.
            if (Application.isKoboAndNotZeus() && Application.getAppComponent().librarySyncManager().isSyncInProgress()) {
                // A repeated start replaces the coordinator, so the old one's triggers are stopped
                // first and two never run together.
                if (mSubscriptionDialogsCoordinator != null) {
                    mSubscriptionDialogsCoordinator.stopDialogTriggers();
                }
                mSubscriptionDialogsCoordinator = new SubscriptionDialogsCoordinator(getApplicationContext());

                // Each start replaces the earlier subscription. stopSelf(startId) only stops the
                // service for the newest start id, so only the latest subscription's stop can take
                // effect.
                RxHelper.unsubscribe(mSubsDialogsHandlerSubscription);
                // Stops the service shortly after the sync has finished
                mSubsDialogsHandlerSubscription = Application.getAppComponent().librarySyncManager().subscribeToEvents()
                        .subscribe(
                                event -> {
                                    if (event instanceof LibrarySyncStatusChangedEvent && ((LibrarySyncStatusChangedEvent) event).isFinished()) {
                                        // Posts the stop 2000 ms later on the main thread. If a
                                        // newer start has arrived by then, stopSelf with this
                                        // older id does nothing.
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(() -> stopSelf(startId), 2000L);
                                    }
                                },
                                RxHelper.errorAction(LibrarySyncService.class.getSimpleName(), "Error doing library sync"));

                mSubscriptionDialogsCoordinator.startDialogTriggers();
            }
            else {
                stopSelf(startId);
            }
        }
        else {
            // Any other action stops this start without syncing.
            stopSelf(startId);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the event subscription and the dialog triggers so neither outlives the service.
        RxHelper.unsubscribe(mSubsDialogsHandlerSubscription);

        if (mSubscriptionDialogsCoordinator != null) {
            mSubscriptionDialogsCoordinator.stopDialogTriggers();
        }

        super.onDestroy();
    }
}
