/*
 * Sends in-app broadcasts when books, reviews, shelves, tiles, recommendations or syncs change.
 * Each intent carries its details as extras and is sent with setPackage set to the sending
 * context's own package, so only receivers in this app get it. Static methods take the caller's
 * Context. Instance methods use the Context injected into a singleton built through its Dagger
 * factory. Receivers must read extras under the same key strings used here. Keys declared private
 * can only be matched elsewhere by repeating the literal string.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per injecting component, so all instance methods send through the same Context.
 */
@Singleton
public class BookDataContentChangedNotifier {

    public static final String BOOK_DATE_LAST_READ_ACTION = "com.mirivio.android.DateLastReadChanged";
    public static final String SHELF_ID_CHANGED_ACTION = "com.mirivio.android.ShelfIdChangedAction";

    public static final String BOOK_PROGRESS_CHANGED_ACTION = "com.mirivio.android.BookProgressChanged";
    public static final String BOOK_PURCHASE_COMPLETE_ACTION = "com.mirivio.android.PurchaseComplete";
    public static final String REVIEW_POSTED_ACTION = "com.mirivio.android.ReviewPostedAction";
    public static final String REVIEW_DELETED_ACTION = "com.mirivio.android.ReviewDeletedAction";
    public static final String DOWNLOADABLE_ITEM_CLICKED_ACTION = "com.mirivio.android.DownloadableItemClicked";
    public static final String BOOKS_CLOSED_ACTION = "com.mirivio.android.BooksClosed";
    public static final String BOOK_CLOSED_ACTION = "com.mirivio.android.BookClosed";
    public static final String BOOK_OPENED_ACTION = "com.mirivio.android.BookOpened";
    public static final String BOOK_ADDED_TO_LIBRARY_ACTION = "com.mirivio.android.BookAddedToLibrary";
    public static final String BOOK_REMOVED_FROM_LIST_ACTION = "com.mirivio.android.BookRemovedFromList";
    /** The BookListType names (ArrayList of String) of the lists a book joined or left, and whether a sync did it. */
    public static final String BOOK_LISTS_EXTRA = "BOOK_LISTS_EXTRA";
    public static final String FROM_SYNC_EXTRA = "FROM_SYNC_EXTRA";
    public static final String CURRENT_READ_CHANGED_ACTION = "com.mirivio.android.currentReadChangedAction";
    public static final String RECOMMENDATIONS_CHANGED_ACTION = "com.mirivio.android.RecommendationsChangedAction";
    public static final String SHELF_SYNC_FINISHED_ACTION = "com.mirivio.android.ShelfSyncFinishedAction";
    public static final String SHELF_CONTENT_SYNC_FINISHED_ACTION = "com.mirivio.android.ShelfContentSyncFinished";
    public static final String LIBRARY_SYNC_FINISHED_ACTION = "com.mirivio.android.LibrarySyncFinishedAction";

    public static final String DOWNLOAD_BUTTON_CLICKED_PARAM = "DOWNLOAD_BUTTON_CLICKED_PARAM";

    public static final String IS_FROM_LIBRARY = "IS_FROM_LIBRARY";

    public static final String IS_FROM_FLOW = "IS_FROM_FLOW";

    /**
     * Caps each id list in the library-sync broadcast; limitIds keeps only the last this many
     * entries.
     */
    private static final int MAX_INTENT_IDS = 100;

    public static final String IS_PREVIEW = "IS_PREVIEW";

    public static final String BOOK_ID_INTENT_PARAM = "ContentID";
    public static final String SHELF_CONTENT_IDS_EXTRA = "SHELF_CONTENT_IDS_EXTRA";

    private static final String NEW_CURRENT_READ_INTENT_PARAM = "VOLUME";
    private static final String PREV_CURRENT_READ_INTENT_PARAM = "PREV_VOLUME";

    public static final String RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM = "RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM";
    public static final String SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM = "SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM";
    public static final String REMOVED_RECOMMENDATION_ID_INTENT_PARAM = "REMOVED_RECOMMENDATION_ID_INTENT_PARAM";

