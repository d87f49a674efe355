/*
 * Wraps a progressive media source and holds back timelines whose first period has no known
 * duration. prepareSource registers this object as the inner source's caller, so timelines pass
 * through onSourceInfoRefreshed. A timeline without a duration is not passed on; instead it starts
 * a single period load on the inner source, which this object drives as that period's callback and
 * releases once the period is prepared. Other calls go straight to the inner source.
 */
package com.mirivio.android.audio.player;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * A {@link MediaSource} wrapping a {@link ProgressiveMediaSource} that withholds timelines without
 * a known duration. In that case it eagerly prepares a period of the inner source so the duration
 * can be determined, and releases that period once it is prepared.
 */
class EagerExtractorMediaSource implements MediaSource, MediaSource.MediaSourceCaller, MediaPeriod.Callback {

    private final ProgressiveMediaSource mActualSource;
    /**
     * Used only for the eager loading period; periods requested by the player use the allocator
     * passed to createPeriod.
     */
    private final Allocator mAllocator;
    /**
     * Non-null only while the eager load is in progress.
     */
    private MediaPeriod mLoadingPeriod;
    private MediaSource.MediaSourceCaller mSourceListener;
    /**
     * Never reset, so at most one eager load happens per instance.
     */
    private boolean mStartedLoadingInnerSource;

    EagerExtractorMediaSource(ProgressiveMediaSource actualSource,
            Allocator allocator) {
        mActualSource = actualSource;
        mAllocator = allocator;
    }

    @Override
    public void addEventListener(Handler handler,
            MediaSourceEventListener eventListener) {
        mActualSource.addEventListener(handler, eventListener);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        mActualSource.removeEventListener(eventListener);
    }

    @Override
    public void addDrmEventListener(Handler handler,
            DrmSessionEventListener eventListener) {
        mActualSource.addDrmEventListener(handler, eventListener);
    }

    @Override
    public void removeDrmEventListener(DrmSessionEventListener eventListener) {
        mActualSource.removeDrmEventListener(eventListener);
    }

    @Override
    public MediaItem getMediaItem() {
        return mActualSource.getMediaItem();
    }

    @Override
    public void prepareSource(MediaSourceCaller caller,
            TransferListener mediaTransferListener,
            PlayerId playerId) {
        this.mSourceListener = caller;
        mActualSource.prepareSource(this, mediaTransferListener, playerId);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {
        mActualSource.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public void enable(MediaSourceCaller caller) {
        mActualSource.enable(caller);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator,
            long startPositionUs) {
        return mActualSource.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        mActualSource.releasePeriod(mediaPeriod);
    }

    @Override
    public void disable(MediaSourceCaller caller) {
        mActualSource.disable(caller);
    }

    /**
     * The loading period came from the inner source, so it is released first.
     */
    @Override
    public void releaseSource(MediaSourceCaller caller) {
        releaseLoadingPeriod();
        mActualSource.releaseSource(this);
        mSourceListener = null;
    }

    /**
     * Timelines with a duration go to the player; otherwise the eager load starts, so that a later
     * report from the inner source can carry the duration.
     */
    @Override
    public void onSourceInfoRefreshed(MediaSource mediaSource,
            Timeline timeline) {
        if (timelineHasDuration(timeline)) {
            mSourceListener.onSourceInfoRefreshed(mediaSource, timeline);
        } else {
            loadInnerSourceIfNeeded();
        }
    }

    /**
     * This object is the callback only for its own loading period, which has served its purpose
     * once it is prepared.
     */
    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        releaseLoadingPeriod();
    }

    /**
     * No player drives the loading period, so each request for more data is granted at once from
     * its next load position.
     */
    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        source.continueLoading(source.getNextLoadPositionUs());
    }

    /**
     * Reads only period 0, so the timeline must have at least one period; C.TIME_UNSET marks an
     * unknown duration.
     */
    private boolean timelineHasDuration(Timeline timeline) {
        Timeline.Period tempPeriod = new Timeline.Period();
        timeline.getPeriod(0, tempPeriod);
        return tempPeriod.getDurationUs() != C.TIME_UNSET;
    }

    private void loadInnerSourceIfNeeded() {
        if (!mStartedLoadingInnerSource) {
            mStartedLoadingInnerSource = true;
            mLoadingPeriod = mActualSource.createPeriod(new MediaPeriodId(0), mAllocator, 0);
            mLoadingPeriod.prepare(this, 0);
        }
    }

    /**
     * Clearing the field turns later calls from onPrepared or releaseSource into no-ops.
     */
    private void releaseLoadingPeriod() {
        if (mLoadingPeriod != null) {
            mActualSource.releasePeriod(mLoadingPeriod);
            mLoadingPeriod = null;
        }
    }

}
