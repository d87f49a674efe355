package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentHolderInterface;

import io.reactivex.Observable;

public interface ItemDetailsOptionsMenuView {
    void updateOptionsMenuItems(ContentHolderInterface contentHolder);

    /**
     * Returns a raw Observable, so the item type is not checked at compile time.
     */
    Observable contentLoadedEvents();
}
