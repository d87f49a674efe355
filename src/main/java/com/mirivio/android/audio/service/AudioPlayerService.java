/*
 * Hosts audiobook playback in an Android service. onCreate builds a per-service dependency
 * component and injects the fields. The first onBind or onStartCommand sets up the finisher, state
 * publisher, content loader and features. That setup uses the intent extras, or the stored content
 * id when the service was started without them. onStartCommand also moves the service to the
 * foreground with a playback notification. On destroy a bookmark is saved unless stopWithoutSaving
 * cleared the flag, then playback stops and the publisher reports the service destroyed.
 */
package com.mirivio.android.audio.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public class AudioPlayerService extends Service {

    private final SerialDisposable mContentIdDisposable = new SerialDisposable();

    @Inject
    AudioServicePlaybackController mAudioPlayer;
    @Inject
    AudioPlayerServiceBinder mBinder;
    @Inject
    AudiobookContentLoader mContentLoader;
    @Inject
    AudioPlayerServiceStatePublisher mStatePublisher;
    @Inject
    AudiobookPlayerBookmarkHandler mBookmarkHandler;
    @Inject
    MediaSessionHandler mMediaSessionHandler;
    @Inject
    ServiceFeatures mFeatures;
    @Inject
    AudioPlayerServiceFinisher mServiceFinisher;
    @Inject
    AudioNotificationBuilder mNotificationCreator;
    @Inject
    SettingsProvider.StringPrefs playerContenIdPref;

    private final int TIME_OUT = 4_000;
    private boolean initiated;

    /**
     * The component is built before any other callback touches the injected fields;
     * setServiceComponent must follow injectMembers because mBinder is null until injection.
     */
    @Override
    public void onCreate() {
        //Build a new component for the service
        AudiobookServiceComponent serviceComponent = Application.getAppComponent().audioServiceComponentBuilder()
                .audioPlayerService(this)
                .audioManager((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .build();

        serviceComponent.injectMembers(this);
        mBinder.setServiceComponent(serviceComponent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start intent, repeated ones included, goes to the media session handler.
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        mMediaSessionHandler.onStartCommand(intent);
        loadContentIdAndSwitchToForeground();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // initiated keeps setup from running twice when both a bind and a start arrive; whichever
        // comes first decides the content id.
        if (!initiated) {
            initComponents(intent);
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // While audio is playing the service outlives its last client. Returning true makes the
        // system call onRebind, not onBind, for later binds, so initComponents is not reached
        // again that way.
        if (!mAudioPlayer.isPlaying()) {
            stopSelf();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // The bookmark is saved before releaseComponents stops the player.
        if (mSaveBookmarkOnDestroy) {
            mBookmarkHandler.saveAndSend();
        }
        RxHelper.unsubscribe(mContentIdDisposable.get());
        releaseComponents();
        super.onDestroy();
    }

    /**
     * volatile so a false written by stopWithoutSaving, on whatever thread calls it, is seen by
     * onDestroy.
     */
    private volatile boolean mSaveBookmarkOnDestroy = true;

    void stopWithoutSaving() {
        mSaveBookmarkOnDestroy = false;
        stopSelf();
    }

    private void initComponents(Intent intent) {
        // These keys match the extras AudioPlayerServiceConnection puts in its bind intent;
        // missing extras give a null content id and false flags.
        @Nullable String currentContentID = intent.getStringExtra("ContentID");
        final boolean isPreview = intent.getBooleanExtra("INTENT_EXTRA_IS_PREVIEW", false);
        final boolean isDemoMode = intent.getBooleanExtra("INTENT_EXTRA_IS_DEMO_MODE", false);

        mServiceFinisher.init(this);
        // Publishes SERVICE_INITIALIZED with this content id, which a connection waiting for the
        // same id accepts.
        mStatePublisher.notifyServiceStarted(currentContentID);
        mContentLoader.start(currentContentID);
        mFeatures.init(isPreview, isDemoMode);
        initiated = true;
    }

    /**
     * mServiceFinisher.release() clears its service reference, so stop requests arriving
     * afterwards do nothing.
     */
    private void releaseComponents() {
        mAudioPlayer.stop();
        mFeatures.release();
        mStatePublisher.notifyServiceDestroyed();
        mServiceFinisher.release();
    }

    private void loadContentIdAndSwitchToForeground() {

        if (!initiated) {
            initComponents();
        }
        // The notification metadata comes from the stored preference, not from the start intent.
        String currentAudioBookContentId = playerContenIdPref.get();
        switchServiceToForeground(currentAudioBookContentId);
    }

    private void switchServiceToForeground(String currentContentID) {
        try {
            // The media-playback foreground type is passed from Android 11 (R) on; earlier
            // versions get 0.
            int foregroundServiceType = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0;
            ServiceCompat.startForeground(this, 600, mNotificationCreator.createNotificationWithMetadata(currentContentID), foregroundServiceType);
        } catch (Exception e) {
            // That exception class exists only from Android 12 (S), so the version check comes
            // before instanceof; other exceptions are swallowed without logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof ForegroundServiceStartNotAllowedException) {
                Log.e(AudioPlayerService.class.getSimpleName(), "AudioPlayer Foreground service start not allowed", e);
            }
        }
    }


    /**
     * Used when the service is started without a prior bind. It builds an intent holding only the
     * stored content id, so the preview and demo flags fall back to false. It then goes to the
     * foreground at once.
     */
    private void initComponents() {
        Intent intent = new Intent();
        intent.putExtra("ContentID", playerContenIdPref.get());
        initComponents(intent);
        switchServiceToForeground(playerContenIdPref.get());
    }


}
