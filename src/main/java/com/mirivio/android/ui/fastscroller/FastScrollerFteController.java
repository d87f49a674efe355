/*
 * Runs the first-use coachmark for one list while a stored preference says it is still due. Once
 * the handle is visible and the user has flung the list fast enough three times, it shows the
 * coachmark, clears the preference and keeps the handle on screen. The first fast-scroll, or a
 * dismissal of the coachmark, hides it and turns auto-hide back on. Each step keeps its
 * subscription in a SerialDisposable, and cancelAllSubscriptions disposes all three so a replaced
 * or finished controller stops reacting.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.SerialDisposable;

class FastScrollerFteController {
    private final SerialDisposable mFtePopupDismissSubscription = new SerialDisposable();
    private final SerialDisposable mAnchorIsVisibleSubscription = new SerialDisposable();
    private final SerialDisposable mFastScrollStateChangeSubscription = new SerialDisposable();
    private final FastScroller mFastScroller;
    private final RecyclerView mRecyclerView;
    private final FastScrollerFte mFtePopup;

    FastScrollerFteController(FastScroller fastScroller, RecyclerView recyclerView) {
        mFastScroller = fastScroller;
        mRecyclerView = recyclerView;
        mFtePopup = fastScroller.getFte();
    }

    /**
     * All three subscriptions start together, and only while the preference is true; otherwise
     * this controller does nothing.
     */
    void showFteIfNeeded() {
        if (checkToShowFte()) {
            waitAndShowWhenAnchorIsVisible(mFtePopup);
            hideFteUponFastScrolling();
            enableFastScrollerAutoHideUponDismissingFte();
        }
    }

    void cancelAllSubscriptions() {
        RxHelper.unsubscribe(mFtePopupDismissSubscription);
        RxHelper.unsubscribe(mAnchorIsVisibleSubscription);
        RxHelper.unsubscribe(mFastScrollStateChangeSubscription);
    }

    private void enableFastScrollerAutoHideUponDismissingFte() {
        mFtePopupDismissSubscription.set(mFtePopup.onDismissEvent().subscribe(() -> {
            // Cancelling first also ends the pending show and scroll-state subscriptions, so
            // nothing reopens the coachmark afterwards.
            cancelAllSubscriptions();
            mFastScroller.setAutoHideEnabled(true);
            mFastScroller.hideScrollbar();
        }, RxHelper.errorAction(getClass().getSimpleName(), "Error enabling fastScroller after dismissing fte")));
    }

    private void waitAndShowWhenAnchorIsVisible(FastScrollerFte mFtePopup) {
        FastScrollerHandle anchorView = mFtePopup.getAnchorView();
        if (anchorView == null) return;
        mAnchorIsVisibleSubscription.set(anchorViewWhenVisible(anchorView)
            .subscribe((Boolean visible) -> {
                // Clearing the preference before showing makes later checkToShowFte calls return
                // false, so the coachmark is offered once.
                SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.put(false);
                mFtePopup.show();
                mFastScroller.showScrollbar();
                // Auto-hide off keeps the handle on screen next to the coachmark until it is
                // dismissed or fast scrolling starts.
                mFastScroller.setAutoHideEnabled(false);
            }, RxHelper.errorAction(getClass().getSimpleName(), "Error showing fastScroller fte")));
    }

    private void hideFteUponFastScrolling() {
        // first(true) reacts to only the first true scroll state, or yields true if the stream
        // completes without one.
        mFastScrollStateChangeSubscription.set(mFastScroller.onScrollStateChangedEvents()
                .filter(scrolling -> scrolling)
                .first(true)
                .subscribe(ignored -> {
                    SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.put(false);
                    cancelAllSubscriptions();
                    mFtePopup.hide();
                    mFastScroller.setAutoHideEnabled(true);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error hiding fastScroller fte")));
    }

    private Observable<Boolean> anchorViewWhenVisible(FastScrollerHandle anchorView) {
        // combineLatest waits until both sources have emitted once, then pairs the latest values
        // on every new emission; only true-and-true passes the filter. takeWhile ends the stream
        // once the preference has been cleared.
        return Observable.combineLatest(
                createOnScrolledSource(),
                createOnAnchorVisibleSource(anchorView),
                (Boolean onScrolled, Boolean onAnchorVisible) -> onScrolled && onAnchorVisible)
                .takeWhile(ignored -> checkToShowFte())
                .filter(display -> display);
    }

    private ObservableSource<Boolean> createOnAnchorVisibleSource(FastScrollerHandle anchorView) {
        return anchorView.onVisibilityChangedEvents()
                .map((Integer code) -> code == View.VISIBLE);
    }

    private ObservableSource<Boolean> createOnScrolledSource() {
        FastScrollerFteOnFlingListener onFlingListener = new FastScrollerFteOnFlingListener();

        // This replaces any fling listener already on the list; doFinally removes it when the
        // stream terminates or is disposed.
        mRecyclerView.setOnFlingListener(onFlingListener);

        return onFlingListener.onFlingEvents()
                .doFinally(() -> mRecyclerView.setOnFlingListener(null));
    }

    private boolean checkToShowFte() {
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.get();
    }
}
