/*
 * Keeps the book progress bar and the time-remaining label up to date from
 * AudiobookPlayerProgressPublisher. start opens two separate subscriptions to the publisher's
 * stream, and both deliver to the view on the main thread. stop disposes both together through one
 * CompositeDisposable. A disposed CompositeDisposable disposes anything added to it later, so
 * calling start again after stop shows no updates.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class AudiobookPlayerBookProgressUpdater {

    private static final String TAG = AudiobookPlayerBookProgressUpdater.class.getSimpleName();

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private final AudiobookPlayerView mView;

    private final AudiobookPlayerProgressPublisher mProgressPublisher;

    private final ReaderDateUtil mReaderDateUtil;

    private final String mProgressString;

    private final String mFinishedString;

    AudiobookPlayerBookProgressUpdater(AudiobookPlayerView view,
                                       AudiobookPlayerProgressPublisher progressPublisher,
                                       ReaderDateUtil readerDateUtil,
                                       String bookProgressString,
                                       String bookFinishedString) {
        mView = view;
        mProgressPublisher = progressPublisher;
        mReaderDateUtil = readerDateUtil;
        mProgressString = bookProgressString;
        mFinishedString = bookFinishedString;
    }

    void start() {
        updateBookProgressBar();
        updateBookTimeRemaining();
    }

    void stop() {
        mDisposable.dispose();
    }

    private void updateBookProgressBar() {
        // onBackpressureDrop discards progress items that downstream has not requested instead of
        // buffering them.
        mDisposable.add(
                mProgressPublisher
                    .listen()
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            progress -> mView.setBookProgress(progress.getCurrentPosition(), progress.getTotalDuration()),
                            RxHelper.errorAction(TAG, "Error updating book progress bar")
                    )
        );
    }

    private void updateBookTimeRemaining() {
        mDisposable.add(
                mProgressPublisher
                    .listen()
                    .filter(progressResult -> progressResult.getTotalDuration() > 0)
                    .map(this::getTimeRemaining)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::updateBookTimeOrEndOfBook,
                            RxHelper.errorAction(TAG, "Error updating book time remaining")
                    )
        );
    }

    private void updateBookTimeOrEndOfBook(String timeRemaining) {
        // Empty text, which getTimeRemaining produces when the date util returns null, shows the
        // finished string instead of a formatted time.
        if (StringUtil.isEmpty(timeRemaining)) {
            mView.setBookTimeRemaining(mFinishedString);
        } else {
            // mProgressString is used as a format string, with the interval text as its one
            // argument.
            mView.setBookTimeRemaining(String.format(mProgressString, timeRemaining));
        }
    }

    private String getTimeRemaining(Progress progress) {
        // For example, a total of 3,600,000 and a position of 3,000,000 leaves 600,000 to be
        // formatted.
        long remainingTime = progress.getTotalDuration() - progress.getCurrentPosition();
        String timeRemaining = mReaderDateUtil.getTimeIntervalString(remainingTime);
        return timeRemaining != null ? timeRemaining : "";
    }

}
