/*
 * Keeps the tile database in step with library, store and news changes and queues one Bundle per
 * tile change for a later broadcast. TileFactory builds each row. The update methods drop null
 * rows and rows dated before the cutoff, write the rest through TileDataDbProvider, and queue a
 * result only when the database call returns true. The updates queue is shared by every method and
 * emptied only by notifyChanges, so callers make their changes first and notify afterwards.
 */
package com.mirivio.android.koboflow;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.content.User;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.TileDataDbProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.social.facebook.FacebookHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class TileUpdater {
	/**
	 * Maps a merch list's cross-revision id to the store category that fills its tile; it stays
	 * empty in the Japan build, so updateMerchListTiles then does nothing.
	 */
	static final Map<String, Category> merchLists = new HashMap<>();
	static {
		if (!Application.IS_JAPAN_APP) {
			merchLists.put("abcdefff-ffff-ffff-ffff-fffffffffffa", Category.NEW_RELEASES);
			merchLists.put("abcdefff-ffff-ffff-ffff-ffffffffffff", Category.TOP_50);
		}
	}

	/**
	 * Package-private and not final so TileUpdater_MembersInjector can replace the value the
	 * constructor set.
	 */
	SaxLiveContentProvider mContentProvider;

	/**
	 * Bundles queued by addResult since the last notifyChanges, in the order the changes were
	 * made.
	 */
	private final List<Bundle> updates;
	private final TileDataDbProvider database;
	private final TileFactory factory;

	public TileUpdater(final Context context) {
		// The provider is taken first; until then mContentProvider is null.
		mContentProvider = Application.getAppComponent().contentProvider();
		updates = new ArrayList<Bundle>();
		database = new TileDataDbProvider(context);
		factory = new TileFactory();
	}

	public void notifyChanges(Context context){
		// All queued bundles go out in one call, even an empty array, and the list is then cleared
		// so no bundle is sent twice.
		BookDataContentChangedNotifier.notifyFlowTilesChanged(context, updates.toArray(new Parcelable[updates.size()]));
		updates.clear();
	}

	/**
	 * The row is written through the caller's where clause, but the queued bundle is built from
	 * dataType, contentId, sendEvent and dateStamp, and nothing checks that the two describe the
	 * same tile.
	 */
	public void addOrReplaceTile(final int dataType, final String contentId, final boolean sendEvent, final long dateStamp,	final ContentValues values,
								 String whereClause, String[] whereArgs) {
		if(values != null && isDateStampOkay(values)){
			final boolean needToAddResult = database.updateTile(values, true, true, whereClause, whereArgs);
			if(needToAddResult){
				addResult(dataType, contentId, sendEvent, dateStamp);
			}
		}
	}

	/**
	 * Passes create as both the create and update-if-exists flags; merch list and login prompt
	 * tiles use the private overload to pass false and true.
	 */
	public void updateTile(final int dataType, final String contentId, final boolean sendEvent, final long dateStamp,	final ContentValues values,
									   final boolean create) {
		updateTile(dataType, contentId, sendEvent, dateStamp, values, create, create);
	}

	private void updateTile(final int dataType, final String contentId, final boolean sendEvent, final long dateStamp,	final ContentValues values,
							final boolean create, final boolean updateIfExists){
		if(values != null && isDateStampOkay(values)){
			final boolean needToAddResult = database.updateTile(dataType, contentId, sendEvent, dateStamp, values, create, updateIfExists);
			if(needToAddResult){
				addResult(dataType, contentId, sendEvent, dateStamp);
			}
		}
	}

	/**
	 * Deletes skip the cutoff check; a bundle is queued only when the database reports a change.
	 */
	public void deleteTile(final int dataType, final String contentId, final boolean sendEvent, final long dateStamp){
		final boolean needToAddResult = database.deleteTile(dataType, contentId, sendEvent, dateStamp);
		if(needToAddResult){
			addResult(dataType, contentId, sendEvent, dateStamp);
		}
	}

	private void addResult(final int dataType, final String contentId, final boolean sendEvent, final long dateStamp){
		Bundle result = new Bundle();
		result.putInt("DATA_TYPE_INTENT_PARAM", dataType);
		result.putString("ContentID", contentId);
		result.putBoolean("USE_DATE_INTENT_PARAM", sendEvent);
		result.putLong("DATE_STAMP_INTENT_PARAM", dateStamp);
		updates.add(result);
	}

	void updateCurrentRead(final String contentId, final boolean create, final long dateStamp){
		// blockingGet waits on the calling thread for the current read; orNull turns an absent one
		// into null.
		LibraryItem currentRead = Application.getAppComponent().currentReadHelper().getCurrentRead().blockingGet().orNull();
		// A null contentId refreshes whatever the current read is, even none; otherwise the tile
		// is rebuilt only when contentId is the current read's id.
		if(contentId == null || (currentRead != null && currentRead.getId().equals(contentId))) {
			final ContentValues values = factory.getBookTile(mContentProvider, currentRead, dateStamp, true);
			// The bundle carries a null id and a zero stamp; dateStamp only goes into the
			// factory's row.
			updateTile(0, null, false, 0, values, create);
		}
	}

	void updateRecentRead(final String contentId, final boolean create, final long dateStamp){
		LibraryItem volume = mContentProvider.getLibraryItem(contentId);
		if (volume != null)
			updateRecentRead(volume, create, dateStamp);
	}

	void updateRecentRead(final LibraryItem libraryItem, final boolean create, final long dateStamp){
		final ContentValues values = factory.getBookTile(mContentProvider, libraryItem, dateStamp, false);
		updateTile(1, libraryItem.getId(), false, 0, values, create);
	}

	void addBookTiles(final Context context, final LibraryItem libraryItem, final boolean sendEvent, final long dateStamp) {
		if(libraryItem == null) {
			updateCurrentRead(null, true, dateStamp);
		}
		else {
			// When sendEvent is true, the current-read path runs, which rebuilds only if this item
			// is the current read. When it is false, a recent-read tile is written for the item.
			if (sendEvent) {
				updateCurrentRead(libraryItem.getId(), true, dateStamp);
			} else {
				updateRecentRead(libraryItem, true, dateStamp);
			}
			// Previews never count; otherwise the flag is true when isReadyToRead reports true or
			// progress is at least 0.7, so 0.75 gives true and 0.5 with another status gives
			// false. The flag both creates the rating tile and turns on the related tile, dated by
			// the bookmark.
			boolean recentlyFinished = !libraryItem.isPreview() &&
					(libraryItem.getReadingStatus().isReadyToRead() ||
					libraryItem.getProgress() >= 0.7);
			updateAuxiliaryTiles(context, libraryItem, recentlyFinished, recentlyFinished, libraryItem.getBookmark().getDate());
		}
	}

	/**
	 * Unknown ids and previews are skipped; create and isAdded become the private overload's
	 * ratingIsAdded and related.
	 */
	void updateAuxiliaryTiles(Context context, String contentId, boolean create, boolean isAdded, long dateStamp) {
		LibraryItem volume = mContentProvider.getLibraryItem(contentId);
		if (volume == null || volume.isPreview()) return;
		updateAuxiliaryTiles(context, volume, create, isAdded, dateStamp);
	}

	private void updateAuxiliaryTiles(Context context, LibraryItem libraryItem, boolean ratingIsAdded, boolean related, long dateStamp) {
		final String contentId = libraryItem.getId();
		if (!Application.IS_JAPAN_APP) {
			ContentValues values;
			// The rating tile is skipped in the Japan build and passes ratingIsAdded as both of
			// updateTile's create flags.
			values = factory.getRatingTile(context, libraryItem, dateStamp);
			updateTile(2, contentId, false, 0, values, ratingIsAdded);
		}

		// The related tile is written only when related is true, and then always with create true.
		if (related) {
			ContentValues values;
			values = factory.getRelatedReadTile(context, libraryItem, dateStamp);
			updateTile(3, contentId, false, 0, values, true);
		}
	}

	void deleteBookTiles(String contentId) {
		// Each of the five deletes queues its own bundle when the database reports a change, so
		// one call can queue up to five.
		deleteTile(0, contentId, false, 0);
		deleteTile(1, contentId, false, 0);
		deleteTile(2, contentId, false, 0);
		deleteTile(3, contentId, false, 0);
		deleteTile(14, contentId, false, 0);
	}

	void updateRecommendationsTile(final Context context, final long dateStamp, final boolean sendEvent) {
		// With no recommendations row the tile is deleted instead; sendEvent is passed as the
		// create flag, not as the bundle's event flag.
		ContentValues values = factory.getRecommendationsTile(context, dateStamp);
		if (values != null) {
			updateTile(7, null, false, 0, values, sendEvent);
		} else {
			deleteTile(7, null, false, 0);
		}
	}

	public void updateMerchListTiles(final long dateStamp, final boolean isLive) {
		// HashMap key order is unspecified, so merch list tiles are updated in no fixed order.
		for (final String crossRevisionId : merchLists.keySet()) {
			updateMerchListTile(crossRevisionId, dateStamp, isLive);
		}
	}

	private void updateMerchListTile(final String crossRevisionId, final long dateStamp, final boolean isLive) {
		final Category category = merchLists.get(crossRevisionId);
		if (category == null) return;

		final List<String> categoryCrossRevisionIds;
		try {
			categoryCrossRevisionIds = Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(category, isLive);
		} catch (java.io.IOException e) {
			// The store could not give the category: the tile keeps what it had.
			return;
		}

		final List<Content> merchItems = mContentProvider.getContentsByCrossRevisionId(categoryCrossRevisionIds);

		final ContentValues values = factory.getTripleCoverMerchListTile(dateStamp, crossRevisionId, merchItems);
		updateTile(8, crossRevisionId, false, 0, values, false, true);
	}

	void updateNewsTiles(Collection<RSSFeedEntry> entries) {
		// Null or empty input is a no-op; otherwise each entry gets its own tile keyed by the
		// entry's id.
		if (entries == null || entries.isEmpty()) return;
		for (RSSFeedEntry entry : entries) {
			ContentValues values = factory.getKoboNewsTile(entry);
			updateTile(13, entry.getId(), false, 0, values, true);
		}
	}

	/**
	 * Rejects rows dated before the tile cutoff setting, with a limit ten minutes later for data
	 * type 10. Example: with a cutoff of 1,000,000 ms a type 10 row needs at least 1,600,000, so a
	 * stamp of 1,500,000 fails there but passes on any other type.
	 */
	private boolean isDateStampOkay(final ContentValues values) {
		long dateLimit = SettingsProvider.LongPrefs.SETTINGS_TILE_CUTOFF.get();
		if (values.getAsInteger("data_type").intValue() == 10) {
			dateLimit += 10 * 60 * 1000; // 10 minutes
		}
		Long dateStamp = values.getAsLong("date_stamp");
		return dateStamp >= dateLimit;
	}

	public void addInitialTiles(final Context context, final long dateStamp) {
		// The search tile is always written; the filter and Facebook prompt tiles follow only for
		// a signed-in, non-anonymous user.
		ContentValues values = factory.getSearchTile(dateStamp);
		updateTile(4, null, false, 0, values, true);

		final User user = Application.getAppComponent().userProvider().getUser();
		if (user != null && !user.isAnonymous()) {
			final ContentValues filterValues = factory.getFilterTile(FlowFilter.ALL, dateStamp);
			updateTile(17, null, false, 0, filterValues, true);

			if(!FacebookHelper.isLoggedIntoFacebook()) {
				final ContentValues fbLoginValues = factory.getLoginPromptTile(LoginPromptType.FACEBOOK, dateStamp);
				updateTile(15, LoginPromptType.FACEBOOK.name(), false, 0, fbLoginValues, false, true);
			}

		}

		updateMerchListTiles(dateStamp, false);

		// This call does not send the queued bundles; they stay in updates until notifyChanges.
		BookDataContentChangedNotifier.notifyAddInitialTiles(context);
	}

	void addBookTile(final long dateStamp, final LibraryItem volume) {
		// When the database holds a data type 0 row for this volume, that row is rebuilt from
		// getBookTile. With no rows or a null list, a data type 1 row from getAddedToLibraryTile
		// is created instead.
		final List<Object[]> rows = database.getRowsForTile(0, volume.getId(), false, 0);
		if (rows != null && !rows.isEmpty()) {
			ContentValues values = factory.getBookTile(mContentProvider, volume, dateStamp, true);
			updateTile(0, volume.getId(), false, 0, values, true);
		} else {
			ContentValues values = factory.getAddedToLibraryTile(dateStamp, volume);
			updateTile(1, volume.getId(), false, 0, values, true);
		}
	}
}
