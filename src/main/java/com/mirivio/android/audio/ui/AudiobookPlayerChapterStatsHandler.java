/*
 * Keeps the chapter position and length text on screen in step with playback. Between start and
 * stop, each progress tick is paired with the latest chapter. The timestamp calculator turns the
 * pair into two strings and filters out ticks that do not change what is shown. Results are pushed
 * to the view on the main thread.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class AudiobookPlayerChapterStatsHandler implements ChapterStatsHandler {

    private static final String TAG = AudiobookPlayerChapterStatsHandler.class.getSimpleName();
    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final ChapterTimestampCalculator mChapterTimestampCalculator;
    private Disposable mDisposable;

    AudiobookPlayerChapterStatsHandler(AudiobookPlayerChapterView view,
            AudiobookPlayerChapterPublisher chapterPublisher,
            AudiobookPlayerProgressPublisher progressPublisher,
            ChapterTimestampCalculator chapterTimestampCalculator) {
        mView = view;
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mChapterTimestampCalculator = chapterTimestampCalculator;
    }

    @Override
    public void start() {
        // onBackpressureLatest keeps only the newest tick when the pipeline falls behind.
        // withLatestFrom drops ticks until the chapter stream has emitted once, so nothing is
        // shown before the first chapter is known.
        mDisposable = mProgressPublisher.listen()
                .onBackpressureLatest()
                .withLatestFrom(mChapterPublisher.listen(), mChapterTimestampCalculator::calculateChapterStats)
                .filter(mChapterTimestampCalculator::isUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> mView.setChapterStatsTextAndVisibility(pair.first, pair.second, !StringUtil.isEmpty(pair.first) && !StringUtil.isEmpty(pair.second)),
                        RxHelper.errorAction(TAG, "Error updating chapter stats"));

    }

    @Override
    public void stop() {
        // Disposing here lets a later start assign a fresh subscription to mDisposable.
        RxHelper.unsubscribe(mDisposable);
    }
}