    public static final String MY_REVIEW_INTENT_PARAM = "MY_REVIEW_KEY";
    private static final String BOOK_PROGRESS_INTENT_PARAM = "BOOK_PROGRESS_INTENT_PARAM";
    private static final String PREV_BOOK_PROGRESS_INTENT_PARAM = "PREV_BOOK_PROGRESS_INTENT_PARAM";
    private static final String BOOK_FINISHED_INTENT_PARAM = "BOOK_FINISHED_INTENT_PARAM";
    private static final String DATE_STAMP_INTENT_PARAM = "DATE_STAMP_INTENT_PARAM";
    private static final String LIBRARY_SYNC_TOTAL_ITEMS = "LIBRARY_SYNC_TOTAL_ITEMS";
    private static final String LIBRARY_SYNC_NEW_VOLUME_IDS = "LIBRARY_SYNC_NEW_VOLUME_IDS";
    private static final String LIBRARY_SYNC_DELETED_VOLUME_IDS = "LIBRARY_SYNC_DELETED_VOLUME_IDS";
    private static final String LIBRARY_SYNC_MAGAZINE_USER = "LIBRARY_SYNC_MAGAZINE_USER";
    private static final String THUMBNAIL_INTENT_PARAM = "THUMBNAIL";

    public static final String SHELF_ID_EXTRA = "SHELF_ID_EXTRA";
    public static final String OLD_SHELF_ID_EXTRA = "OLD_SHELF_ID_EXTRA";
    public static final String TILE_FILTER_CHANGED_ACTION = "com.mirivio.android.TileFilterChangedAction";
    public static final String TILE_FILTER_EXTRA = "TILE_FILTER_EXTRA";
    public static final String TILE_OPENED_ACTION = "com.mirivio.android.TileOpenedAction";
    public static final String TILE_CONTEXT_MENU_OPENED_ACTION = "com.mirivio.android.TileContextMenuOpenedAction";
    public static final String TILE_CONTEXT_MENU_ITEM_SELECTED_ACTION = "com.mirivio.android.TileContextMenuItemSelectedAction";
    public static final String TILE_TRACKING_NAME_EXTRA = "TILE_TRACKING_NAME";
    public static final String TILE_ACTION_TRACKING_NAME_EXTRA = "TILE_ACTION_TRACKING_NAME";
    /**
     * The injected Context used as sender and package source by every instance method.
     */
    private final Context mContext;

    @Inject
    BookDataContentChangedNotifier(Context context) {
        mContext = context;
    }

