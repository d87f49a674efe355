/*
 * Drives the audio service's foreground state and its playback notification from two event
 * sources. The first is the media session's foreground flag paired with the id of the loaded
 * library item. The second is the car connection state. On a true flag the service is started in
 * the foreground and the item id is saved to preferences. On a false flag a metadata notification
 * is posted under id 600 and the service leaves the foreground. A car connection removes both the
 * foreground state and that notification. init must run before anything is observed, and release
 * stops both subscriptions.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationManager;
import android.content.Intent;

import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

public final class AudioPlayerNotificationController implements ServiceFeature {

    private static final String TAG = AudioNotificationBuilder.class.getSimpleName();


    private final MediaSessionHandler mSessionHandler;
    private final AudiobookContentLoader mContentLoader;
    /**
     * Builds the notification that notifyPlaybackStopped posts for a given content id.
     */
    private final AudioNotificationBuilder mNotificationCreator;
    private final AudioPlayerService mAudioPlayerService;
    private final CompositeDisposable mDisposable;
    private final NotificationManager mNotificationManager;
    private final DeviceFactory mDeviceFactory;
    private final AutoConnectionDetector mAutoConnectionDetector;
    /**
     * Receives the id of each item whose playback starts, via put.
     */
    private final SettingsProvider.StringPrefs contendIdPrefs;

    AudioPlayerNotificationController(MediaSessionHandler sessionHandler, AudiobookContentLoader contentLoader, AudioNotificationBuilder notificationCreator, AudioPlayerService audioPlayerService, NotificationManager notificationManager, DeviceFactory deviceFactory, AutoConnectionDetector autoConnectionDetector, SettingsProvider.StringPrefs contendIdPrefs) {
        this.mSessionHandler = sessionHandler;
        this.mContentLoader = contentLoader;
        this.mNotificationCreator = notificationCreator;
        this.mAudioPlayerService = audioPlayerService;
        this.mDisposable = new CompositeDisposable();
        this.mNotificationManager = notificationManager;
        this.mDeviceFactory = deviceFactory;
        this.mAutoConnectionDetector = autoConnectionDetector;
        this.contendIdPrefs = contendIdPrefs;
    }

    @Override
    public void init() {
        // combineLatest emits nothing until both sources have produced a value.
        // distinctUntilChanged then passes only changes of the foreground flag, so a new content
        // id under an unchanged flag is dropped. For example, (true,"a") starts playback,
        // (true,"b") is skipped, and (false,"b") stops it with "b".
        mDisposable.add(
                Flowable.combineLatest(
                        mSessionHandler.foregroundServiceEvents(),
                        mContentLoader.loadContent()
                                .map(LibraryItem::getId)
                                .toFlowable(),
                        Pair::create)
                        .distinctUntilChanged(i -> i.first)
                        .subscribe(
                                pair -> {
                                    String contentId = pair.second;
                                    if (pair.first) {
                                        notifyPlaybackStarted(contentId);
                                    } else {
                                        notifyPlaybackStopped(contentId);
                                    }
                                },
                                RxHelper.errorAction(TAG, "Error updating notification")
                        ));
        mDisposable.add(
                mAutoConnectionDetector.listenToAutoConnectionEvents()
                        .filter(isAutoConnected -> isAutoConnected)
                        .subscribe(e -> {
                            mAudioPlayerService.stopForeground(true);
                            // Cancels id 600, the same id notifyPlaybackStopped posts under, so
                            // the car connection leaves no notification behind.
                            mNotificationManager.cancel(600);
                        }
                ));
    }

    @Override
    public void release() {
        // clear disposes both subscriptions but keeps the composite usable, so a later init can
        // subscribe again.
        mDisposable.clear();
    }

    private void notifyPlaybackStarted(String contentId) {
        FirebaseCrashlytics.getInstance().log(TAG + ", notifyPlaybackStarted with contentId: " + contentId);
        // Starts this same service through startForegroundService. Android expects the service to
        // enter the foreground shortly after such a call.
        mAudioPlayerService.startForegroundService(new Intent(mAudioPlayerService, AudioPlayerService.class));
        contendIdPrefs.put(contentId);
    }

    private void notifyPlaybackStopped(String contentId) {
        // Posts the metadata notification before leaving the foreground. stopForeground(false)
        // then keeps that notification on screen instead of removing it.
        mNotificationManager.notify(600, mNotificationCreator.createNotificationWithMetadata(contentId));
        mAudioPlayerService.stopForeground(false);
    }
}
