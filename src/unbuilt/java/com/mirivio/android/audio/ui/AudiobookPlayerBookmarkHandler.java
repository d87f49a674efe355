/*
 * Keeps an audiobook's listening position saved while the player service runs. init() first marks
 * the loaded library item as being read, then subscribes one stream that merges manual signals
 * from mSignalQueue, a 30-second timer and playback leaving the PLAYING state. Each signal is
 * paired with the latest progress, chapter and library item, turned into an audio-timestamp
 * bookmark and saved with a fresh priority timestamp; a SAVE_AND_SEND signal is also followed by a
 * push of unsynced reading states to OneStore. release() sends STOP, which disposes both
 * subscriptions, and getPositionMillis reads the stored bookmark back as a millisecond position.
 */
package com.mirivio.android.audio.ui;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class AudiobookPlayerBookmarkHandler implements ServiceFeature {

    private static final String TAG = "AudiobookPlayerBookmarkHandler";

    /**
     * Signals carried by the saving stream: SAVE comes from the 30-second timer, SAVE_AND_SEND
     * from saveAndSend() or a non-PLAYING playback event, and STOP from release().
     */
    private enum SignalType {
        SAVE, SAVE_AND_SEND, STOP;

        boolean isNotStop() {
            return this != STOP;
        }
    }

    /**
     * Feeds saveAndSend() and release() into the saving stream; a PublishProcessor does not
     * replay, so signals sent before init() has subscribed, or after STOP has disposed the stream,
     * reach nothing.
     */
    private final PublishProcessor<SignalType> mSignalQueue = PublishProcessor.create();

    /**
     * SerialDisposable holders let init() be repeated: set() disposes any previous subscription
     * before keeping the new one.
     */
    private final SerialDisposable mReadingStatusSubscription = new SerialDisposable();
    private final SerialDisposable mBookmarkSavingSubscription = new SerialDisposable();

    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final AudioServicePlaybackController mPlaybackController;
    private final OneStore mOneStore;
    private final DeviceFactory mDeviceFactory;

    @Inject
    AudiobookPlayerBookmarkHandler(AudiobookPlayerChapterPublisher chapterPublisher, AudiobookPlayerProgressPublisher progressPublisher, AudiobookContentLoader contentLoader,
                                       BookmarkProvider bookmarkProvider, ReadingStateDbProvider readingStateDbProvider,
                                       BookDataContentChangedNotifier bookDataContentChangedNotifier, AudioServicePlaybackController playbackController,
                                       DeviceFactory deviceFactory, OneStore oneStore) {
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mPlaybackController = playbackController;
        mOneStore = oneStore;
        mDeviceFactory = deviceFactory;
    }

    @Override
    public void init() {
        updateReadingStatus();
        setupBookmarkSaving();
    }

    @Override
    public void release() {
        mSignalQueue.onNext(SignalType.STOP);
    }

    private void updateReadingStatus() {
        // Marks the item as Reading in the store, passing its prior status along, refreshes its
        // priority timestamp, mirrors the new status on the in-memory item and reports the book as
        // opened; errors are logged through RxHelper rather than rethrown.
        mReadingStatusSubscription.set(mContentLoader.loadContent()
                .subscribe(item -> {
                    mReadingStateDbProvider.updateReadingStatus(item.getEntitlementId(), ReadingStatus.Reading, item.getReadingStatus());
                    mReadingStateDbProvider.updatePriorityTimestamp(item.getEntitlementId(), DateUtil.getStandardDate());
                    item.setReadingStatus(ReadingStatus.Reading);
                    mBookDataContentChangedNotifier.notifyBookOpened(item.getId());
                }, RxHelper.errorAction(TAG, "Error updating reading status"))
        );
    }

    private void setupBookmarkSaving() {
        // withLatestFrom drops every signal that arrives before progress, chapter and the loaded
        // item have each emitted at least once, so early timer ticks save nothing. observeOn(io)
        // moves the database and network work off the threads that emit the signals, and the
        // compose step turns the Optional from buildBookmark into the plain tuple that the save
        // step takes.
        mBookmarkSavingSubscription.set(Flowable.merge(
                mSignalQueue,
                Flowable.interval(30, TimeUnit.SECONDS)
                        .map(i -> SignalType.SAVE),
                listenToPlaybackEvents()
        )
                .observeOn(Schedulers.io())
                .doOnNext(this::stopIfNeeded)
                .filter(SignalType::isNotStop)
                .withLatestFrom(
                        mProgressPublisher.listen(),
                        mChapterPublisher.listen(),
                        mContentLoader.loadContent().toFlowable(),
                        this::buildBookmark
                )
                .compose(RxHelper.unwrapOptionalFlowable())
                .doOnNext(this::saveBookmarkAndReadingState)
                .subscribe(this::sendIfNeeded, RxHelper.errorAction(TAG, "Error saving bookmark"))
        );
    }

    private Publisher<SignalType> listenToPlaybackEvents() {
        // Playback events are converted with LATEST so a slow consumer only sees the newest state;
        // every state other than PLAYING, such as a pause, becomes SAVE_AND_SEND.
        return mPlaybackController
                .playbackEvents()
                .toFlowable(BackpressureStrategy.LATEST)
                .filter(state -> state != PlaybackState.PLAYING)
                .map(state -> SignalType.SAVE_AND_SEND);
    }

    private void stopIfNeeded(SignalType signalType) {
        // Disposing here cancels the whole merged stream, and the filter that follows keeps STOP
        // itself from reaching buildBookmark.
        if (signalType == SignalType.STOP) {
            RxHelper.unsubscribe(mBookmarkSavingSubscription.get());
            RxHelper.unsubscribe(mReadingStatusSubscription.get());
        }
    }

    private Optional<BookmarkTuple> buildBookmark(SignalType signalType, Progress progress, Chapter chapter, LibraryItem item) {
        // Skips the signal when no chapter is known or the position is negative. Example: position
        // 95,800 ms and duration 191,600 ms give tag id "95" (whole seconds, truncated) and book
        // progress 0.5.
        if (!chapter.equals(Chapter.NULL) && progress.getCurrentPosition() >= 0) {
            String tagId = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(progress.getCurrentPosition()));
            BookmarkBuilder builder = new BookmarkBuilder(item.getEntitlementId(), BookmarkType.AudioTimestamp);
            builder.tagId(tagId);
            builder.bookProgress((double) progress.getCurrentPosition() / progress.getTotalDuration());
            builder.chapterNumber(chapter.getIndex());
            builder.date(DateUtil.getStandardDate());
            Bookmark bookmark = builder.build();
            // The send decision is fixed here from the signal type, so it travels with the tuple
            // through saving to sendIfNeeded.
            return Optional.of(new BookmarkTuple(item, bookmark, signalType == SignalType.SAVE_AND_SEND));
        } else {
            return Optional.absent();
        }
    }

    private void saveBookmarkAndReadingState(BookmarkTuple tuple) {
        LibraryItem item = tuple.getItem();
        Bookmark bookmark = tuple.getBookmark();
        long timestamp = DateUtil.getStandardDate();
        // Captured before setBookmark so the change notification can carry the progress from
        // before this bookmark next to the value read after it.
        double oldProgress = item.getProgress();
        mBookmarkProvider.saveBookmark(bookmark);
        mReadingStateDbProvider.updatePriorityTimestamp(bookmark.getEntitlementId(), timestamp);
        item.setPriorityTimestamp(timestamp);
        item.setBookmark(bookmark);
        mBookDataContentChangedNotifier.notifyBookProgressChanged(item.getId(), item.getProgress(), oldProgress);
    }

    private void sendIfNeeded(BookmarkTuple tuple) {
        // Periodic SAVE signals only store the bookmark; the push to OneStore happens for
        // SAVE_AND_SEND alone, after the save has run.
        if (tuple.shouldSend()) {
            mOneStore.sendUnsyncedReadingStates();
        }
    }

    public void saveAndSend() {
        // Has effect only between init() and release(), while the saving stream is subscribed.
        mSignalQueue.onNext(SignalType.SAVE_AND_SEND);
    }

    public Single<Long> getPositionMillis() {
        // Reverses the tag id built in buildBookmark: "95" becomes 95.0 seconds and then 95,000
        // ms, so the sub-second part dropped when saving stays dropped. Any failure along the
        // chain, such as no loaded content, a null bookmark rejected by map or an unparsable tag,
        // yields 0.
        return mContentLoader
                .loadContent()
                .map(LibraryItem::getEntitlementId)
                .map(mBookmarkProvider::getBookmark)
                .map(Bookmark::getTagId)
                .map(Double::valueOf)
                // Note: tag id is in seconds, not millis
                .map(seconds -> (long) (seconds * 1000.0))
                .onErrorReturnItem(0L);
    }

    /**
     * Carries the item, its new bookmark and the send decision from buildBookmark through
     * saveBookmarkAndReadingState to sendIfNeeded.
     */
    private static final class BookmarkTuple {
        private final LibraryItem mItem;
        private final Bookmark mBookmark;
        private final boolean mShouldSend;

        BookmarkTuple(LibraryItem item, Bookmark bookmark, boolean shouldSend) {
            mItem = item;
            mBookmark = bookmark;
            mShouldSend = shouldSend;
        }

        LibraryItem getItem() {
            return mItem;
        }

        Bookmark getBookmark() {
            return mBookmark;
        }

        boolean shouldSend() {
            return mShouldSend;
        }
    }
}
