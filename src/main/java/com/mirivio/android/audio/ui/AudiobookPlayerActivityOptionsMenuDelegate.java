/*
 * Options-menu delegate for the audiobook player that inflates its menu and republishes menu
 * clicks and menu preparation as Rx streams. The activity exposes these streams through its own
 * AudiobookPlayerToolbarEmitter methods, and both streams complete when the activity is destroyed.
 */
package com.mirivio.android.audio.ui;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class AudiobookPlayerActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate implements AudiobookPlayerToolbarEmitter {

    /**
     * A PublishSubject keeps no history, so a subscriber sees only the clicks made after it
     * subscribes.
     */
    private final Subject<MenuItem> mClickedItems = PublishSubject.create();

    private final Subject<Menu> mPreparedItems = PublishSubject.create();

    AudiobookPlayerActivityOptionsMenuDelegate(AudiobookPlayerActivity activity) {
        super(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ((AudiobookPlayerActivity)(activity)).getMenuInflater().inflate(R.menu.audiobook_player_options_menu, menu);

        // In demo mode the report-problem item is hidden.
        if (isDemoMode()) {
            menu.findItem(R.id.report_problem_menu_item).setVisible(false);
        }

        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The base handling runs first, then the item is emitted to subscribers.
        mClickedItems.onNext(item);
    }

    @Override
    public void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Completing both subjects ends every subscription to them, so subscribers are released
        // together with the activity.
        mClickedItems.onComplete();
        mPreparedItems.onComplete();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mPreparedItems.onNext(menu);
    }

    @Override
    public Observable<MenuItem> toolbarItemsClicked() {
        return mClickedItems;
    }

    @Override
    public Observable<Menu> toolbarItemsPrepared() {
        return mPreparedItems;
    }

    private boolean isDemoMode() {
        return Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }
}
