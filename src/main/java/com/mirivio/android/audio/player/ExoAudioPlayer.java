/*
 * Drives an ExoPlayer as one playback over several audio part files. Positions are absolute
 * milliseconds across all parts: the timeline adapter converts them to a window index and an
 * offset for seeks, and sums window lengths for progress. A seek whose offset is not valid is
 * parked in mRequestedSeek and replayed from the listener's onTimelineChanged. The same listener
 * turns player state changes into PlaybackState values on a subject.
 */
package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

/**
 * An implementation of {@link AudioPlayer} using ExoPlayer2.
 */
public class ExoAudioPlayer implements AudioPlayer {

    private final Subject mPlaybackState;
    private final ExoPlayer mPlayer;
    private final ExoTimelineAdapter mTimelineAdapter;
    /**
     * A value of -1 means no seek is pending; only the latest pending seek is kept.
     */
    long mRequestedSeek;
    private volatile boolean mInitialized;
    private final MediaSourceBuilder mMediaSourceBuilder;
    private Player.Listener mListener;

    public ExoAudioPlayer(ExoPlayer player, ExoTimelineAdapter timelineAdapter,
            MediaSourceBuilder mediaSourceBuilder) {
        mPlayer = player;
        // Starts as PAUSED; a BehaviorSubject replays its latest state to each new subscriber.
        mPlaybackState = BehaviorSubject.createDefault(PlaybackState.PAUSED);
        mTimelineAdapter = timelineAdapter;
        mRequestedSeek = -1;
        mMediaSourceBuilder = mediaSourceBuilder;
    }

    /**
     * Stops and rewinds the previous playback, then swaps the listener so this class keeps only
     * one registered, before preparing the new parts.
     */
    @Override
    public void prepare(List partUrls) {
        mPlayer.stop();
        mPlayer.seekTo(0);
        if (mListener != null) {
            mPlayer.removeListener(mListener);
        }
        mListener = createListener();
        mPlayer.addListener(mListener);
        mPlayer.prepare(mMediaSourceBuilder.buildMediaSource(partUrls));
        mInitialized = true;
    }

    @Override
    public boolean isInitialized() {
        return mInitialized;
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        // Repeated states, such as two PLAYING reports in a row, are dropped.
        return mPlaybackState
                .distinctUntilChanged();
    }

    @Override
    public void play() {
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long milliseconds) {
        WindowOffset offset = mTimelineAdapter.convertPosition(milliseconds);
        if (!offset.isValid()) {
            // a seek is requested before ExoPlayer has loaded the data.
            // Store off the position for later.
            mRequestedSeek = milliseconds;
            return;
        }
        mPlayer.seekTo(offset.getWindowIndex(), offset.getPositionInWindow());
    }

    /**
     * Clamps to the whole book: at 5,000 of 8,000 ms, seekBy(-7000) lands on 0 and seekBy(4000)
     * lands on 8,000.
     */
    @Override
    public void seekBy(long milliseconds) {
        seekTo(getAdjustedPosition(milliseconds));
    }

    @Override
    public boolean isPlaying() {
        // Reports the intent to play, so it stays true while the player is buffering.
        return mPlayer.getPlayWhenReady();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public Progress getProgress() {
        return mTimelineAdapter.calculateProgress();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        mPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    private long getAdjustedPosition(long timeMillis) {
        Progress progress = getProgress();
        Range validRange = new Range(0L, progress.getTotalDuration());
        long newPosition = progress.getCurrentPosition() + timeMillis;
        newPosition = (Long) validRange.clamp(newPosition);
        return newPosition;
    }

    private Player.Listener createListener() {
        return new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                // The field is cleared before the retry, so a seek that still cannot resolve is
                // stored again rather than lost.
                if (mRequestedSeek != -1) {
                    long seek = mRequestedSeek;
                    mRequestedSeek = -1;
                    seekTo(seek);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering or idle while playWhenReady is set emits nothing, and pausing after
                // the end keeps ENDED as the last state.
                if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    mPlaybackState.onNext(PlaybackState.ENDED);
                } else if (playWhenReady && playbackState == Player.STATE_READY) {
                    mPlaybackState.onNext(PlaybackState.PLAYING);
                } else if (!playWhenReady && playbackState != Player.STATE_ENDED) {
                    mPlaybackState.onNext(PlaybackState.PAUSED);
                }
            }
        };
    }

    @Override
    public void setVolume(float volume) {
        mPlayer.setVolume(volume);
    }

}
