/*
 * Keeps an audiobook's bookmark and reading state up to date during playback. init first marks the
 * loaded library item as being read, then subscribes one stream that merges signals from
 * saveAndSend and release with a periodic save and with playback-state changes. Each signal other
 * than STOP is joined with the latest progress, chapter and library item to build a bookmark
 * tuple, which is saved and, if the tuple is flagged, followed by a push of unsynced reading
 * states. release sends STOP through the same stream, and STOP disposes both subscriptions.
 */
package com.mirivio.android.audio.ui.bookmark;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class AudiobookPlayerBookmarkHandler implements ServiceFeature {

    private static final String TAG = AudiobookPlayerBookmarkHandler.class.getSimpleName();

    /**
     * A PublishProcessor replays nothing, so any signal sent here before init has subscribed the
     * saving stream is lost.
     */
    private final PublishProcessor<SignalType> mSignalQueue;
    private final SerialDisposable mReadingStatusSubscription;
    private final SerialDisposable mBookmarkSavingSubscription;

    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;

    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final AudioServicePlaybackController mPlaybackController;
    private final OneStore mOneStore;

    public AudiobookPlayerBookmarkHandler(AudiobookPlayerChapterPublisher chapterPublisher,
                                          AudiobookPlayerProgressPublisher progressPublisher,
                                          AudiobookContentLoader contentLoader,
                                          BookmarkProvider bookmarkProvider,
                                          ReadingStateDbProvider readingStateDbProvider,
                                          BookDataContentChangedNotifier bookDataContentChangedNotifier,
                                          AudioServicePlaybackController playbackController,
                                          OneStore oneStore) {
        this.mSignalQueue = PublishProcessor.create();
        this.mReadingStatusSubscription = new SerialDisposable();
        this.mBookmarkSavingSubscription = new SerialDisposable();

        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mPlaybackController = playbackController;
        mOneStore = oneStore;
    }

    @Override
    public void init() {
        updateReadingStatus();
        setupBookmarkSaving();
    }

    @Override
    public void release() {
        // STOP goes through the saving stream instead of disposing directly, so it is handled on
        // the io scheduler after any signals already queued ahead of it.
        mSignalQueue.onNext(SignalType.STOP);
    }

    private void updateReadingStatus() {
        mReadingStatusSubscription.set(mContentLoader.loadContent().subscribe(libraryItem -> {
            // The previous status is read from the item before setReadingStatus below overwrites
            // it, so this database call must stay first.
            mReadingStateDbProvider.updateReadingStatus(
                    libraryItem.getEntitlementId(),
                    ReadingStatus.Reading,
                    libraryItem.getReadingStatus()
            );

            mReadingStateDbProvider.updatePriorityTimestamp(
                    libraryItem.getEntitlementId(),
                    DateUtil.getStandardDate()
            );

            libraryItem.setReadingStatus(ReadingStatus.Reading);

            mBookDataContentChangedNotifier.notifyBookOpened(libraryItem.getId());
        }, RxHelper.errorAction(TAG, "Error updating reading status")));
    }

    private void setupBookmarkSaving() {
        // The 30-second tick checks isPlaying on the main thread and is dropped while not playing.
        // Playback-state changes add a third source.
        Flowable<SignalType> playbackProcessor = Flowable.merge(
                mSignalQueue,
                Flowable.interval(30, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(ignore -> mPlaybackController.isPlaying())
                        .map(ignore -> SignalType.SAVE),
                listenToPlaybackEvents()
        );

        // withLatestFrom drops any signal that arrives before progress, chapter and the library
        // item have each emitted at least once. After that, it pairs each signal with their most
        // recent values.
        mBookmarkSavingSubscription.set(playbackProcessor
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

    /**
     * Every state other than PLAYING becomes SAVE_AND_SEND, so any halt in playback saves and
     * syncs. LATEST keeps only the newest state if the saving stream falls behind.
     */
    private Publisher<SignalType> listenToPlaybackEvents() {
        return mPlaybackController.playbackEvents()
                .toFlowable(BackpressureStrategy.LATEST)
                .filter(ps -> ps != PlaybackState.PLAYING)
                .map(ignore -> SignalType.SAVE_AND_SEND);
    }

    /**
     * Disposing the saving subscription from inside its own chain ends the stream, and the filter
     * that follows keeps STOP from reaching buildBookmark. Disposing the reading-status
     * subscription cancels its load if it has not finished.
     */
    private void stopIfNeeded(SignalType signalType) {
        if (signalType == SignalType.STOP) {
            RxHelper.unsubscribe(mBookmarkSavingSubscription.get());
            RxHelper.unsubscribe(mReadingStatusSubscription.get());
        }
    }

    /**
     * RxJava streams cannot carry null, so a null tuple from the util becomes an absent Optional
     * for the unwrap step.
     */
    private Optional<BookmarkTuple> buildBookmark(SignalType signalType, Progress progress, Chapter chapter, LibraryItem libraryItem) {
        BookmarkTuple tuple = AudiobookPlayerBookmarkUtil.Companion.buildBookmark(signalType, progress, chapter, libraryItem);
        return tuple == null ? Optional.absent() : Optional.of(tuple);
    }

    private void saveBookmarkAndReadingState(BookmarkTuple bookmarkTuple) {
        AudiobookPlayerBookmarkUtil.Companion.saveBookmarkAndReadingState(
                mBookmarkProvider,
                mReadingStateDbProvider,
                mBookDataContentChangedNotifier,
                bookmarkTuple
        );
    }

    /**
     * The bookmark was already saved by the preceding doOnNext. Only the sync push depends on the
     * flag.
     */
    private void sendIfNeeded(BookmarkTuple bookmarkTuple) {
        if (bookmarkTuple.getShouldSend()) {
            mOneStore.sendUnsyncedReadingStates();
        }
    }

    public void saveAndSend() {
        mSignalQueue.onNext(SignalType.SAVE_AND_SEND);
    }

    /**
     * Reads the stored bookmark's tag id as seconds and converts it to milliseconds, so 12.5
     * becomes 12500. Any error along the chain, including a failed load or conversion, yields 0.
     */
    public Single<Long> getPositionMillis() {
        return mContentLoader.loadContent()
                .map(LibraryItem::getEntitlementId)
                .map(mBookmarkProvider::getBookmark)
                .map(Bookmark::getTagId)
                .map(Double::valueOf)
                .map(seconds -> (long) (seconds * 1000))
                .onErrorReturnItem(0L);
    }
}
