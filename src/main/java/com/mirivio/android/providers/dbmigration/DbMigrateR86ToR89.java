/*
 * Upgrades the database from schema R86 to R89: it rebuilds EPubItems from each volume's
 * DecryptKeys string or its NCX chapter list, rebuilds Volumes and Bookmarks with new columns,
 * then fills in ChapterNumber for existing bookmarks. doMigration runs these steps in a fixed
 * order. EPubItems must read Volumes.DecryptKeys before the new Volumes schema, which lacks that
 * column, replaces the table. Bookmarks can only get a ChapterNumber after updateBookmarksTable
 * adds that column. The per-volume NCX chapter maps built in the first step are passed to the
 * last, so each volume's NCX file is parsed once.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.mirivio.android.Application;
import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.util.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbMigrateR86ToR89 extends DbMigrateHelper {
	/**
	 * Columns shared by content rows; ContentID is the text primary key, and SideLoadedUniqueID
	 * and IsSideLoaded are the columns this migration adds to Volumes.
	 */
	private static final String CONTENT_FIELDS = 
		"ContentID text primary key, " +
		DbTableFactory.addIntegerColumns(
				"AverageRating",
				"Accessibility", 
				"Monetization"
		) +
		DbTableFactory.addTextColumns(
				"LastModified",
				"ImageID",
				"Title",
				"Publisher",
				"Author",
				"InvertedAuthor",
				"SideLoadedUniqueID"
		) +
		DbTableFactory.addRealColumns(
				"PriceBeforeTax"
		) +
		DbTableFactory.addLongColumns(
				"DateLastRead"
		) +
		DbTableFactory.addBooleanColumns(
			"IsSideLoaded"
		)
	;
	
	/**
	 * Target Volumes schema; it has no DecryptKeys column, so that column must be read before the
	 * table is rebuilt with this statement.
	 */
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes", CONTENT_FIELDS +
		DbTableFactory.addTextColumns(
				"Description",
				"SampleEpubURL",
				"TOCEpubURL",
				"FullEpubURL"
		) + 
		DbTableFactory.addIntegerColumns(
				"FullEPubSize",
				"SampleEPubSize",
				"TOCEPubSize"
		) + 
		"HasEpubData bit" 
	);
	
	private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content",
		DbTableFactory.addIntegerColumns("TabOrder") +
		DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") + 
		DbTableFactory.addPrimaryKeys("TabContentID", "Name")
	);
	
	/**
	 * Target Bookmarks schema with ChapterProgress and ChapterNumber; BookmarkedContentID is the
	 * primary key, so each content ID has at most one bookmark row.
	 */
	private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", 
		DbTableFactory.addTextColumns(
				"BookmarkedContentID",
				"BookmarkDateCreated",
				"Anchor",
				"EpubContentSource"
		) + 
		DbTableFactory.addRealColumns(
				"BookProgress",
				"ChapterProgress"
		) + 
		DbTableFactory.addIntegerColumns("ChapterNumber") + 
		DbTableFactory.addBooleanColumns("SentToServer") +
		DbTableFactory.addPrimaryKeys("BookmarkedContentID")
	);
	
	private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", 
		DbTableFactory.addTextColumns(
				"ContentID"
		) + 
		DbTableFactory.addIntegerColumns("DownloadStatus") + 
		DbTableFactory.addPrimaryKeys("ContentID")
	);
	
	/**
	 * EPubItems rows are keyed by the pair ParentContentID and EPubItemKey, so two items with the
	 * same path in one volume make insertOrThrow fail.
	 */
	private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", 
		DbTableFactory.addTextColumns(
				"ParentContentID",
				"EPubItemKey",
				"DecryptKey",
				"Title",
				"FullPath",
				"OpfID"
		) +
		DbTableFactory.addIntegerColumns(
				"OPFOrder",
				"NCXOrder"
		) + 
		DbTableFactory.addBooleanColumns("IsChapter") + 
		DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
	);
	
	public DbMigrateR86ToR89(SQLiteDatabase db) {
		super(db);
	}
	
	public void doMigration() throws InstantiationException, SQLException {
		// Each volume's NCX chapter map, keyed by content ID, is kept for numbering bookmarks at
		// the end.
		HashMap<String, HashMap<String, Integer>> volumeChapterNumbers = createEPubItemsTable();
		updateVolumesTable();
		updateBookmarksTable();
		populateBookmarkChapterNumber(volumeChapterNumbers); // must go after updateBookmarks
	}
	
	/*
	 * Recreates the EPubItems table and fills it for each volume, either from the volume's
	 * DecryptKeys or, when it has none, from the chapters listed in its NCX file.
	 * Returns the chapter numbers (full path -> order) of every volume.
	 */
	private HashMap<String, HashMap<String, Integer>> createEPubItemsTable() throws InstantiationException {
		// Dropping first lets the step run even if EPubItems already exists; any rows it held are
		// discarded.
		db.execSQL("DROP TABLE IF EXISTS EPubItems");
		db.execSQL(CREATE_EPUB_ITEMS_TABLE);
		
		List<Object[]> decryptKeysColumns = 
			provider.getGenericColumns("Volumes", "ContentID", "DecryptKeys");
		HashMap<String, HashMap<String, Integer>> volumeChapterNumbers = new HashMap<String, HashMap<String, Integer>>();
		for (Object[] volume : decryptKeysColumns) {
			String contentID = (String)volume[0];
			String decryptKeys = (String)volume[1];
			// The NCX map is built for every volume, even those with DecryptKeys, both to mark
			// which items are chapters and to number bookmarks later.
			HashMap<String, Integer> chapterNumbers = getChapterNumbersFromNCXFile(contentID);
			volumeChapterNumbers.put(contentID, chapterNumbers);
			if (!TextUtils.isEmpty(decryptKeys)) {
				// The pattern splits on the literal ~:~; the brackets are only a regex group.
				// Trailing empty pieces are dropped, so a string ending in ~:~ adds no empty item.
				String[] ePubItems = decryptKeys.split("(~:~)");
				for (String ePubItemString: ePubItems) {
					// insertOrThrow raises SQLException on a failed insert, such as a repeated
					// (ParentContentID, EPubItemKey) pair, and that ends the migration.
					db.insertOrThrow("EPubItems", "FullPath", 
							getEPubItemContentValuesFromDecryptKeys(contentID, ePubItemString, chapterNumbers));
				}
			} else {
				// Without DecryptKeys, only the NCX chapters become items, with no decrypt key; an
				// empty map, as when no NCX file exists, adds no rows.
				for (String fullPath: chapterNumbers.keySet()) {
					db.insertOrThrow("EPubItems", "FullPath", 
							getEPubItemContentValuesFromChapterNumbers(contentID, fullPath, chapterNumbers.get(fullPath)));
				}
			}
		}
		return volumeChapterNumbers;
	}
	
	/**
	 * Builds a chapter row in which the path serves as both key and FullPath; OPFOrder is -1
	 * because no OPF order is known here.
	 */
	private ContentValues getEPubItemContentValuesFromChapterNumbers(String contentID, String fullPath, int chapterNumber) {
		ContentValues values = new ContentValues();
			values.put("ParentContentID", contentID);
			values.put("EPubItemKey", fullPath);
			values.put("FullPath", fullPath);
			values.put("NCXOrder", chapterNumber);
			values.put("IsChapter", true);
			values.put("OPFOrder", -1);
			return values;
	}
	
	private ContentValues getEPubItemContentValuesFromDecryptKeys(String contentID, 
			String ePubItemString, HashMap<String, Integer> chapterNumbers) {
		// Expects "path!:!key"; a key written as the text "null" leaves DecryptKey unset rather
		// than storing that word.
		String[] ePubItem = ePubItemString.split("(!:!)"); // filepath, decryptkey
		ContentValues values = new ContentValues();
			values.put("ParentContentID", contentID);
			values.put("EPubItemKey", ePubItem[0]);
			String fullPath = ePubItem[0];
			values.put("FullPath", fullPath);
			if (!ePubItem[1].equals("null")) {
				values.put("DecryptKey", ePubItem[1]);	
			}
			// Items found in the NCX map get its order and IsChapter true; any other item, such as
			// a stylesheet path absent from the NCX, gets NCXOrder -1 and IsChapter false.
			if (chapterNumbers.containsKey(fullPath)) {
				values.put("NCXOrder", chapterNumbers.get(fullPath));
				values.put("IsChapter", true);				
			} else {
				values.put("NCXOrder", -1);
				values.put("IsChapter", false);				
			}
			values.put("OPFOrder", -1);
		return values;
	}
	
	private void updateVolumesTable() {
		// add some new fields
		List<Pair<String, String>> addedColumns = new ArrayList<Pair<String,String>>();
		addedColumns.add(new Pair<String,String>("SideLoadedUniqueID", "NULL"));
		addedColumns.add(new Pair<String,String>("IsSideLoaded", "0"));
		// Hands the provider the target schema together with each new column and its value string;
		// the provider carries out the rebuild.
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, addedColumns);
	}
	
	private void updateBookmarksTable() {
		// add some new fields
		List<Pair<String, String>> addedColumns = new ArrayList<Pair<String,String>>();
		// Double.toString(-1) yields "-1.0", so both new columns are given -1 for existing rows,
		// the same no-chapter marker getChapterNumber returns.
		addedColumns.add(new Pair<String,String>("ChapterProgress", Double.toString(-1)));
		addedColumns.add(new Pair<String,String>("ChapterNumber", Double.toString(-1)));
		provider.changeTableSchema("Bookmarks", CREATE_BOOKMARKS_TABLE, null, addedColumns);		
	}
	
	/*
	 * Update existing Bookmarks to get the chapter number of the chapter they live in.
	 */
	private void populateBookmarkChapterNumber(HashMap<String, HashMap<String, Integer>> volumeChapterNumbers) throws InstantiationException {
		List<Object[]> bookmarkColumns = 
			provider.getGenericColumns("Bookmarks", "BookmarkedContentID", "EpubContentSource");
		for (Object[] bookmark : bookmarkColumns) {
			String contentID = (String)bookmark[0];
			String chapterPath = (String) bookmark[1];
			// volumeChapterNumbers.get returns null for a bookmark whose content ID had no Volumes
			// row, and getChapterNumber turns that into -1.
			int chapterNumber = getChapterNumber(volumeChapterNumbers.get(contentID), chapterPath);
			if (chapterNumber != -1) { // guard for no chapter or unable to compute chapter
				ContentValues contentValues = new ContentValues();
				contentValues.put("ChapterNumber", chapterNumber);
				// Matching on BookmarkedContentID alone is enough because it is the Bookmarks
				// primary key.
				db.update("Bookmarks", 
						contentValues, 
						"BookmarkedContentID = ?", 
						new String[]{ contentID });
			}
		}
	}
	
	/**
	 * Returns the order of the first key, in the HashMap's iteration order, that ends with
	 * chapterPath; e.g. "OEBPS/ch3.html" matches ".../book/OEBPS/ch3.html". Returns -1 for an
	 * empty path, a null map or no match.
	 */
	private int getChapterNumber(HashMap<String, Integer> chapterNumbers, String chapterPath) {
		if (!TextUtils.isEmpty(chapterPath) && chapterNumbers != null) {
			for (String fullPath: chapterNumbers.keySet()) {
				if (fullPath.endsWith(chapterPath)) {
					return chapterNumbers.get(fullPath);
				}
			}
		}
		return -1;
	}
	
	private HashMap<String, Integer> getChapterNumbersFromNCXFile(String contentID) {
		HashMap<String, Integer> chapterNumbers = new HashMap<String, Integer>();
		// A level of 0 or less skips the NCX lookup, so the empty map is returned.
		int currentEPubLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(contentID);
		if (currentEPubLevel > 0) {
			File ncxFile = Application.getAppComponent().epubUtil().getNCXFile(contentID, currentEPubLevel);
			if (ncxFile != null) {
				// The handler gets the NCX file's folder with a trailing separator, or "" if the
				// file has no parent, as the base for the chapter paths it records.
				String parentPath = ncxFile.getParent();
				if (parentPath != null) {
					parentPath += File.separator;
				} else {
					parentPath = "";
				}
				Migration86to89NCXHandler ncxHandler = new Migration86to89NCXHandler(parentPath);
				XmlHelper.INSTANCE.parseFile(ncxFile, ncxHandler);
				chapterNumbers = ncxHandler.getChapterNumbers();
			}
		} 
		return chapterNumbers;
	}
}
