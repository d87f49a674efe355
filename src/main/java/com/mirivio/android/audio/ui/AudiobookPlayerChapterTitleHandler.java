/*
 * Binds the chapter title view to the current chapter and routes title taps to the
 * table-of-contents screen. start opens two subscriptions held in one composite: clicks and
 * chapter changes. Chapter updates are delivered on the main thread before they touch the view.
 * stop disposes both.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class AudiobookPlayerChapterTitleHandler implements ChapterTitleHandler {

    private static final String TAG = AudiobookPlayerChapterTitleHandler.class.getSimpleName();
    private final AudiobookTocScreenHandler mTocScreenHandler;
    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    /**
     * stop calls dispose, not clear. Once disposed, a CompositeDisposable disposes anything added
     * later, so start after stop does not resubscribe.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    AudiobookPlayerChapterTitleHandler(AudiobookTocScreenHandler tocScreenHandler,
            AudiobookPlayerChapterView view,
            AudiobookPlayerChapterPublisher chapterPublisher) {

        mTocScreenHandler = tocScreenHandler;
        mView = view;
        mChapterPublisher = chapterPublisher;
    }

    @Override
    public void start() {
        subscribeToChapterClick();
        subscribeToChapterChanged();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
    }

    private void subscribeToChapterClick() {
        // Each tap, already throttled by the view, opens the table of contents and tags it with
        // the CHAPTER_TITLE origin.
        mDisposable.add(mView.listenToChapterClicks().subscribe((v) ->
                        mTocScreenHandler.show(Origin.CHAPTER_TITLE),
                RxHelper.errorAction(TAG, "Error updating chapter title")));
    }

    private void subscribeToChapterChanged() {
        mDisposable.add(mChapterPublisher.listen()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapter -> mView.setChapterTitleAndVisibility(chapter.getTitle(), !StringUtil.isEmpty(chapter.getTitle())),
                        RxHelper.errorAction(TAG, "Error updating chapter title")));
    }
}
