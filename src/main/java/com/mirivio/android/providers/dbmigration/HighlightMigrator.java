/*
 * Moves highlights from the OldHighlights table into the current highlight store by rendering each
 * affected chapter in a WebView and letting injected JavaScript rebuild and report them.
 * startMigration reads all old rows on a background task and groups them into the shared
 * highlights map by content ID, then chapter number. continueMigratingHighlights then handles one
 * volume and one chapter at a time. Each chapter load ends in onPageFinished, whose script calls
 * saveHighlight per highlight and finally finishedMigratingAllHighlights, which drops that chapter
 * from the map and loops back. When the map is empty, or on a caught failure,
 * finishedHighlightMigrations tells the listener.
 */
package com.mirivio.android.providers.dbmigration;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.reading.ChapterLoader;
import com.mirivio.android.reading.IJavaScriptCallback;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.JavaScriptHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Migrates old highlights from the database by loading each affected chapter into a WebView
 * and letting JavaScript convert and save them.
 */
public class HighlightMigrator implements LongMigrator
{
	private LongMigratorListener listener;
	private OldHighlightDbProvider dbProvider;
	private WebView webview;
	private MigrationWebViewClient webviewClient;
	/**
	 * Content ID to chapter number to that chapter's old rows. Entries are removed as they are
	 * handled, so an empty map means the loop is done.
	 */
	private Map<String, Map<Integer, JSONArray>> highlights;
	/**
	 * Volume being worked on; a new volume is only chosen once this key has left highlights, which
	 * is also the case while it is still null on the first pass.
	 */
	String currentVolumeId;
	TOCItemList currentToc;
	private ChapterLoader currentLoader;
	private boolean isKoboBook;
	/**
	 * False for sideloaded books, in which case every saved highlight is marked as already sent to
	 * the server.
	 */
	private boolean canBeSentToServer;
	/**
	 * Bound to the looper of the constructing thread. Posting lets the skip and empty-chapter
	 * paths run their next step after the current call returns rather than nested inside it.
	 */
	private Handler handler = new Handler();
	private Activity activity;

	public static boolean needsMigration()
	{
		return Application.getAppComponent().contentProvider().needsHighlightMigration();
	}


	/**
	 * webview is needed to load the chapter and run JavaScript on it.
	 * A WebView has to be on the UI thread, so this must already have been created on the UI thread.
	 */
	public HighlightMigrator(Activity activity, WebView webview)
	{
		this.activity = activity;
		dbProvider = new OldHighlightDbProvider(activity);
		this.webview = webview;
		// The migration logic runs as JavaScript in the loaded page, so scripts must be on.
		this.webview.getSettings().setJavaScriptEnabled(true);
		MigrationJavaScriptCallbacks javaScriptCallbacks = new MigrationJavaScriptCallbacks();
		webviewClient = new MigrationWebViewClient();
		// Visible to the page as window.selection; the script built in onPageFinished calls
		// finishedMigratingAllHighlights through this name.
		webview.addJavascriptInterface(javaScriptCallbacks, "selection");

		webview.setWebViewClient(webviewClient);

		// In case one wants to use console.log() in JavaScript
		webview.setWebChromeClient(new WebChromeClient() {
			public boolean onConsoleMessage(ConsoleMessage cm) {
				Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
				return true;
			}
		});
	}

	public void startMigration(LongMigratorListener whenFinished)
	{
		// Stored before the task starts because every end path, including failures, calls it
		// through finishedHighlightMigrations.
		this.listener = whenFinished;

		new StatelessAsyncTask()
		{
			@Override
			protected void doTask()
			{
				// Rows come ordered by ContentID, ChapterNumber, DateCreated, so each chapter's
				// array keeps creation order.
				JSONArray rawHighlights = dbProvider.getOldHighlights();

				highlights = new HashMap<String, Map<Integer, JSONArray>>();

				for (int i = 0; i < rawHighlights.length(); i++)
				{
					try
					{
						// A row missing a key or holding a bad value throws JSONException; it is
						// logged and left out of the map but stays in the table. Example: rows
						// (A,2), (A,2), (B,0) give {A: {2: [r1, r2]}, B: {0: [r3]}}.
						JSONObject highlight = rawHighlights.getJSONObject(i);
						Map<Integer, JSONArray> volume = getArrayForContentID(highlights, highlight.getString("ContentID"));
						JSONArray chapter = getHighlights(volume, (int) highlight.getLong("ChapterNumber"));
						chapter.put(highlight);
					}
					catch (JSONException e)
					{
						Log.e(ContentDbProvider.class.getName(), "Could not add row to old highlight map", e);
					}
				}
			}

			private JSONArray getHighlights(Map<Integer, JSONArray> volume, int chapterNumber)
			{
				JSONArray highlights = volume.get(chapterNumber);
				if (highlights == null)
				{
					highlights = new JSONArray();
					volume.put(chapterNumber, highlights);
				}
				return highlights;
			}

			private Map<Integer, JSONArray> getArrayForContentID(Map<String, Map<Integer, JSONArray>> highlights, String contentID)
			{
				Map<Integer, JSONArray> array = highlights.get(contentID);
				if (array == null)
				{
					array = new HashMap<Integer, JSONArray>();
					highlights.put(contentID, array);
				}
				return array;
			}

			@Override
			protected void onPostExecute()
			{
				// The chapter loop starts only after the whole map has been built.
				continueMigratingHighlights();
			}
		}.submit();
	}

