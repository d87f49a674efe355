/*
 * Database access for the OldHighlights table used by highlight migration: read all rows as JSON,
 * delete rows per volume or per chapter, count rows, and drop the table.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.Context;

import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.content.ContentDbProvider;

import org.json.JSONArray;

public class OldHighlightDbProvider extends ContentDbProvider
{
	protected OldHighlightDbProvider(Context ctx)
	{
		super(ctx);
	}

	public JSONArray getOldHighlights()
	{
		// Ordering by content, chapter and creation date keeps each chapter's rows together and in
		// creation order.
		return getTableAsJSON("OldHighlights", "ContentID, ChapterNumber, DateCreated ASC");
	}

	public void deleteOldHighlights()
	{
		// Drops the table rather than deleting rows, so later calls on it would find no table.
		dropTable("OldHighlights");
	}

	public void deleteOldHighlights(final String volumeId)
	{
		new DbProviderImpl.Querier<Object>()
				.tryQuery(
						outCursor -> {
							getDb().delete("OldHighlights", "ContentID = ?", new String[] {volumeId});
							return null;
						});
	}

	public void deleteOldHighlights(final String volumeId, final int chapterNumber)
	{
		new DbProviderImpl.Querier<Object>()
				.tryQuery(
						outCursor -> {
							// The chapter number is bound as a string argument to match the
							// selection placeholder.
							getDb().delete("OldHighlights", "ContentID = ? AND ChapterNumber = ?", new String[] {volumeId, String.valueOf(chapterNumber)});
							return null;
						});
	}

	public boolean isOldHighlightsEmpty()
	{
		return new DbProviderImpl.Querier<Boolean>()
				.tryQuery(
						outCursor -> {
							// COUNT(*) always returns exactly one row, so the first row holds the
							// count even for an empty table.
							outCursor.cursor = getDb().rawQuery("SELECT COUNT(*) FROM OldHighlights", new String[0]);
							outCursor.cursor.moveToFirst();
							int result = outCursor.cursor.getInt(0);
							return (result == 0);
						});
	}
}
