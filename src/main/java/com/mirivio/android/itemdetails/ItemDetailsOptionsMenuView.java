/*
 * Contract for the item-details options-menu view: it updates its menu items for a given content
 * holder and exposes a stream of loaded content.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentHolderInterface;

import io.reactivex.Observable;

public interface ItemDetailsOptionsMenuView {
    void updateOptionsMenuItems(ContentHolderInterface contentHolder);

    /**
     * Emits each loaded content holder.
     */
    Observable<ContentHolderInterface> contentLoadedEvents();
}
