/*
 * Turns media session transport commands into player actions. Each command except onSeekTo also
 * records analytics with the NOTIFICATION origin. onPlay stores a reading-session start time and
 * then starts playback asynchronously. onPause pauses at once and sends a finished reading
 * session. Skip and fast-forward or rewind commands all become relative seeks of the same size.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

class MediaSessionCallback extends MediaSessionCompat.Callback {

    private final AudioPlayer mAudioPlayer;
    private final AudiobookServiceAnalytics mAnalytics;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final SubscriptionProvider mSubscriptionProvider;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;
    private final AudiobookReadingSessionHandler mAudiobookReadingSessionHandler;
    private final AudiobookPlayerBookmarkHandler mBookmarkHandler;

    /**
     * The player argument is an AudioServicePlaybackController, stored in the AudioPlayer field,
     * so every command goes through that controller.
     */
    MediaSessionCallback(
            AudioServicePlaybackController audioPlayer, AudiobookServiceAnalytics analytics,
            SubscriptionDialogContextFactory subscriptionDialogContextFactory,
            SubscriptionProvider subscriptionProvider,
            AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
            AudiobookReadingSessionHandler audiobookReadingSessionHandler,
            AudiobookPlayerBookmarkHandler bookmarkHandler
    ) {
        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
        mSubscriptionProvider = subscriptionProvider;
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
        mAudiobookReadingSessionHandler = audiobookReadingSessionHandler;
        mBookmarkHandler = bookmarkHandler;
    }

    @Override
    public void onPlay() {
        // Captures the start time before playback begins, so the reading session that onPause
        // later sends spans from this point.
        String readingSessionStartTime = DateUtil.getCurrentDateTimeFormat();
        mAudiobookReadingSessionHandler.setStartTimeAndPercentage(readingSessionStartTime);
        mAnalytics.trackStartClicked(Origin.NOTIFICATION);

        // Reads the first service state event on the main thread. firstOrError signals an error if
        // the stream completes empty. The content id is checked for subscription limits, and the
        // work continues on the io scheduler. play is invoked once getPositionMillis emits, and
        // errors are logged under this class's simple name.
        mAudioPlayerServiceStatePublisher.listenToEvents()
                .subscribeOn(AndroidSchedulers.mainThread())
                .firstOrError()
                .filter(event -> !isSubscriptionHasExpiredOrOfflineLimitEnded(event.getContentId()))
                .observeOn(Schedulers.io())
                .as(shouldPlay -> mBookmarkHandler.getPositionMillis())
                .subscribe(
                        position -> mAudioPlayer.play(),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error while playing currently audiobook")
                );
    }

    /**
     * Returns true only when subscriptions are available, the book came from a subscription, and
     * the dialog context reports a duration error, a reads error or a cancelled-but-unconfirmed
     * subscription. For example, if areSubsAvailable is false the result is false, whatever the
     * context holds.
     */
    private boolean isSubscriptionHasExpiredOrOfflineLimitEnded(String contentId) {
        SubscriptionDialogContext context =  mSubscriptionDialogContextFactory.create(contentId);
        return mSubscriptionProvider.areSubsAvailable()
               && mSubscriptionProvider.isBookInLibraryFromSubscription(contentId)
               && (context.isInDurationError()
                    || context.isInNumReadsError()
                    || context.isSubCancelledAndUnconfirmed()
                   );
    }


    @Override
    public void onPause() {
        mAnalytics.trackPauseClicked(Origin.NOTIFICATION);
        // Pauses before the session is sent, so the recorded end time follows the pause.
        mAudioPlayer.pause();
        String readingSessionEndTime = DateUtil.getCurrentDateTimeFormat();
        // Each pause uses a fresh random UUID as the session id, so repeated pauses produce
        // separate sessions.
        mAudiobookReadingSessionHandler.sendReadingSession(UUID.randomUUID().toString(), readingSessionEndTime);
    }

    @Override
    public void onSeekTo(long position) {
        // MediaSessionCompat supplies the position in milliseconds, and it is passed on unchanged.
        mAudioPlayer.seekTo(position);
    }

    @Override
    public void onSkipToNext() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.NOTIFICATION);
        // Skip-to-next seeks forward by 10000 instead of changing track, the same as
        // onFastForward.
        mAudioPlayer.seekBy(10000);
    }

    @Override
    public void onSkipToPrevious() {
        mAnalytics.trackSeekBackwardButtonClicked(Origin.NOTIFICATION);
        // Skip-to-previous seeks back by 10000, matching onRewind.
        mAudioPlayer.seekBy(-10000);
    }

    @Override
    public void onFastForward() {
        mAnalytics.trackSeekForwardButtonClicked(Origin.NOTIFICATION);
        mAudioPlayer.seekBy(10000);
    }

    @Override
    public void onRewind() {
        mAnalytics.trackSeekBackwardButtonClicked(Origin.NOTIFICATION);
        mAudioPlayer.seekBy(-10000);
    }
}
