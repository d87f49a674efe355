/*
 * Builds report data for an audiobook preview from the loaded content and the first progress
 * value, using a fixed chapter title and formatting times with ReaderDateUtil. As in the full
 * reporter, report starts one asynchronous load whose result goes to the player's report dialog on
 * the main thread, and release cancels it.
 */
package com.mirivio.android.audio.ui.problem;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class PreviewProblemReporter implements ProblemReporter {

    private final AudiobookContentLoader mContentLoader;
    private final AudiobookPlayerView mPlayerActivity;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final SerialDisposable mSubscription = new SerialDisposable();
    /**
     * Fixed for the reporter's lifetime; the module passes the sample-chapter string resource.
     */
    private final String mChapterTitle;
    private final ReaderDateUtil mDateUtil;

    PreviewProblemReporter(
            String chapterTitle,
            AudiobookPlayerView playerActivity,
            AudiobookContentLoader contentLoader,
            AudiobookPlayerProgressPublisher progressPublisher,
            ReaderDateUtil dateUtil) {
        mContentLoader = contentLoader;
        mPlayerActivity = playerActivity;
        mProgressPublisher = progressPublisher;
        mChapterTitle = chapterTitle;
        mDateUtil = dateUtil;
    }

    @Override
    public void report() {
        mSubscription.set(Single.zip(mContentLoader.loadContent().map(LibraryItem::getContent),
                mProgressPublisher.listen().firstOrError(),
                (content, progress) -> {
                    // currentTimestamp holds the formatted total duration, and it ends up in the
                    // chapter-length slot.
                    String currentTimestamp = mDateUtil.getTimestamp(progress.getTotalDuration());
                    // Receives the character count of the duration text as its second argument, so
                    // the duration must be formatted first.
                    String progressTimestamp = mDateUtil.getTimestamp(progress.getCurrentPosition(),
                            currentTimestamp.length());
                    return new AudiobookReportData(content, mChapterTitle,
                            progressTimestamp, currentTimestamp);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPlayerActivity::showReportDialog,
                        RxHelper.errorAction(getClass().getSimpleName(),
                                "Error on audiobook problem report")
                ));
    }

    @Override
    public void release() {
        RxHelper.unsubscribe(mSubscription);
    }
}
