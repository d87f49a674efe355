/*
 * Routes two shelf broadcasts to the listener given at construction. An id change passes the old
 * and new shelf ids from the extras to updateShelfItemId. A finished sync looks the shelf up in
 * the injected TagsProvider: when the id is non-empty and no default or custom shelf matches, that
 * shelf is removed; otherwise the whole list is reloaded. Any other action is ignored. The
 * provider is injected in the constructor, so it is set before the receiver can be registered.
 */
package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagsProvider;

import javax.inject.Inject;

/**
 * Passes shelf broadcasts to a list of shelves: a shelf id change updates that entry, a finished
 * shelf sync drops a shelf that no longer exists or else reloads the list.
 */
public class ShelfSyncReceiver extends BroadcastReceiver {

    private static final String SHELF_ID_CHANGED_ACTION = "com.mirivio.android.ShelfIdChangedAction";
    private static final String SHELF_SYNC_FINISHED_ACTION = "com.mirivio.android.ShelfSyncFinishedAction";
    private static final String OLD_SHELF_ID_EXTRA = "OLD_SHELF_ID_EXTRA";
    private static final String SHELF_ID_EXTRA = "SHELF_ID_EXTRA";

    /**
     * A screen showing the user's shelves.
     */
    public interface ShelfSyncListener {
        void selectShelf(String newShelfId);

        void updateShelfItemId(String oldTagId, String newTagId);

        void reloadShelfList();

        void addShelf(Shelf shelf);

        void removeShelf(String shelfId);
    }

    @Inject
    TagsProvider mTagsProvider;

    private final ShelfSyncListener mListener;

    public ShelfSyncReceiver(ShelfSyncListener listener) {
        mListener = listener;
        Application.getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SHELF_ID_CHANGED_ACTION.equals(action)) {
            mListener.updateShelfItemId(intent.getStringExtra(OLD_SHELF_ID_EXTRA), intent.getStringExtra(SHELF_ID_EXTRA));
        } else if (SHELF_SYNC_FINISHED_ACTION.equals(action)) {
            String shelfId = intent.getStringExtra(SHELF_ID_EXTRA);
            // A missing or empty id skips the lookup and reloads the list, e.g. a sync broadcast
            // sent without SHELF_ID_EXTRA.
            if (!TextUtils.isEmpty(shelfId) && mTagsProvider.getDefaultOrCustomShelf(shelfId) == null) {
                mListener.removeShelf(shelfId);
            } else {
                mListener.reloadShelfList();
            }
        }
    }
}
