/*
 * Runs when the reader taps the "MARK AS FINISHED" overlay near the end of an audiobook in the
 * legacy player: the tap is tracked, the book is marked as finished (its reading state is sent)
 * and the player closes.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.util.Action0;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

class MarkAsFinishedOnClickListener implements Action0 {
    private static final String TAG = MarkAsFinishedOnClickListener.class.getSimpleName();

    private final AudiobookContentLoader mContentLoader;
    private final BookHelper mBookHelper;
    private final AudiobookServiceAnalytics mAnalytics;
    private final AudiobookPlayerView mView;
    private final SerialDisposable mDisposable = new SerialDisposable();

    MarkAsFinishedOnClickListener(AudiobookContentLoader contentLoader, BookHelper bookHelper,
                                  AudiobookServiceAnalytics analytics, AudiobookPlayerView view) {
        mContentLoader = contentLoader;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mView = view;
    }

    @Override
    public void call() {
        mAnalytics.trackAudiobookMarkAsFinished();
        mDisposable.set(mContentLoader.loadContent()
                .observeOn(Schedulers.io())
                .doOnSuccess(item -> mBookHelper.markAsFinished(item, true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> mView.finishReadingExperience(), RxHelper.errorAction(TAG, "Error marking the audiobook as finished")));
    }
}
