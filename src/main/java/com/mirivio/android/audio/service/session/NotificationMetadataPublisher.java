/*
 * Builds notification metadata for the playing audiobook and publishes each result through a
 * processor. It combines the loaded content, a time-left subtitle recomputed from playback
 * progress, the current chapter's title and length, and the cover image. init() starts the
 * combined subscription, listen() exposes results to MediaSessionHandler with repeats filtered
 * out, and release() stops the subscription and completes the stream for all listeners.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.R;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Publisher;

public class NotificationMetadataPublisher implements ServiceFeature {

    private static final String TAG = NotificationMetadataPublisher.class.getSimpleName();

    private final AudiobookContentLoader mContentLoader;
    private final AudiobookImageLoader mImageLoader;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    /**
     * A SerialDisposable, so calling init() again disposes the previous combined subscription
     * before replacing it.
     */
    private final SerialDisposable mDisposable;
    /**
     * A PublishProcessor has no replay: a subscriber that attaches after an emission misses it and
     * waits for the next one.
     */
    private final FlowableProcessor<NotificationMetadata> mProcessor;
    private final ReaderDateUtil mReaderDateUtil;
    private final StringLoader mStringLoader;

    @Inject
    NotificationMetadataPublisher(AudiobookPlayerChapterPublisher audiobookPlayerChapterPublisher,
                                  AudiobookPlayerProgressPublisher audiobookPlayerProgressPublisher,
                                  AudiobookContentLoader contentLoader,
                                  AudiobookImageLoader imageLoader,
                                  ReaderDateUtil readerDateUtil,
                                  StringLoader stringLoader) {
        mChapterPublisher = audiobookPlayerChapterPublisher;
        mProgressPublisher = audiobookPlayerProgressPublisher;
        mContentLoader = contentLoader;
        mImageLoader = imageLoader;
        mReaderDateUtil = readerDateUtil;
        mStringLoader = stringLoader;
        mDisposable = new SerialDisposable();
        mProcessor = PublishProcessor.create();
    }

    @Override
    public void init() {
        // combineLatest emits nothing until all five sources have emitted at least once.
        // Afterwards any emission, mostly progress ticks through the subtitle, rebuilds a full
        // metadata object from the latest value of every other source.
        mDisposable.set(Flowable
                .combineLatest(
                        createContentLoaderFlowable(),
                        createSubtitleFlowable(),
                        createChapterTitleFlowable(),
                        createDurationFlowable(),
                        createBitmapFlowable(),
                        this::createMetadata)
                .subscribe(mProcessor::onNext,
                        RxHelper.errorAction(TAG, "Error building audio metadata")));
    }

    @Override
    public void release() {
        RxHelper.unsubscribe(mDisposable);
        // After onComplete, listeners complete and the processor accepts no further values, so a
        // later init() would reach no listener.
        mProcessor.onComplete();
    }

    Flowable<NotificationMetadata> listen() {
        // Only title and subtitle decide what counts as new. Changes to chapter title, duration,
        // cover or author pass through only together with a change to one of those two. For
        // example, title "Book" with subtitle "10 min left" gives the key "Book 10 min left". The
        // filter is applied separately for each subscriber.
        return mProcessor
                .distinctUntilChanged(metadata -> metadata.getTitle() + " " + metadata.getSubtitle());
    }

    private Publisher<Content> createContentLoaderFlowable() {
        // The library item is reduced to its content, which later supplies the title and author.
        return mContentLoader
                .loadContent()
                .map(LibraryItem::getContent)
                .toFlowable();
    }

    private Publisher<String> createSubtitleFlowable() {
        // Each progress tick is paired with the most recent chapter. Ticks before any chapter has
        // arrived are dropped, and a chapter change alone emits nothing here until the next tick.
        return mProgressPublisher
                .listen()
                .withLatestFrom(mChapterPublisher.listen(), this::calculateChapterTimeLeft);
    }

    private Publisher<Long> createDurationFlowable() {
        return mChapterPublisher
                .listen()
                .map(chapter -> chapter.getRangeMillis().getEnd() - chapter.getRangeMillis().getStart());
    }

    private Publisher<BitmapWrapper> createBitmapFlowable() {
        // Converted to a Flowable so it can join combineLatest, which reuses its latest value for
        // every later metadata object.
        return mImageLoader
                .loadImage()
                .toFlowable();
    }

    private Publisher<String> createChapterTitleFlowable() {
        return mChapterPublisher
                .listen()
                .map(Chapter::getTitle);
    }

    /**
     * Parameter order follows the combineLatest sources: content, subtitle, chapter title,
     * duration, bitmap.
     */
    private NotificationMetadata createMetadata(Content content,
                                                String subtitle, String chapterTitle,
                                                Long duration, BitmapWrapper bitmap) {
        return new NotificationMetadata(
                bitmap,
                content.getTitle(),
                subtitle,
                chapterTitle,
                content.getAuthor(),
                duration);
    }

    private String calculateChapterTimeLeft(Progress progress, Chapter chapter) {
        // For example, a chapter ending at 180000 with the position at 150000 leaves 30000 ms. A
        // position past the end gives a negative value, which is passed to the formatter as is.
        long timeLeft = chapter.getRangeMillis().getEnd() - progress.getCurrentPosition();
        String timeLeftInChapter =  mReaderDateUtil.getAudiobookTotalTimeText(timeLeft);
        // When the formatter yields empty text, the fallback string is loaded without any
        // arguments.
        if (StringUtil.isEmpty(timeLeftInChapter)) {
            return mStringLoader.getString(R.string.audiobook_notification_percentage_played);
        }
        // Formatted with the time left first and the chapter title second.
        return mStringLoader.getString(R.string.audiobook_notification_time_left_in_chapter, timeLeftInChapter, chapter.getTitle());
    }
}
