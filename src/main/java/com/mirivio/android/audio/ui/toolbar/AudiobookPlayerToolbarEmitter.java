/*
 * Exposes toolbar events as RxJava streams: the Menu when its items are prepared, and each clicked
 * MenuItem.
 */
package com.mirivio.android.audio.ui.toolbar;

import android.view.Menu;
import android.view.MenuItem;

import io.reactivex.Observable;

public interface AudiobookPlayerToolbarEmitter {
    Observable<Menu> toolbarItemsPrepared();

    /**
     * Emits the id of cell clicked.
     */
    Observable<MenuItem> toolbarItemsClicked();
}