	public void continueMigratingHighlights()
	{
		try {
			if (!highlights.isEmpty())
			{
				boolean shouldMigrate = true;
				if (!highlights.containsKey(currentVolumeId))
				{
					// Takes whichever key HashMap iteration yields first, so volume order is
					// arbitrary.
					currentVolumeId = highlights.keySet().iterator().next();
					Volume volume = (Volume) Application.getAppComponent().contentProvider().getLocalContent(currentVolumeId);
					if (volume == null)
					{
						// The volume no longer exists locally, so its rows are deleted from the
						// table as well as skipped.
						shouldMigrate = false;
						handler.post(() -> skipVolume(currentVolumeId, true));
					}
					else if (canMigrateCurrentVolume())
					{
						shouldMigrate = true;
						isKoboBook = volume.getContentOrigin().hasKoboSpans();
						canBeSentToServer = !Application.getAppComponent().epubUtil().isEpubSideloaded(volume.getId());
						currentToc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
						currentLoader = new ChapterLoader(volume);
					}
					else
					{
						// Not fully downloaded: removed from the map only, so its rows stay in the
						// table and the table is not dropped at the end.
						shouldMigrate = false;
						handler.post(() -> skipVolume(currentVolumeId, false));
					}
				}
				if (shouldMigrate)
				{
					// Chapter order within a volume is also arbitrary HashMap order.
					int chapterNumber = highlights.get(currentVolumeId).keySet().iterator().next();
					migrateHighlights(chapterNumber);
				}
			}
			else
			{
				finishedHighlightMigrations();
			}
		}
		catch (Exception e)
		{
			// Any unexpected failure ends the whole migration but still notifies the listener.
			Log.e(getClass().getName(), "Highlight migration failed.", e);
			finishedHighlightMigrations();
		}
	}

	private boolean canMigrateCurrentVolume()
	{
		return Application.getAppComponent().contentProvider().getDownloadStatus(currentVolumeId) == DownloadStatus.COMPLETE;
	}