    /**
     * Broadcasts the option picked in a flow's filter tile.
     */
    public static void notifyTileFilterChanged(Context context, String filter) {
        Intent intent = new Intent(TILE_FILTER_CHANGED_ACTION);
        intent.putExtra(TILE_FILTER_EXTRA, filter);
        // Limiting delivery to this package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Tells the flows which tiles were written: one Bundle of search params (data type, id, date) a tile. */
    public static void notifyFlowTilesChanged(Context context, android.os.Parcelable[] tileUpdates) {
        // The action and extra key are inline literals rather than constants, so receivers must
        // repeat these exact strings.
        Intent intent = new Intent("com.mirivio.android.TileUpdatedAction");
        intent.putExtra("TILE_UPDATE_SEARCH_PARAMS_PARAM", tileUpdates);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Tells the flows that the tile table was filled anew, so they reload all their tiles. */
    public static void notifyAddInitialTiles(Context context) {
        // Carries no extras. Receivers only learn that the whole table changed.
        context.sendBroadcast(new Intent("com.mirivio.android.TileTableChangedAction").setPackage(context.getPackageName()));
    }

    public static void notifyTileOpened(Context context, String tileTrackingName) {
        // Sends no action name, so the tile-action extra is absent from this broadcast.
        sendTileBroadcast(context, TILE_OPENED_ACTION, tileTrackingName, null);
    }

    public static void notifyTileContextMenuOpened(Context context, String tileTrackingName) {
        sendTileBroadcast(context, TILE_CONTEXT_MENU_OPENED_ACTION, tileTrackingName, null);
    }

    public static void notifyTileContextMenuItemSelected(Context context, String tileTrackingName, String actionTrackingName) {
        // The only tile broadcast that carries both the tile name and the chosen menu action's
        // name.
        sendTileBroadcast(context, TILE_CONTEXT_MENU_ITEM_SELECTED_ACTION, tileTrackingName, actionTrackingName);
    }

    /** Broadcasts that a book was added: BOOK_ADDED_TO_LIBRARY_ACTION, with the lists it joined. */
    public static void notifyBookAddedToList(Context context, String contentId, ArrayList<String> bookLists, boolean fromSync) {
        // Shares its action with notifyBookAddedToLibrary. Receivers of that action may therefore
        // get intents with or without the list and sync extras.
        sendBookListBroadcast(context, BOOK_ADDED_TO_LIBRARY_ACTION, contentId, bookLists, fromSync);
    }

    public static void notifyBookRemovedFromList(Context context, String contentId, ArrayList<String> bookLists, boolean fromSync) {
        sendBookListBroadcast(context, BOOK_REMOVED_FROM_LIST_ACTION, contentId, bookLists, fromSync);
    }

    private static void sendBookListBroadcast(Context context, String action, String contentId, ArrayList<String> bookLists, boolean fromSync) {
        Intent intent = new Intent(action);
        intent.putExtra(BOOK_ID_INTENT_PARAM, contentId);
        // Stored as a string ArrayList, so receivers read it with getStringArrayListExtra.
        intent.putStringArrayListExtra(BOOK_LISTS_EXTRA, bookLists);
        intent.putExtra(FROM_SYNC_EXTRA, fromSync);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Shared by the three tile methods. The action name is added only when non-null, so receivers
     * can test for it with hasExtra.
     */
    private static void sendTileBroadcast(Context context, String action, String tileTrackingName, String actionTrackingName) {
        Intent intent = new Intent(action);
        intent.putExtra(TILE_TRACKING_NAME_EXTRA, tileTrackingName);
        if (actionTrackingName != null) {
            intent.putExtra(TILE_ACTION_TRACKING_NAME_EXTRA, actionTrackingName);
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void notifyBookPurchased(@NonNull String bookId) {
        Intent intent = new Intent(BOOK_PURCHASE_COMPLETE_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyBookReviewPosted(@NonNull String revieweeContentId, Serializable review) {
        Intent intent = new Intent(REVIEW_POSTED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, revieweeContentId);
        // The review goes in as a Serializable extra and is serialized when the intent is
        // delivered.
        intent.putExtra(MY_REVIEW_INTENT_PARAM, review);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }


    public void notifyBookReviewDeleted(@NonNull String revieweeContentId) {
        Intent intent = new Intent(REVIEW_DELETED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, revieweeContentId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyBookProgressChanged(final String bookId, final double progress, final double prevProgress) {
        Intent intent = new Intent(BOOK_PROGRESS_CHANGED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        intent.putExtra(BOOK_PROGRESS_INTENT_PARAM, progress);
        // Both progress values travel as doubles, letting receivers compare old and new progress.
        intent.putExtra(PREV_BOOK_PROGRESS_INTENT_PARAM, prevProgress);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);

    }

    public void notifyBookOpened(@NonNull String bookId) {
        Intent intent = new Intent(BOOK_OPENED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    @Deprecated
    public void notifyBookClosed(@NonNull String bookId, boolean finished) {
        // Forwards a progress of 1 (the float 1.f widened to double).
        notifyBookClosed(bookId, finished, 1.f);
    }

    public void notifyBookClosed(@NonNull String bookId, boolean finished, double progress) {
        Intent intent = new Intent(BOOK_CLOSED_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        intent.putExtra(BOOK_FINISHED_INTENT_PARAM, finished);
        // The progress is stored under the key that notifyBookProgressChanged uses for the
        // previous progress.
        intent.putExtra(PREV_BOOK_PROGRESS_INTENT_PARAM, progress);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyBookDateLastReadChanged(@NonNull  String bookId, long October1stToday) {
        Intent intent = new Intent(BOOK_DATE_LAST_READ_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, bookId);
        // The long argument travels under the date-stamp key.
        intent.putExtra(DATE_STAMP_INTENT_PARAM, October1stToday);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }


    public void notifyBookAddedToLibrary(@NonNull String contentId) {
        // Sends no list or sync extras, unlike notifyBookAddedToList with the same action.
        Intent intent = new Intent(BOOK_ADDED_TO_LIBRARY_ACTION);
        intent.putExtra(BOOK_ID_INTENT_PARAM, contentId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyCurrentReadChanged(String newVolumeId, String prevVolumeId, String thumbnail) {
        Intent intent = new Intent(CURRENT_READ_CHANGED_ACTION);
        intent.putExtra(NEW_CURRENT_READ_INTENT_PARAM, newVolumeId);
        intent.putExtra(PREV_CURRENT_READ_INTENT_PARAM, prevVolumeId);
        intent.putExtra(THUMBNAIL_INTENT_PARAM, thumbnail);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }


    /**
     * Both flags travel as booleans under public keys.
     */
    public void notifyRecommendationsChanged(boolean isSynced, boolean shouldResetSyncTime) {
        Intent intent = new Intent(RECOMMENDATIONS_CHANGED_ACTION);
        intent.putExtra(RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM, isSynced);
        intent.putExtra(SHOULD_RESET_RECOMMENDATIONS_SYNC_TIME_INTENT_PARAM, shouldResetSyncTime);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyRecommendationRemoved(String bookId) {
        Intent intent = new Intent(RECOMMENDATIONS_CHANGED_ACTION);
        // Marks the change as not synced and names the removed book. The reset flag is left out,
        // so receivers get their default when reading it.
        intent.putExtra(RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM, false);
        intent.putExtra(REMOVED_RECOMMENDATION_ID_INTENT_PARAM, bookId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyLibrarySyncFinished(@Nullable ArrayList<String> newVolumeIds, @Nullable List<String> deletedVolumeIds, boolean isMagazineUser) {
        Intent intent = new Intent(LIBRARY_SYNC_FINISHED_ACTION);
        // The total-items extra is always 0 here.
        intent.putExtra(LIBRARY_SYNC_TOTAL_ITEMS, 0);
        // Null lists become empty lists, so both id extras are always present. A list of 250 ids
        // is cut to its last 100.
        intent.putExtra(LIBRARY_SYNC_NEW_VOLUME_IDS, limitIds(newVolumeIds, MAX_INTENT_IDS));
        intent.putExtra(LIBRARY_SYNC_DELETED_VOLUME_IDS, limitIds(deletedVolumeIds, MAX_INTENT_IDS));
        intent.putExtra(LIBRARY_SYNC_MAGAZINE_USER, isMagazineUser);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Sends two broadcasts in order: shelf sync finished, then shelf content sync finished with an
     * empty id list.
     */
    public void notifyShelfAndContentsSyncFinished(@NonNull String shelfId) {
        notifyShelfSyncFinished(shelfId);
        notifyShelfContentSyncFinished(shelfId, new ArrayList<>());
    }

    public void notifyShelfSyncFinished(@NonNull String shelfId) {
        Intent intent = new Intent(SHELF_SYNC_FINISHED_ACTION);
        intent.putExtra(SHELF_ID_EXTRA, shelfId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    public void notifyShelfIdChanged(@NonNull String oldServerShelfId, @NonNull String newServerShelfId) {
        Intent intent = new Intent(SHELF_ID_CHANGED_ACTION);
        // The new id goes under the same key the other shelf broadcasts use, and the old id under
        // its own key.
        intent.putExtra(SHELF_ID_EXTRA, newServerShelfId);
        intent.putExtra(OLD_SHELF_ID_EXTRA, oldServerShelfId);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    @NonNull
    private ArrayList<String> limitIds(@Nullable List<String> list, int max) {
        if (list == null) {
            return new ArrayList<>();
        }
        int removeLast = Math.max(list.size() - max, 0);
        return new ArrayList<>(list.subList(removeLast, list.size()));
    }

    /**
     * Reached only from notifyShelfAndContentsSyncFinished, which passes an empty list.
     */
    private void notifyShelfContentSyncFinished(@NonNull String shelfId, ArrayList<String> contentIds) {
        Intent intent = new Intent(SHELF_CONTENT_SYNC_FINISHED_ACTION);
        intent.putExtra(SHELF_ID_EXTRA, shelfId);
        intent.putExtra(SHELF_CONTENT_IDS_EXTRA, contentIds);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }
}
