/*
 * Keeps the reading-stats row of an item's details in step with audio playback. populate
 * subscribes to the player's state events, looks up the library item for the given content on an
 * IO thread, and on the main thread shows either a currently-playing label or progress and
 * time-left text through the view holder. A SerialDisposable holds the one live subscription, so a
 * second populate call replaces the first and release ends it.
 */
package com.mirivio.android.itemdetails.reading.stats;

import androidx.core.util.Pair;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceStateEvent;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

public final class ItemDetailsReadingStatsBuilder {
    /**
     * SerialDisposable.set disposes whatever it held before; after dispose, any later set disposes
     * the new subscription at once, so populate has no effect once release has run.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    private final AudioPlayerServiceStatePublisher mAudioServiceStatePublisher;
    private final TimeLeftTextProvider mTimeLeftTextProvider;
    private final ProgressTextProvider mProgressTextProvider;
    private final SaxLiveContentProvider mContentProvider;
    private final ItemDetailsReadingStatsViewHolder mView;

    public ItemDetailsReadingStatsBuilder(final AudioPlayerServiceStatePublisher audioServiceStatePublisher,
                                          final TimeLeftTextProvider timeLeftTextProvider,
                                          final ProgressTextProvider progressTextProvider,
                                          final SaxLiveContentProvider contentProvider,
                                          final ItemDetailsReadingStatsViewHolder view) {
        mAudioServiceStatePublisher = audioServiceStatePublisher;
        mTimeLeftTextProvider = timeLeftTextProvider;
        mProgressTextProvider = progressTextProvider;
        mContentProvider = contentProvider;
        mView = view;
    }

    public void populate(final ContentHolderInterface content) {
        // The item is looked up again for every state event, so the shown stats follow the item's
        // stored progress; the lookup runs on Schedulers.io() and the view update is switched back
        // to the main thread. An error is passed to RxHelper.errorAction and ends the
        // subscription, after which no more updates arrive until populate is called again.
        mDisposable.set(mAudioServiceStatePublisher.listenToEvents()
                                                   .observeOn(Schedulers.io())
                                                   .map(aServiceStateEvent -> Pair.create(mContentProvider.getLibraryItem(content.getContent()), aServiceStateEvent))
                                                   .observeOn(AndroidSchedulers.mainThread())
                                                   .subscribe(this::setStats, RxHelper.errorAction(ItemDetailsReadingStatsBuilder.class.getSimpleName(), "Error setting reading stats")));
    }

    public void release() {
        mDisposable.dispose();
    }

    /**
     * Both texts are derived from the same item; time-left is computed first, then progress, and
     * they are packed as a plain stats value.
     */
    private ReadingStats getReadingStats(final LibraryItem item) {
        final String timeLeftText = mTimeLeftTextProvider.getTimeLeftText(item);
        return ReadingStats.createStats(mProgressTextProvider.getProgressText(item), timeLeftText);
    }

    private ReadingStats getCurrentlyPlaying() {
        return ReadingStats.createCurrentlyPlaying();
    }

    /**
     * pair.first is the item looked up for this event and pair.second is the event itself; a
     * currently-playing result skips the progress and time texts.
     */
    private void setStats(final Pair<LibraryItem, ServiceStateEvent> pair) {
        final ReadingStats readingStats = getReadingStats(pair.first, pair.second);
        if (readingStats.isCurrentlyPlaying()) {
            mView.setCurrentlyPlaying();
        } else {
            mView.setStats(readingStats.getTimeRemaining(), readingStats.getProgress());
        }
    }

    private ReadingStats getReadingStats(final LibraryItem item,
                                         final ServiceStateEvent serviceStateEvent) {
        // The choice rests on whether the event reports this item's id as playing: if it does,
        // only the currently-playing label is shown, otherwise progress and time-left text.
        return serviceStateEvent.isPlaying(item.getId()) ? getCurrentlyPlaying() : getReadingStats(item);
    }
}