	private void migrateHighlights(final int chapterNumber)
	{
		try
		{
			// chapterNumber indexes the reading-order chapter list, and the migration script is
			// inserted into the chapter content before loading.
			String chapterPath = currentToc.getEPubItem(chapterNumber).getFullPath();
			StringBuilder contents = currentLoader.getChapterContent(chapterPath);
			currentLoader.insertExtraJS(contents, "highlight-migration.js");

			String html = contents.toString();
			if (TextUtils.isEmpty(html))
			{
				// An empty chapter is removed from the map with its rows left in the table.
				handler.post(() -> finishedHighlightMigration(currentVolumeId, chapterNumber, false));
			}
			else
			{
				// Determine the mime type from the raw chapter content.
				String forSniffing = html.trim();
				// Example: "  <?XML version" trims to "<?XML", lowercases to "<?xml", and gets
				// application/xhtml+xml; "<html>" gets text/html. Content shorter than five
				// characters is compared whole.
				String mimeType = forSniffing.substring(0, Math.min(5, forSniffing.length())).toLowerCase().equals("<?xml")
						? "application/xhtml+xml" : "text/html";

				// Must come before the load, since onPageFinished reads the number and array set
				// here.
				webviewClient.setChapterNumber(chapterNumber);
				// The base URL lets relative resources in the chapter resolve from its folder.
				webview.loadDataWithBaseURL(getBaseUrl(chapterPath), html, mimeType, "UTF-8", null);
			}
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), "Highlight migration failed for chapter " + chapterNumber + " in " + currentVolumeId, e);
			// Even if an exception was thrown in the code above, we mark all highlights for the chapter as migrated, otherwise we could
			// get stuck in an infinite loop of trying to migrate the same problem chapter.
			finishedHighlightMigration(currentVolumeId, chapterNumber, true);
		}
	}

	private void skipVolume(String volumeId, boolean deleteFromDatabase)
	{
		try
		{
			if (deleteFromDatabase)
			{
				dbProvider.deleteOldHighlights(volumeId);
			}
			highlights.remove(volumeId);
			continueMigratingHighlights();
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), "Highlight migration failed.", e);
			finishedHighlightMigrations();
		}
	}

	private void finishedHighlightMigration(String volumeId, int chapterNumber, boolean deleteFromDatabase)
	{
		try
		{
			if (deleteFromDatabase)
			{
				dbProvider.deleteOldHighlights(volumeId, chapterNumber);
			}
			// Removing the last chapter also removes the volume, so the next pass picks a new
			// volume.
			highlights.get(volumeId).remove(chapterNumber);
			if (highlights.get(volumeId).isEmpty())
			{
				highlights.remove(volumeId);
			}
			continueMigratingHighlights();
		}
		catch (Exception e)
		{
			Log.e(getClass().getName(), "Highlight migration failed.", e);
			finishedHighlightMigrations();
		}
	}

	private void finishedHighlightMigrations()
	{
		try
		{
			// The table is dropped only when no rows are left, such as rows kept for skipped
			// volumes or empty chapters.
			if (dbProvider.isOldHighlightsEmpty())
			{
				dbProvider.deleteOldHighlights();
			}
		}
		finally
		{
			// In finally so the listener is told even if the count or drop throws.
			this.listener.finishedMigration();
		}
	}

	protected String getBaseUrl(String chapterPath)
	{
		return "file://" + new File(chapterPath).getParent() + "/";
	}


	private class MigrationWebViewClient extends WebViewClient
	{
        private int chapterNumber;
		private JSONArray currentHighlights;

		public void setChapterNumber(int chapterNumber)
		{
			this.chapterNumber = chapterNumber;
			// Reads through currentVolumeId, so that field must already name the volume being
			// loaded.
			currentHighlights = highlights.get(currentVolumeId).get(chapterNumber);
		}

		public void onPageFinished(WebView view, String url)
		{
			Log.d("HIGHLIGHT_MIGRATOR", "Loaded chapter " + chapterNumber + " of " + currentVolumeId);
			// The two placeholders take the chapter's highlight array as JSON text and the chapter
			// number, which comes back through finishedMigratingAllHighlights.
			String javascriptFmt = "getKoboInternal().migratePre4_3Highlights(%s); window.selection.finishedMigratingAllHighlights(%d)";
			String javascript = JavaScriptHelper.INSTANCE.encodeArgs("onPageFinished", javascriptFmt, currentHighlights.toString(), chapterNumber);
			view.loadUrl(javascript);
        }
	}

	public class MigrationJavaScriptCallbacks implements IJavaScriptCallback
	{
		@JavascriptInterface
		public void saveHighlight(String highlightJson)
		{
			try
			{
				final Highlight highlightToBeSaved = new Highlight();
				highlightToBeSaved.setJson(highlightJson);

				// The chapter is looked up by the number inside the highlight JSON from the
				// script, not by the chapter being loaded.
				EPubItem chapter = currentToc.getEPubItem(highlightToBeSaved.getChapterNumber());

				String path = chapter.getFullPath();
				path = Application.getAppComponent().epubUtil().getChapterContentPathFromFullPath(path, currentVolumeId);

				highlightToBeSaved.setChapterPath(path);
				highlightToBeSaved.setChapterTitle(chapter.getTitle());
				highlightToBeSaved.setIsKoboBook(isKoboBook);

				if (!canBeSentToServer)
				{
					highlightToBeSaved.setSentToServer(true);
				}

				// The save runs on a background task; failures there are not caught by this
				// method.
				new StatelessAsyncTask()
				{
					@Override
					protected void doTask()
					{
						Application.getAppComponent().contentProvider().saveHighlight(highlightToBeSaved);
					}
				}.submit();
			}
			catch (Exception e)
			{
				// A failed save is only logged; the chapter is still marked done when the script
				// calls finishedMigratingAllHighlights.
				Log.e(getClass().getName(), "Error saving the highlight", e);
			}
		}

		@JavascriptInterface
		public void saveHighlightError(boolean clearSelection)
		{
			Log.e(getClass().getName(), "Error saving the highlight");
		}

		@JavascriptInterface
		public void finishedApplyingHighlight(boolean applyingSavedHighlights)
		{
			// Nothing to do during migration.
		}

		@JavascriptInterface
		public void finishedMigratingAllHighlights(int chapter)
		{
			// JavaScript bridge calls arrive off the UI thread, so the loop is resumed on it.
			// Passing true deletes the chapter's rows from the table.
			activity.runOnUiThread(() -> finishedHighlightMigration(currentVolumeId, chapter, true));
		}
	}
}
