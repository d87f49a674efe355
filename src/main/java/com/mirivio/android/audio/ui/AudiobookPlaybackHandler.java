/*
 * Coordinates audiobook playback on the player screen: it holds the current AudioPlayer, forwards
 * play, pause and seek requests to it, and keeps the view's play/pause button and control mode in
 * step with player and service state. Seekbar drag callbacks pause the player, leave a breadcrumb
 * at the drag start, stream the dragged position to the progress publisher, and resume on release
 * only if audio was playing before. Reading sessions get a start time when playback is set up or
 * started, and are sent with a random id when playback is paused or released while playing. Every
 * Rx subscription opened during setup goes into one CompositeDisposable that release disposes.
 */
package com.mirivio.android.audio.ui;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.NoOpPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceState;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.seekbar.SeekbarEventListener;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class AudiobookPlaybackHandler implements SeekbarEventListener {
    private static final String TAG = AudiobookPlaybackHandler.class.getSimpleName();

    private final AudiobookPlayerView mView;
    private final AudiobookPlayerFilesLoader mFilesLoader;
    private final AudiobookPlayerBreadcrumbHandler mBreadcrumbHandler;
    private final AudiobookPlayerBookmarkHandler mBookmarkHandler;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudioPlayerServiceStatePublisher mServiceStatePublisher;
    private final AudiobookServiceAnalytics mAnalytics;
    private final SubscriptionProvider mSubscriptionProvider;
    private final AudiobookReadingSessionHandler mAudiobookReadingSessionHandler;

    /**
     * Starts as a NoOpPlayer, and release puts one back, so calls made before
     * setAndInitializePlayback or after release reach a player object rather than null.
     */
    private AudioPlayer mPlayer = new NoOpPlayer();
    /**
     * Captured when a drag begins so onUserScrollStopped resumes only if audio was playing; a drag
     * started while paused leaves playback paused.
     */
    private boolean mWasPlayingBeforeSeekStarted;
    /**
     * Holds every subscription opened by the setup methods; once release disposes it, anything
     * added later is disposed at once, so the handler cannot be set up again.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    AudiobookPlaybackHandler(AudiobookPlayerView view,
                             AudiobookPlayerFilesLoader filesLoader,
                             AudiobookPlayerBreadcrumbHandler breadcrumbHandler,
                             AudiobookPlayerBookmarkHandler bookmarkHandler,
                             AudiobookPlayerProgressPublisher progressPublisher,
                             AudioPlayerServiceStatePublisher serviceStatePublisher,
                             AudiobookServiceAnalytics analytics,
                             SubscriptionProvider subscriptionProvider,
                             AudiobookReadingSessionHandler audiobookReadingSessionHandler) {
        mView = view;
        mFilesLoader = filesLoader;
        mBreadcrumbHandler = breadcrumbHandler;
        mBookmarkHandler = bookmarkHandler;
        mProgressPublisher = progressPublisher;
        mServiceStatePublisher = serviceStatePublisher;
        mAnalytics = analytics;
        mSubscriptionProvider = subscriptionProvider;
        mAudiobookReadingSessionHandler = audiobookReadingSessionHandler;
    }

    public void seekTo(long newPositionMillis) {
        mPlayer.seekTo(newPositionMillis);
    }

    @Override
    public void onUserScrollStarted(long newPositionMillis) {
        // Must be read before pause(), which would make isPlaying false and lose the state.
        mWasPlayingBeforeSeekStarted = mPlayer.isPlaying();
        pause();
        mBreadcrumbHandler.setBreadcrumb(newPositionMillis);
        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.DISABLED);
        // Advising mode lasts for the whole drag and is ended in onUserScrollStopped.
        mProgressPublisher.startAdvising();
        mAnalytics.seekStarted(newPositionMillis);
    }

    @Override
    public void onUserScrolled(long newPositionMillis) {
        // Takes the player's current progress with only the position replaced, so the shown time
        // follows the drag while the player itself stays where it was.
        mProgressPublisher.adviseProgress(mPlayer.getProgress().newPosition(newPositionMillis));
    }

    @Override
    public void onUserScrollStopped(long newPositionMillis) {
        // The seek comes before play so playback resumes at the released position, not the
        // pre-drag one.
        mPlayer.seekTo(newPositionMillis);
        if (mWasPlayingBeforeSeekStarted) {
            play();
        }
        mAnalytics.trackPlayerSeek(newPositionMillis, mWasPlayingBeforeSeekStarted);
        mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ENABLED);
        mProgressPublisher.stopAdvising();
    }

    @Override
    public void onBreadcrumbClicked() {
        // The timestamp is read before removeBreadcrumb runs last, so both the seek and the
        // analytics event use the stored breadcrumb.
        mPlayer.seekTo(mBreadcrumbHandler.getBreadcrumbTimestamp());
        mAnalytics.trackBreadcrumb(Origin.PLAYER_SCREEN, mBreadcrumbHandler.getBreadcrumbTimestamp());
        mBreadcrumbHandler.removeBreadcrumb();
    }

    void setAndInitializePlayback(AudioPlayer player, AudiobookPlayerInitialPlaybackState initialPlaybackState) {
        mPlayer = player;
        String currentTime = DateUtil.getCurrentDateTimeFormat();
        // The session start time is recorded even if playback does not begin now.
        mAudiobookReadingSessionHandler.setStartTimeAndPercentage(currentTime);
        // An uninitialized player goes through file loading and bookmark restore; an initialized
        // one skips both and only gets the end-of-playback and service-state listeners, an
        // optional forced play and a button sync.
        if (!mPlayer.isInitialized()) {
            initializePlayback(initialPlaybackState.shouldForcePlaying(mPlayer));
        } else {
            setupPauseOnPlaybackEnd();
            setupUpdateButtonOnServiceStateChanges();
            if (initialPlaybackState.shouldForcePlaying(mPlayer)) {
                mPlayer.play();
            }
            // Checked after the optional play so a forced start also shows the pause button.
            if (mPlayer.isPlaying()) {
                mView.showPauseButton();
            }
        }
    }

    void release() {
        // A session is sent only if audio is playing here; pausing through handlePlayPause already
        // sent its own.
        if (mPlayer.isPlaying()) {
            String endTime = DateUtil.getCurrentDateTimeFormat();
            mAudiobookReadingSessionHandler.sendReadingSession(UUID.randomUUID().toString(), endTime);
        }
        mSubscriptions.dispose();
        mPlayer = new NoOpPlayer();
    }

    /**
     * Pause sends the session with a new UUID and the current time as its end; play records a new
     * start time, so each play and pause pair brackets one session.
     */
    void handlePlayPause() {
        if (mPlayer.isPlaying()) {
            mAnalytics.trackPauseClicked(Origin.PLAYER_SCREEN);
            pause();
            String endTime = DateUtil.getCurrentDateTimeFormat();
            mAudiobookReadingSessionHandler.sendReadingSession(UUID.randomUUID().toString(), endTime);
        } else {
            mAnalytics.trackStartClicked(Origin.PLAYER_SCREEN);
            play();
            String startTime = DateUtil.getCurrentDateTimeFormat();
            mAudiobookReadingSessionHandler.setStartTimeAndPercentage(startTime);
        }
    }

    void seekBackward() {
        // Seeks back 10,000 ms (10 s): at 25,000 ms this asks the player for 15,000 ms.
        mPlayer.seekBy(-10000L);
    }

    void seekForward() {
        mPlayer.seekBy(10000L);
    }

    /**
     * Also used when a drag starts and when the book ends, so the play button always follows a
     * pause.
     */
    void pause() {
        mPlayer.pause();
        mView.showPlayButton();
    }

    void finishIfSubscriptionHasExpiredOrOfflineLimitEnded(String bookId) {
        // Shows the subscription error dialog only when subscriptions are available and the book
        // came into the library through one; in any other case nothing happens.
        if (mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isBookInLibraryFromSubscription(bookId)) {
            mView.showSubscriptionErrorDialog();
        }
    }

    private void initializePlayback(boolean shouldStart) {
        // Shows the play button on subscribe, prepares the player with the loaded files, attaches
        // the three listeners, fetches the bookmark on the io scheduler, then seeks to it on the
        // main thread. When shouldStart is false the filter empties the chain, so neither start
        // tracking nor play runs; any error is logged by RxHelper and stops the remaining steps.
        mSubscriptions.add(mFilesLoader.loadAudiobookFiles()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ignored -> mView.showPlayButton())
                .doOnSuccess(mPlayer::prepare)
                .toCompletable()
                .doOnComplete(this::setupPauseOnPlaybackEnd)
                .doOnComplete(this::setupPlayerControlsState)
                .doOnComplete(this::setupUpdateButtonOnServiceStateChanges)
                .observeOn(Schedulers.io())
                .andThen(mBookmarkHandler.getPositionMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(mPlayer::seekTo)
                .filter(bookmarkPosition -> shouldStart)
                .doOnSuccess(position -> trackStartEvent())
                .subscribe(
                        bookmarkPosition -> play(),
                        RxHelper.errorAction(TAG, "Error while initializing playback")
                )
        );
    }

    /**
     * Only the ended state passes; the analytics event records it as a pause with END_OF_BOOK
     * origin before pause() shows the play button.
     */
    private void setupPauseOnPlaybackEnd() {
        mSubscriptions.add(mPlayer.playbackEvents()
                .filter(PlaybackState::isEnded)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(playbackState -> mAnalytics.trackPauseClicked(Origin.END_OF_BOOK))
                .subscribe(
                        ignored -> pause(),
                        RxHelper.errorAction(TAG, "Error listening to playback state updates")
                ));
    }

    /**
     * Ended allows only backward seeking and paused re-enables all controls; other states leave
     * the control mode unchanged.
     */
    private void setupPlayerControlsState() {
        mSubscriptions.add(mPlayer.playbackEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playbackState -> {
                            if (playbackState.isEnded()) {
                                mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ONLY_BACKWARDS_ENABLED);
                            } else if (playbackState.isPaused()) {
                                mView.setPlayerControls(AudiobookPlayerView.PlayerControlMode.ENABLED);
                            }
                        },
                        RxHelper.errorAction(TAG, "Error updating playback controls' state")
                ));
    }

    /**
     * Playing shows the pause button and paused shows the play button; any other service state
     * leaves the button as it is.
     */
    private void setupUpdateButtonOnServiceStateChanges() {
        mSubscriptions.add(mServiceStatePublisher.listenToEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serviceStateEvent -> {
                            if (serviceStateEvent.getServiceState() == ServiceState.AUDIO_PLAYING) {
                                mView.showPauseButton();
                            } else if (serviceStateEvent.getServiceState() == ServiceState.AUDIO_PAUSED) {
                                mView.showPlayButton();
                            }
                        },
                        RxHelper.errorAction(TAG, "Error listening to service state updates")
                ));
    }

    /**
     * Private counterpart of pause, used by drag end, initial playback and handlePlayPause.
     */
    private void play() {
        mPlayer.play();
        mView.showPauseButton();
    }

    private void trackStartEvent() {
        mAnalytics.trackStartOnPlayerOpened(Origin.PLAYER_SCREEN);
    }
}
