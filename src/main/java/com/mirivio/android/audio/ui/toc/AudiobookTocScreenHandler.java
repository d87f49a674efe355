/*
 * Opens the table of contents and then keeps its highlight and scroll position in step with the
 * playing chapter. show records the opening and loads the chapters. Only when the list is
 * non-empty does AudiobookTocShower display it, full screen on phones or as a dialog otherwise,
 * and only then does the handler subscribe to the chapter publisher. The load and the chapter
 * updates are held in separate disposable groups, and release disposes both.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Shows the audiobook TOC screen and subscribes to chapter updates to highlight the
 * currently playing chapter and scroll it into view
 */
public class AudiobookTocScreenHandler {
    private static final String TAG = AudiobookTocScreenHandler.class.getSimpleName();

    /**
     * Holds the chapter-list loads started by show and is never cleared between calls.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Holds only the current chapter subscriptions. It is cleared before each resubscribe so
     * repeated shows do not stack listeners.
     */
    private final CompositeDisposable mChapterDisposable = new CompositeDisposable();
    private final DeviceUtil mDeviceUtil;
    private final AudiobookTocHandler mTocHandler;
    private final AudiobookTocShower mTocShower;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookServiceAnalytics mAnalytics;

    @Inject
    AudiobookTocScreenHandler(DeviceUtil deviceUtil, AudiobookTocHandler tocHandler, AudiobookTocShower tocShower,
                              AudiobookPlayerChapterPublisher chapterPublisher, AudiobookServiceAnalytics analytics) {
        mDeviceUtil = deviceUtil;
        mTocHandler = tocHandler;
        mTocShower = tocShower;
        mChapterPublisher = chapterPublisher;
        mAnalytics = analytics;
    }

    public void show(Origin origin) {
        // Tracked before loading, so the event is recorded even when no screen ends up shown.
        mAnalytics.trackTocOpened(origin);

        mDisposable.add(mTocHandler.getChapters()
                                   .filter(chapters -> !chapters.isEmpty())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doOnSuccess(list -> {
                                       if (mDeviceUtil.isPhoneDevice()) {
                                           mTocShower.showFullscreen(list);
                                       } else {
                                           mTocShower.showDialog(list);
                                       }
                                   })
                                   .subscribe(
                                           list -> subscribeToChapterUpdates(),
                                           RxHelper.errorAction(TAG, "Error trying to show audio TOC screen")
                                   )
        );
    }

    private void subscribeToChapterUpdates() {
        Flowable<Integer> chapterEvents = mChapterPublisher.listen()
                                                           .map(Chapter::getIndex)
                                                           .observeOn(AndroidSchedulers.mainThread());

        Consumer<Throwable> onError = RxHelper.errorAction(TAG, "Error updating current item in TOC");
        mChapterDisposable.clear();
        mChapterDisposable.add(chapterEvents.subscribe(mTocShower::updateCurrent, onError));

        // Scrolls once, to the row above the first reported chapter, clamped at zero: index 5
        // scrolls to 4, and index 0 stays at 0.
        mChapterDisposable.add(chapterEvents.firstElement()
                                     .map(index -> Math.max(0, index - 1))
                                     .subscribe(mTocShower::scrollTo, onError));
    }

    public void release() {
        // Both groups are disposed, not cleared, and RxJava disposes anything later added to a
        // disposed group at once.
        mDisposable.dispose();
        mChapterDisposable.dispose();
    }
}
