/*
 * Drives the audiobook player screen by passing lifecycle and button events on to the handlers it
 * receives in its constructor. onViewCreated starts the handlers and onViewDestroyed stops or
 * releases them. Between those calls, onServiceBound hands the bound AudioPlayer to the playback
 * handler, and the click methods record analytics before delegating to that same handler. The
 * playback handler is the centre: it takes play, pause and seek commands, serves as the seekbar
 * listener, and is released on destroy. Saved state goes only through the breadcrumb handler.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.AutoLockout;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedHandler;
import com.mirivio.android.audio.ui.overlay.OverlayDelegate;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator;
import com.mirivio.android.audio.ui.seekbar.SeekbarEventListener;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import java.util.Map;

final class AudiobookPlayerPresenter {
    /**
     * All eighteen collaborators are final and set once. The presenter keeps no state of its own
     * beyond them.
     */
    private final AudiobookPlayerBookProgressUpdater mBookProgressUpdater;
    private final AudiobookPlayerCoverImageHandler mCoverImageHandler;
    private final AudiobookPlaybackHandler mPlaybackHandler;
    private final ChapterTitleHandler mChapterTitleHandler;
    private final ChapterStatsHandler mChapterStatsHandler;
    private final AudiobookPlayerMenuHandler mMenuHandler;
    private final AudiobookPlayerBreadcrumbHandler mBreadcrumbHandler;
    private final AudiobookServiceAnalytics mAnalytics;
    private final OverlayDelegate mOverlayDelegate;
    private final AudiobookPlayerToolbarSpeedItem mToolbarSpeedItem;
    private final OverlayEventCoordinator mOverlayEventCoordinator;
    private final MarkAsFinishedHandler mMarkAsFinishedHandler;
    private final AudiobookSleepTimerHandler mSleepTimerHandler;
    private final AudiobookPlayerViewInitializer mViewInitializer;
    private final AudiobookPreviewViewHandler mAudiobookPreviewViewHandler;
    private final AudiobookDemoHandler mAudiobookDemoHandler;
    private final AutoLockout mAutoLockout;
    private final LastPlayedAudiobookHandler mLastPlayedAudiobookHandler;

    AudiobookPlayerPresenter(AudiobookPlayerBookProgressUpdater bookProgressUpdater,
                             AudiobookPlayerCoverImageHandler coverImageHandler,
                             AudiobookPlaybackHandler playbackHandler,
                             ChapterTitleHandler chapterTitleHandler,
                             ChapterStatsHandler chapterStatsHandler,
                             AudiobookPlayerMenuHandler menuHandler,
                             AudiobookPlayerBreadcrumbHandler breadcrumbHandler,
                             AudiobookServiceAnalytics analytics,
                             OverlayDelegate overlayDelegate,
                             AudiobookPlayerToolbarSpeedItem toolbarSpeedItem,
                             OverlayEventCoordinator overlayEventCoordinator,
                             MarkAsFinishedHandler markAsFinishedHandler,
                             AudiobookSleepTimerHandler sleepTimerHandler,
                             AudiobookPlayerViewInitializer viewInitializer,
                             AudiobookPreviewViewHandler audiobookPreviewViewHandler,
                             AudiobookDemoHandler audiobookDemoHandler,
                             AutoLockout autoLockout,
                             LastPlayedAudiobookHandler lastPlayedAudiobookHandler) {
        this.mBookProgressUpdater = bookProgressUpdater;
        this.mCoverImageHandler = coverImageHandler;
        this.mPlaybackHandler =  playbackHandler;
        this.mChapterTitleHandler = chapterTitleHandler;
        this.mChapterStatsHandler = chapterStatsHandler;
        this.mMenuHandler = menuHandler;
        this.mBreadcrumbHandler = breadcrumbHandler;
        this.mAnalytics = analytics;
        this.mOverlayDelegate = overlayDelegate;
        this.mToolbarSpeedItem = toolbarSpeedItem;
        this.mOverlayEventCoordinator = overlayEventCoordinator;
        this.mMarkAsFinishedHandler = markAsFinishedHandler;
        this.mSleepTimerHandler = sleepTimerHandler;
        this.mViewInitializer = viewInitializer;
        this.mAudiobookPreviewViewHandler = audiobookPreviewViewHandler;
        this.mAudiobookDemoHandler = audiobookDemoHandler;
        this.mAutoLockout = autoLockout;
        this.mLastPlayedAudiobookHandler = lastPlayedAudiobookHandler;
    }

    /**
     * Only the breadcrumb handler writes into extra. The extra map given to onViewCreated goes to
     * the breadcrumb handler's start and to analytics.
     */
    void onSaveState(Map<String, String> extra) {
        mBreadcrumbHandler.saveState(extra);
    }

    void onViewCreated(Map<String, String> extra) {
        // Auto-lockout starts first here and stops last in onViewDestroyed, so it spans the whole
        // time the other handlers run.
        mAutoLockout.start();
        // Startable views run init before any handler's start, so each view is initialized before
        // the handlers begin.
        mViewInitializer.initializeViews();
        mChapterStatsHandler.start();
        mBookProgressUpdater.start();
        mChapterTitleHandler.start();
        mMenuHandler.start();
        mCoverImageHandler.loadImage();
        mBreadcrumbHandler.start(extra);
        mOverlayDelegate.start();
        mOverlayEventCoordinator.start();
        mMarkAsFinishedHandler.start();
        mToolbarSpeedItem.start();
        mSleepTimerHandler.start();
        // The player event is tracked with the extra map only after the earlier handlers have
        // started. A throw from any earlier start skips it.
        mAnalytics.trackPlayerEvent(extra);
        mLastPlayedAudiobookHandler.start();
    }

    void onViewDestroyed() {
        // Teardown stops the handlers started in onViewCreated. The view initializer has no stop
        // counterpart, and the cover image handler, which only loaded an image, is stopped too.
        mChapterStatsHandler.stop();
        mBookProgressUpdater.stop();
        mChapterTitleHandler.stop();
        mCoverImageHandler.stop();
        mMenuHandler.stop();
        mBreadcrumbHandler.stop();
        // The playback handler is released rather than stopped, because it is set up through
        // onServiceBound instead of being started in onViewCreated.
        mPlaybackHandler.release();
        mOverlayDelegate.stop();
        mOverlayEventCoordinator.stop();
        mMarkAsFinishedHandler.stop();
        mSleepTimerHandler.stop();
        mToolbarSpeedItem.stop();
        mAnalytics.trackPlayerScreenClosed();
        mLastPlayedAudiobookHandler.stop();
        mAutoLockout.stop();
    }

    void onViewShown(String contentId) {
        // On every show, the subscription and offline-limit check for this content id is delegated
        // to the playback handler.
        mPlaybackHandler.finishIfSubscriptionHasExpiredOrOfflineLimitEnded(contentId);
    }

    void onViewHidden() {
        // Hiding the view reaches only the preview and demo handlers. The other handlers keep
        // running until onViewDestroyed.
        mAudiobookPreviewViewHandler.onViewHidden();
        mAudiobookDemoHandler.onViewHidden();
    }

    SeekbarEventListener getSeekbarEventListener() {
       // The seekbar listener is the same object that handles the play, pause and seek buttons, so
       // seekbar events and button commands meet in one handler.
       return mPlaybackHandler;
    }

    void onServiceBound(AudioPlayer player, AudiobookPlayerInitialPlaybackState initialState) {
        // This is the only place the playback handler receives its player and initial state.
        mPlaybackHandler.setAndInitializePlayback(player, initialState);
    }

    void onPlayPauseButtonClicked() {
        mPlaybackHandler.handlePlayPause();
    }

    void onSeekBackwardClicked() {
        // The click is recorded with Origin.PLAYER_SCREEN before the seek runs, so the event is
        // logged even if seeking then throws.
        mAnalytics.trackSeekBackwardButtonClicked(Origin.PLAYER_SCREEN);
        mPlaybackHandler.seekBackward();
    }

    void onSeekForwardClicked() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.PLAYER_SCREEN);
        mPlaybackHandler.seekForward();
    }
}
