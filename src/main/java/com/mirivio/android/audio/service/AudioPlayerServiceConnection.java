/*
 * Binds an activity to AudioPlayerService once the service is free for the requested content.
 * bindService waits on the state publisher for the first event where the service is uninitialized,
 * destroyed or already on this content id. It then binds with the id and the preview and demo
 * flags as extras. When the binder arrives, the callback receives the player and the service
 * component. release cancels a pending wait and unbinds.
 */
package com.mirivio.android.audio.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.Disposable;

public class AudioPlayerServiceConnection implements ServiceConnection {

    /**
     * Holds the wait for a usable service state; disposed in release.
     */
    private Disposable mDisposable;
    private final Activity mActivity;
    private final String mContentId;
    private final boolean mIsPreview;
    private final boolean mIsDemoMode;
    private final Action1<AudioServiceConnectionStatus> mOnServiceConnected;
    private final AudioPlayerServiceStatePublisher mAudioStatePublisher;

    public AudioPlayerServiceConnection(Activity activity, String contentId, boolean isPreview, boolean isDemoMode,
                                        Action1<AudioServiceConnectionStatus> onServiceConnected, AudioPlayerServiceStatePublisher audioStatePublisher) {
        mActivity = activity;
        mContentId = contentId;
        mIsPreview = isPreview;
        mIsDemoMode = isDemoMode;
        mOnServiceConnected = onServiceConnected;
        mAudioStatePublisher = audioStatePublisher;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast relies on AudioPlayerService returning its AudioPlayerServiceBinder from
        // onBind.
        AudioPlayerServiceBinder binder = (AudioPlayerServiceBinder) service;
        mOnServiceConnected.call(new AudioServiceConnectionStatus(binder.getAudioPlayer(), binder.getServiceComponent()));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The system calls this when the service's process dies, not on a normal unbind; here it
        // is only logged.
        Log.e(getClass().getSimpleName(), "Service has disconnected abnormally: " + name);
    }

    public void bindService() {
        // The publisher replays its latest event, so an idle service triggers the bind at once,
        // and firstElement allows one bind per call. Example: service on "A", connection for "B".
        // The event (A, AUDIO_PLAYING) fails the filter, while a later destroyed event with an
        // empty id passes and bind runs.
        mDisposable = mAudioStatePublisher
                .listenToEvents()
                .filter(this::readyForCurrentContent)
                .firstElement()
                .subscribe(event -> bind(), RxHelper.errorAction(getClass().getSimpleName(), "Error while connecting to player service"));

    }

    public void release() {
        RxHelper.unsubscribe(mDisposable);
        unbind();
    }

    private boolean readyForCurrentContent(ServiceStateEvent stateEvent) {
        boolean isUninitialized = Helper.equalsAny(stateEvent.getServiceState(),
                new ServiceState[]{ServiceState.SERVICE_UNINITIALIZED,
                ServiceState.SERVICE_DESTROYED});

        boolean playingCurrentContent = stateEvent.getContentId().equals(mContentId);

        return isUninitialized || playingCurrentContent;
    }

    private void bind() {
        Intent intent = new Intent(mActivity, AudioPlayerService.class);
        intent.putExtra("ContentID", mContentId);
        intent.putExtra("INTENT_EXTRA_IS_PREVIEW", mIsPreview);
        intent.putExtra("INTENT_EXTRA_IS_DEMO_MODE", mIsDemoMode);
        mActivity.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Context.unbindService throws IllegalArgumentException when this connection is not bound, for
     * example when release runs before bind; that case is logged and ignored.
     */
    private void unbind() {
        try {
            mActivity.unbindService(this);
        } catch (IllegalArgumentException e) {
            Log.v(getClass().getSimpleName(), "Unbinding service that hasn't been bound", e);
        }
    }

    /**
     * Value handed to the onServiceConnected callback, pairing the player with the service's
     * dependency component.
     */
    public static class AudioServiceConnectionStatus {
        private final AudioPlayer mAudioPlayer;
        private final AudiobookServiceComponent mComponent;

        AudioServiceConnectionStatus(AudioPlayer audioPlayer, AudiobookServiceComponent component) {
            mAudioPlayer = audioPlayer;
            mComponent = component;
        }

        public AudioPlayer getAudioPlayer() {
            return mAudioPlayer;
        }

        public AudiobookServiceComponent getServiceComponent() {
            return mComponent;
        }
    }
}
