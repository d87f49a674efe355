/*
 * Keeps an Android media session in step with the player by merging a stream of playback data with
 * a stream of notification metadata. On the main thread it pushes the matching playback state and
 * metadata into the session and emits on a processor whether the service should be in the
 * foreground. Media button intents from the service's start command wait for the first service
 * state event. They are then either handed to the session or dropped when a play/pause press would
 * resume a paused subscription title that fails the subscription checks. init() must run before
 * any update flows, and release() deactivates and frees the session and cancels every
 * subscription.
 */
package com.mirivio.android.audio.service.session;

import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.media.session.MediaButtonReceiver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

public class MediaSessionHandler implements ServiceFeature {

    private static final String TAG = MediaSessionHandler.class.getSimpleName();

    private final MediaSessionCompat mMediaSession;
    private final NotificationMetadataPublisher mMetadataPublisher;
    private final PlaybackStateCompatCreator mPlaybackStateCreator;
    private final AudioPlayerPlaybackDataPublisher mAudioPlayerPlaybackDataPublisher;
    private final MediaMetadataCompatCreator mMediaMetadataCompatCreator;
    /**
     * Replays the latest foreground flag to each new subscriber, so a late subscriber still learns
     * the current state. Nothing is emitted before the first PLAYING, PAUSED or ENDED update.
     */
    private final FlowableProcessor<Boolean> mForegroundServiceEvents;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final SubscriptionProvider mSubscriptionProvider;
    /**
     * Holds the playback/metadata subscription and one subscription per onStartCommand call.
     * Disposing it in release cancels them all, and a subscription added afterwards is disposed at
     * once.
     */
    private final CompositeDisposable mDisposables;
    /**
     * Last playback state seen, written by handleAudioPlaybackPublisher and read by the
     * subscription check. It stays null until the first non-null playback data, and while it is
     * null no media button is blocked.
     */
    private PlaybackState mPlaybackState;


    @Inject
    MediaSessionHandler(MediaSessionCompat mediaSession,
                        AudioPlayerPlaybackDataPublisher audioPlayerPlaybackDataPublisher,
                        NotificationMetadataPublisher metadataPublisher,
                        PlaybackStateCompatCreator playbackStateCompatCreator,
                        MediaMetadataCompatCreator mediaMetadataCompatCreator,
                        AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
                        SubscriptionProvider subscriptionProvider,
                        SubscriptionDialogContextFactory subscriptionDialogContextFactory) {
        mMediaSession = mediaSession;
        mMetadataPublisher = metadataPublisher;
        mPlaybackStateCreator = playbackStateCompatCreator;
        mAudioPlayerPlaybackDataPublisher = audioPlayerPlaybackDataPublisher;
        mMediaMetadataCompatCreator = mediaMetadataCompatCreator;
        mDisposables = new CompositeDisposable();
        mForegroundServiceEvents = BehaviorProcessor.create();
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
        mSubscriptionProvider = subscriptionProvider;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
    }

    @Override
    public void init() {
        // combineLatest waits until both publishers have emitted once, then fires on every later
        // emission from either. Both handlers therefore run each time: a metadata change re-sends
        // the unchanged playback state, and a playback change re-sends the same metadata.
        mDisposables.add(Flowable
                .combineLatest(
                        mAudioPlayerPlaybackDataPublisher.listen(),
                        mMetadataPublisher.listen(),
                        Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playbackDataAndMetadata -> {
                    handleAudioPlaybackPublisher(playbackDataAndMetadata.first);
                    handleMetadataPublisher(playbackDataAndMetadata.second);
                }, RxHelper.errorAction(TAG, "Error updating media session")));
    }

    @Override
    public void release() {
        mMediaSession.setActive(false);
        mMediaSession.release();
        mDisposables.dispose();
    }

    /**
     * Each call adds a new subscription to the disposables, so every intent received is handled
     * independently.
     */
    public void onStartCommand(Intent intent) {
            // firstOrError takes only the first event the stream delivers and errors if the stream
            // ends before any event. filter turns the result into a Maybe that completes without
            // handling when the check returns true, so that key press is swallowed.
            mDisposables.add(mAudioPlayerServiceStatePublisher
                    .listenToEvents()
                    .firstOrError()
                    .filter(event -> !playWhenSubscriptionHasExpiredOrOfflineLimitEnded(intent, event.getContentId()))
                    .subscribe(contentChangedEvent-> MediaButtonReceiver.handleIntent(mMediaSession, intent),
                            RxHelper.errorAction(this.getClass().getSimpleName(), "Error while handling media session event")));
    }

