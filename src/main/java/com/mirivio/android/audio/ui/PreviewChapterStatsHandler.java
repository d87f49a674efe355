/*
 * Shows whole-book elapsed and total time on the chapter view in preview mode. start() subscribes
 * to the progress publisher, drops updates the downstream cannot keep up with, formats each
 * Progress into an elapsed/total pair on the main thread, and pushes it to the view; stop()
 * disposes that subscription.
 */
package com.mirivio.android.audio.ui;

import androidx.core.util.Pair;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class PreviewChapterStatsHandler implements ChapterStatsHandler {
    private static final String TAG = "PreviewChapterStatsHandler";
    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final ReaderDateUtil mReaderDateUtil;
    private Disposable mDisposable;

    PreviewChapterStatsHandler(AudiobookPlayerChapterView view, AudiobookPlayerProgressPublisher progressPublisher, ReaderDateUtil readerDateUtil) {
        this.mView = view;
        this.mProgressPublisher = progressPublisher;
        this.mReaderDateUtil = readerDateUtil;
    }

    @Override
    public void start() {
        // The stats are made visible only when both strings are non-empty per StringUtil.isEmpty;
        // stream errors go to RxHelper.errorAction with TAG and a message.
        mDisposable = mProgressPublisher.listen()
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::getTimestamps)
            .subscribe(pair -> mView.setChapterStatsTextAndVisibility(pair.first, pair.second, !StringUtil.isEmpty(pair.first) && !StringUtil.isEmpty(pair.second)), RxHelper.errorAction(TAG, "Error updating chapter stats"));
    }

    @Override
    public void stop() {
        // Requires a prior start(), since mDisposable is assigned only there; otherwise this
        // throws NullPointerException.
        mDisposable.dispose();
    }

    private Pair<String, String> getTimestamps(Progress position) {
        // Total book duration is formatted first so its string length can be passed when
        // formatting the current position.
        String bookDuration = mReaderDateUtil.getTimestamp(position.getTotalDuration());
        return Pair.create(
                mReaderDateUtil.getTimestamp(position.getCurrentPosition(), bookDuration.length()),
                bookDuration
        );
    }
}
