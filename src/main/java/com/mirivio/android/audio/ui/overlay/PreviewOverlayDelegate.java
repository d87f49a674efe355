/*
 * Puts the book-cover overlay into preview state. start() first turns off clicks on the cover,
 * then waits for the first prepared toolbar menu and greys out and disables every entry in its
 * sleep-timer submenu. Only that first menu emission is handled. stop() disposes the wait, so a
 * menu prepared after stop() is left untouched.
 */
package com.mirivio.android.audio.ui.overlay;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

/**
 * Handles the Overlay state in Preview Mode. Responsible to disable sleep timers and disable clicks on the BookCover.
 */
class PreviewOverlayDelegate implements OverlayDelegate {

    private static final String TAG = "com.mirivio.android.audio.ui.overlay.PreviewOverlayDelegate";
    private final BookCoverOverlayView mView;
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final SerialDisposable mDisposable = new SerialDisposable();

    PreviewOverlayDelegate(BookCoverOverlayView view, AudiobookPlayerToolbarEmitter toolbarEmitter) {
        mView = view;
        mToolbarEmitter = toolbarEmitter;
    }

    @Override
    public void start() {
        setupViews();
        subscribeToToolbarPrepared();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
    }

    private void setupViews() {
        mView.disableBookCoverClicks();
    }

    private void subscribeToToolbarPrepared() {
        // take(1) ends the subscription after the first menu, so later menu emissions are ignored.
        mDisposable.set(mToolbarEmitter.toolbarItemsPrepared()
                .take(1)
                .subscribe(this::disableSleepTimer, RxHelper.errorAction(TAG, "Error subscribing to toolbar items prepared")));
    }

    @SuppressWarnings("ConstantConditions")
    private void disableSleepTimer(Menu playerMenu) {
        // Precondition: the menu contains the sleep-timer item and that item has a submenu.
        // Otherwise a NullPointerException is thrown inside the subscriber and goes to the error
        // action.
        Menu sleepTimers = playerMenu.findItem(R.id.sleep_timer_options_menu).getSubMenu();
        for (int i = 0; i < sleepTimers.size(); i++) {
            deactivateMenuItem(sleepTimers.getItem(i));
        }
    }

    private void deactivateMenuItem(MenuItem item) {
        // The title is replaced with a copy highlighted in light grey so the entry looks disabled,
        // and the next step stops it from being selected.
        item.setTitle(StringUtil.INSTANCE.highlightWholeString(item.getTitle().toString(),
                new StringUtil.HighlightTextParams().color(R.color.really_light_grey)));
        item.setEnabled(false);
    }
}