    public MediaSessionCompat.Token getToken() {
        return mMediaSession.getSessionToken();
    }

    @NonNull
    public Flowable<Boolean> foregroundServiceEvents() {
        return mForegroundServiceEvents;
    }

    /**
     * Null data is logged to Crashlytics and skipped, leaving the session and the stored state
     * unchanged.
     */
    private void handleAudioPlaybackPublisher(PlaybackData playbackData) {
        if (playbackData == null) {
            FirebaseCrashlytics.getInstance().log(TAG + ": PlaybackData null");
            return;
        }

        PlaybackState playbackState = playbackData.getPlaybackState();
        Chapter currentChapter = playbackData.getChapter();
        float playbackSpeed = playbackData.getPlaybackSpeed();
        // Only PLAYING marks the session active. PAUSED and ENDED leave it active but tell
        // subscribers that the foreground is no longer needed. Any other state changes neither the
        // session nor the foreground flag.
        if (playbackState == PlaybackState.PLAYING) {
            PlaybackStateCompat stateCompat = mPlaybackStateCreator.create(PlaybackStateCompat.STATE_PLAYING, currentChapter, playbackSpeed);
            mMediaSession.setPlaybackState(stateCompat);
            mMediaSession.setActive(true);
            mForegroundServiceEvents.onNext(Boolean.TRUE);
        } else if (playbackState == PlaybackState.PAUSED) {
            PlaybackStateCompat stateCompat = mPlaybackStateCreator.create(PlaybackStateCompat.STATE_PAUSED, currentChapter, playbackSpeed);
            mMediaSession.setPlaybackState(stateCompat);
            mForegroundServiceEvents.onNext(Boolean.FALSE);
        } else if (playbackState == PlaybackState.ENDED) {
            PlaybackStateCompat stateCompat = mPlaybackStateCreator.create(PlaybackStateCompat.STATE_STOPPED, currentChapter, playbackSpeed);
            mMediaSession.setPlaybackState(stateCompat);
            mForegroundServiceEvents.onNext(Boolean.FALSE);
        }
        // Recorded for every state, including states the branches above ignore, because the media
        // button check reads it later.
        mPlaybackState = playbackState;
    }

    private void handleMetadataPublisher(NotificationMetadata notificationMetadata) {
        if (notificationMetadata == null) {
            FirebaseCrashlytics.getInstance().log(TAG + ": NotificationMetadata null");
            return;
        }

        // The session's metadata is replaced wholesale on every combined emission.
        MediaMetadataCompat mediaMetadataCompat = mMediaMetadataCompatCreator.createMediaMetadataCompat(notificationMetadata);
        mMediaSession.setMetadata(mediaMetadataCompat);
    }

    // True when a play/pause key press would resume a paused subscription title
    // that is in a duration error or cancelled-and-unconfirmed state.
    private boolean playWhenSubscriptionHasExpiredOrOfflineLimitEnded(Intent intent, String contentId) {
        SubscriptionDialogContext subscriptionDialogContext = mSubscriptionDialogContextFactory.create(contentId);
        boolean isSubscriptionBookInLibraryAndInvalid = mSubscriptionProvider.areSubsAvailable()
                && mSubscriptionProvider.isBookInLibraryFromSubscription(contentId)
                && (subscriptionDialogContext.isInDurationError() || subscriptionDialogContext.isSubCancelledAndUnconfirmed());

        // This key is the value of Intent.EXTRA_KEY_EVENT. The result is null for intents without
        // a key event, which makes the check false and lets the intent through.
        KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");

        // All conditions must hold. For example, a paused title that fails the subscription check,
        // pressed with KEYCODE_MEDIA_PLAY_PAUSE, gives true and is blocked. The same title with
        // KEYCODE_MEDIA_PAUSE, or while playing, gives false and is handled.
        return isSubscriptionBookInLibraryAndInvalid
                && mPlaybackState != null
                && mPlaybackState.isPaused()
                && keyEvent != null
                && keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
    }

}
