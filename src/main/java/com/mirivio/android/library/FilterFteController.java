/*
 * Shows the filter first-use popup on one shelf, but only once the popup's anchor is being drawn
 * and this shelf is the visible one. showFilterFteIfNeeded returns the popup's dismiss event, or
 * an already-completed Completable when no popup is needed. The wait runs as a subscription held
 * in a SerialDisposable, which unsubscribe disposes. The popup stays wanted until both filter hint
 * flags in settings are set.
 */
package com.mirivio.android.library;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.UiThread;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.ftux.FilterFtePopup;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.FragmentChangeObserver;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

class FilterFteController
{

    private final Shelf mShelf;
    /**
     * Holds at most one anchor wait; setting a new one disposes the previous one.
     */
    private final SerialDisposable mAnchorIsVisibleSubscription = new SerialDisposable();

    FilterFteController(Shelf shelf)
    {
        mShelf = shelf;
    }

    Completable showFilterFteIfNeeded(SortHeaderViewHolder headerViewHolder, FiltersHandler filtersHandler, SortFilterPopupHandler popupHandler)
    {
        // A null filters handler or shelf, or both hint flags already set, skips the popup and
        // completes at once.
        if (filtersHandler != null && mShelf != null && checkToShowFilterFte())
        {
            FilterFtePopup popup = new FilterFtePopup(headerViewHolder, popupHandler);
            tryToShowFiltersFte(popup);
            return popup.onDismissEvent();
        }
        return Completable.complete();
    }

    private void tryToShowFiltersFte(FilterFtePopup popup)
    {
        waitAndShowWhenAnchorIsVisible(popup);
    }

    @UiThread
    private void waitAndShowWhenAnchorIsVisible(FilterFtePopup popup)
    {
        View view = popup.getAnchorView();
        // With no anchor view nothing is subscribed and the popup is not shown here, though its
        // dismiss event is still returned.
        if (view != null)
        {
            mAnchorIsVisibleSubscription.set(anchorViewVisible(view)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> popup.show(), RxHelper.errorAction(FilterFteController.class.getSimpleName(), "Error showing filters FTE")));
        }

    }

    private Flowable anchorViewVisible(View view)
    {
        // Emits one item per draw of the anchor's view tree; DROP discards draws that arrive while
        // downstream has no demand.
        return Flowable.<Object>create(e ->
                {
                    ViewTreeObserver.OnDrawListener listener = () -> e.onNext(new Object());
                    // Removal is posted rather than done at once because cancellation can come
                    // from inside a draw callback.
                    Cancellable cancellable = () -> view.post(() -> view.getViewTreeObserver().removeOnDrawListener(listener));
                    e.setCancellable(cancellable);
                    view.getViewTreeObserver().addOnDrawListener(listener);
                }, BackpressureStrategy.DROP)
                .takeWhile(o -> checkToShowFilterFte()) // cancel when shown (to close observers)
                .subscribeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(FragmentChangeObserver.INSTANCE.shelfChanged()
                        .map(type -> mShelf != null && type == mShelf.getType()).subscribeOn(Schedulers.io())
                        .toFlowable(BackpressureStrategy.BUFFER), (o, b) -> b) // check if the visible fragment is this one
                .filter(b -> b);//select only fragments that are visible
    }

    private boolean checkToShowFilterFte()
    {
        // True unless both flags are set, so either unset flag keeps the popup wanted.
        return !(SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_FILTER_FTE.get()
                && SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.get());
    }

    void unsubscribe()
    {
        RxHelper.unsubscribe(mAnchorIsVisibleSubscription);
    }
}
