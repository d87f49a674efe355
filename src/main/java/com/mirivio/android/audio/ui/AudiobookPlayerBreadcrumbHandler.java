/*
 * Tracks a temporary breadcrumb that marks a playback position, and clears it after a timeout read
 * from SettingsHelper. setBreadcrumb stores the position less 1000 and shows the mark, and each
 * call restarts the timeout. The timer, removeBreadcrumb or stop end it. The stored position
 * survives recreation through saveState and start.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

class AudiobookPlayerBreadcrumbHandler {

    /**
     * -1 means no breadcrumb; otherwise it holds the shown position minus 1000, floored at 0.
     */
    private long mCurrentBookmarkPosition = -1;

    private final AudiobookPlayerView mView;

    private final SerialDisposable mSubscription;

    private final SettingsHelper mSettingsHelper;

    AudiobookPlayerBreadcrumbHandler(AudiobookPlayerView view, SettingsHelper settingsHelper) {
        mView = view;
        mSubscription = new SerialDisposable();
        mSettingsHelper = settingsHelper;
    }


    void saveState(Map outValues) {
        if (mCurrentBookmarkPosition != -1) {
            // Adds back the 1000 that setBreadcrumb subtracted so start can replay the shown
            // position. For example, a breadcrumb set at 5000 is held as 4000, saved as 5000 and
            // restored as 4000 again.
            outValues.put("STATE_POSITION_KEY", mCurrentBookmarkPosition + 1000L);
        }
    }

    void start(Map stateMap) {
        Long savedBookmarkPosition = (Long) stateMap.get("STATE_POSITION_KEY");

        if (savedBookmarkPosition != null && savedBookmarkPosition != -1) {
            setBreadcrumb(savedBookmarkPosition);
        }
    }

    void stop() {
        mSubscription.dispose();
    }

    void setBreadcrumb(long position) {
        // Only the first call records a position; later calls while a breadcrumb is shown just
        // restart the timer.
        if (mCurrentBookmarkPosition == -1) {
            mCurrentBookmarkPosition = Math.max(position - 1000L, 0);
            mView.setBreadcrumb(position);
        }

        int breadcrumbTimeoutSeconds = mSettingsHelper.getAudiobookPlayerBreadcrumbTimeout();

        // SerialDisposable.set disposes the previous timer, so only the latest call's timeout
        // clears the breadcrumb.
        mSubscription.set(Observable
                .timer(breadcrumbTimeoutSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> {
                            mCurrentBookmarkPosition = -1;
                            mView.clearBreadcrumb();
                        },
                        RxHelper.errorAction(
                                AudiobookPlayerBreadcrumbHandler.class.getSimpleName(),
                                "Error on breadcrumb clear notification"
                        )
                )
        );
    }

    void removeBreadcrumb() {
        RxHelper.unsubscribe(mSubscription.get());
        mCurrentBookmarkPosition = -1;
        mView.clearBreadcrumb();
    }

    long getBreadcrumbTimestamp() {
        // Returns -1 when no breadcrumb is shown.
        return mCurrentBookmarkPosition;
    }

}
