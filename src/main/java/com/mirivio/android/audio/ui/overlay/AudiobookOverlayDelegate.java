/*
 * Drives the book-cover overlay view from the coordinator's overlay events and applies only what
 * changed between one event and the next. Events are observed on the main thread and folded with
 * scan, so each one is compared with the event before it. Fades run when a part appears or
 * disappears, and text and typeface are then set when they change. Each event also rebinds the
 * overlay click handler to that event's listener.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

class AudiobookOverlayDelegate implements OverlayDelegate {

    private static final String TAG = AudiobookOverlayDelegate.class.getSimpleName();

    private final SerialDisposable mDisposable;
    /**
     * Holds only the click subscription of the latest event, and setting a new one disposes the
     * previous.
     */
    private final SerialDisposable mOnClickDisposable;
    private final OverlayEventCoordinator mEventCoordinator;
    private final BookCoverOverlayView mView;
    private final OverlayEventFactory mOverlayEventFactory;

    AudiobookOverlayDelegate(OverlayEventCoordinator eventCoordinator, BookCoverOverlayView view, OverlayEventFactory overlayEventFactory) {
        this.mDisposable = new SerialDisposable();
        this.mOnClickDisposable = new SerialDisposable();
        this.mEventCoordinator = eventCoordinator;
        this.mView = view;
        this.mOverlayEventFactory = overlayEventFactory;
    }

    @Override
    public void start() {
        subscribeToOverlayEvents();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
        mOnClickDisposable.dispose();
    }

    private void subscribeToOverlayEvents() {
        // The hide event seeds scan. scan emits it without calling diffEvents, so no view call is
        // made for the seed and the first real event is compared against the hidden state.
        mDisposable.set(
                mEventCoordinator.listen()
                        .observeOn(AndroidSchedulers.mainThread())
                        .startWith(mOverlayEventFactory.createHideOverlayEvent())
                        .scan(this::diffEvents)
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error subscribing to overlay events"))
        );
    }

    /**
     * Returning current makes it the previous event for the next comparison.
     */
    private OverlayEvent diffEvents(OverlayEvent previous, OverlayEvent current) {
        // fade over/under lay in/out
        fadeOverlayIfChanged(previous, current);

        // Fade single text in/out
        fadeSingleTextIfChanged(previous, current);

        // Fade double text in/out
        fadeDoubleTextIfChanged(previous, current);

        setSingleTextIfChanged(previous, current);

        setDoubleTextIfChanged(previous, current);

        setSingleTextTypefaceIfChanged(previous, current);

        subscribeToOverlayClicks(current);

        return current;
    }

    /**
     * Passing true fades the overlay out, so an event that turns inactive fades it out and one
     * that turns active fades it in. Nothing happens while activity is unchanged.
     */
    private void fadeOverlayIfChanged(OverlayEvent previous, OverlayEvent current) {
        if (previous.isActive() != current.isActive()) {
            mView.fadeOutOverlay(!current.isActive());
        }
    }

    /**
     * A negative single text means none. The fade runs only when the text appears or disappears,
     * not when one value replaces another.
     */
    private void fadeSingleTextIfChanged(OverlayEvent previous, OverlayEvent current) {
        if ((previous.getSingleText() < 0) != (current.getSingleText() < 0)) {
            mView.fadeOutSingleText(current.getSingleText() < 0);
        }
    }

    private void fadeDoubleTextIfChanged(OverlayEvent previous, OverlayEvent current) {
        if ((previous.getDoubleText() == null) != (current.getDoubleText() == null)) {
            mView.fadeOutDoubleText(current.getDoubleText() == null);
        }
    }

    /**
     * Skipped while the text is negative, so a change from one text to another is set without a
     * fade.
     */
    private void setSingleTextIfChanged(OverlayEvent previous, OverlayEvent current) {
        if (current.getSingleText() >= 0 && previous.getSingleText() != current.getSingleText()) {
            mView.setSingleText(current.getSingleText());
        }
    }

    private void setDoubleTextIfChanged(OverlayEvent previous, OverlayEvent current) {
        if (current.getDoubleText() != null && !StringUtil.equals(current.getDoubleText(), previous.getDoubleText())) {
            mView.setDoubleTextLarge(current.getDoubleText());
        }
    }

    /**
     * A negative typeface leaves the view's current typeface in place.
     */
    private void setSingleTextTypefaceIfChanged(OverlayEvent previous, OverlayEvent current) {
        if (current.getTypeface() >= 0 && current.getTypeface() != previous.getTypeface()) {
            mView.setSingleTextTypeface(current.getTypeface());
        }
    }

    /**
     * Replacing the subscription disposes the previous one, so a click only calls the listener of
     * the most recent event.
     */
    private void subscribeToOverlayClicks(OverlayEvent current) {
        mOnClickDisposable.set(mView.overlayClicks()
                .subscribe(ignore -> current.getOverlayClickListener().call(),
                        RxHelper.errorAction(TAG, "Error subscribing to overlay clicks"))
        );
    }
}
