/*
 * Builds report data for a full audiobook by combining the loaded content, the current chapter and
 * the current playback progress, then shows it in the player's report dialog. report starts the
 * asynchronous work and release cancels it. Both act on one SerialDisposable, so a later report
 * replaces an earlier one that has not finished. ChapterTimestampCalculator supplies the text for
 * the chapter position and length.
 */
package com.mirivio.android.audio.ui.problem;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class FullProblemReporter implements ProblemReporter {

    private final AudiobookContentLoader mContentLoader;
    private final ChapterTimestampCalculator mChapterTimestampCalculator;
    private final AudiobookPlayerView mPlayerActivity;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    /**
     * Holds at most one pending report; setting a new subscription disposes the previous one.
     */
    private final SerialDisposable mSubscription = new SerialDisposable();

    FullProblemReporter(
            AudiobookPlayerView playerActivity,
            AudiobookContentLoader contentLoader,
            AudiobookPlayerProgressPublisher progressPublisher,
            AudiobookPlayerChapterPublisher chapterPublisher,
            ChapterTimestampCalculator chapterTimestampCalculator) {
        mContentLoader = contentLoader;
        mChapterTimestampCalculator = chapterTimestampCalculator;
        mPlayerActivity = playerActivity;
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
    }

    @Override
    public void report() {
        // zip waits for one value from each source: the content, plus the first chapter and first
        // progress the publishers emit. firstOrError turns a stream that completes empty into an
        // error. Any source error skips the dialog and goes to the error action. The result is
        // moved to the Android main thread before the dialog is shown.
        mSubscription.set(Single.zip(mContentLoader.loadContent().map(LibraryItem::getContent),
                mChapterPublisher.listen().firstOrError(),
                mProgressPublisher.listen().firstOrError(),
                this::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPlayerActivity::showReportDialog,
                        RxHelper.errorAction(getClass().getSimpleName(),
                                "Error on audiobook problem report")
                ));
    }

    @NonNull
    private AudiobookReportData getData(Content content, Chapter chapter, Progress progress) {
        // The pair's first value becomes the current progress and its second the chapter length,
        // matching the constructor's argument order.
        Pair<String, String> pair = mChapterTimestampCalculator
                .calculateChapterStats(progress, chapter);
        return new AudiobookReportData(content,
                chapter.getTitle(),
                pair.first,
                pair.second);
    }

    @Override
    public void release() {
        RxHelper.unsubscribe(mSubscription);
    }
}
