/*
 * Shared IntentFilter constants for three broadcast actions: shelf sync finished, shelf content
 * sync finished, and a shelf id change.
 */
package com.mirivio.android.providers.tags;

import android.content.IntentFilter;

public abstract class TagActionIds {

    public static final IntentFilter SYNC_FINISHED_FILTER = new IntentFilter("com.mirivio.android.ShelfSyncFinishedAction");

    public static final IntentFilter CONTENT_SYNC_FINISHED_FILTER = new IntentFilter("com.mirivio.android.ShelfContentSyncFinished");

    public static final IntentFilter SHELF_ID_CHANGE_FILTER = new IntentFilter("com.mirivio.android.ShelfIdChangedAction");
}
