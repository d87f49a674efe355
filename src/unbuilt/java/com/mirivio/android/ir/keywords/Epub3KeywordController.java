/*
 * Highlights keywords in the chapter currently shown by an EPUB3 viewer, through the single
 * INSTANCE. A background KeywordTask scans the chapter text and collects up to 100 markers, which
 * onLoadDone publishes as results only if that task is still current and the viewer is still on
 * the searched chapter. Once the chapter has loaded, callJSToAddMarker sends all results to
 * JavaScript in one batch, and onJSAddHighlightDone gets back rectangles per marker, giving each
 * marker its bounds and page. Markers with bounds then drive onTap, which opens a keyword page,
 * and runFTE, which anchors a popup once. The task, results and hidden results are guarded by one
 * lock, and the chapter flags decide whether markers still need posting.
 */
package com.mirivio.android.ir.keywords;

import com.mirivio.android.Application;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.ir.search.core.ResultHitConsumer;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.ui.SearchMarker;
import com.mirivio.android.ir.search.ui.SearchResult;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.common.ResourceStreamHelper;
import com.mirivio.android.reading.contentview.ContentView;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3JavaScriptWrapper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.FileUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Epub3KeywordController implements ContentViewerLifecycleDispatcher.OnChapterLoadListener<Volume>,
		ContentViewerLifecycleDispatcher.OnViewerListener<Volume>  {

	/**
	 * Shared empty array, so results is never null and "no results" is a length check.
	 */
	private static final SearchMarker[] EMPTY = new SearchMarker[0];
	/**
	 * Chapter the current results belong to; -1 means none.
	 */
	private int resultChapter;
	private SearchMarker[] results;
	/**
	 * Markers hidden by reload(false), kept so reload(true) can redraw them without searching
	 * again; null when nothing is hidden.
	 */
	private SearchMarker[] hiddenResults;
	private KeywordTask task;
	private final Lock lock = new ReentrantLock();
	
	private boolean hasChapterLoaded;
	/**
	 * Set once markers are sent to JavaScript, so the same results are not posted twice for one
	 * chapter load.
	 */
	private boolean didPostJSRequest;
	private Volume vol;
	
	/**
	 * The lock is a field initializer, so it already exists when the constructor's clearState
	 * takes it.
	 */
	public static final Epub3KeywordController INSTANCE = new Epub3KeywordController();
	
	private Epub3KeywordController() {
		clearState();
	}
	
	/**
	 * Drops the task, results and flags left from an earlier viewer, then remembers its volume,
	 * which runFTE and callJSToAddMarker check.
	 */
	public Epub3KeywordController connect(EPub3Viewer viewer) {
		clearState();
		this.vol = viewer.getContent();
		return this;
	}
	
	public void load(EPub3Viewer viewer, String epub) {
		if (!SettingsProvider.getInstance().highlightBTB() || Application.getAppComponent().userProvider().isUserChild() || BTBContentProvider.usePulseInsteadOfBTB()) { 
			clearTask();
			clearResultsState();
			clearChapterState();
			return;
		}
		lock.lock();
		try {
			int chapter = viewer.getCurrentChapterNumber();
			// Results for this chapter are kept. While a search for it is still running,
			// resultChapter is still -1, so a repeated call restarts the search.
			if (resultChapter == chapter)
				return;
			
			clearTask();
			clearResultsState();
			clearChapterState();
			
			// The epub string is the data; KeywordTask reads it through a StringReader.
			task = new KeywordTask(viewer, chapter, epub);
			task.submit();
		} finally {
			lock.unlock();
		}
	}
	
	/**
	 * Returns true once a marker intersects the visible content rect, even if showing the popup
	 * failed; the setting is turned off only after show succeeds, so a failed show is tried again
	 * later.
	 */
	public boolean runFTE(AbstractContentViewer<Volume> viewer) {
		if (!(viewer instanceof EPub3Viewer))
			return false;
		if (vol == null || vol != viewer.getContent())
			return false;

		// Reads the field once, so the loop works on one array even if another thread replaces
		// results.
		final SearchMarker[] items = results;
		if (items.length == 0 || !SettingsProvider.getInstance().needsFTEforKeywordHighlight()) { 
			return false;
		}
	
		EPub3Viewer v = (EPub3Viewer)viewer;
		Rect r = null;
		for (SearchMarker item : items) {
			if (item == null || item.bounds == null)
				continue;
			if (r == null) {
				r = v.getWebviewController().getContentRect();
			}
			Rect rect = item.intersects(r);
			if (rect != null) {
				// Anchors at the horizontal centre: for a rect with left 100, right 300, top 40
				// and bottom 60, the lower point is (200, 60) and the higher (200, 40), both
				// converted to view coordinates.
				int x = (rect.left + rect.right) / 2;
				int y = rect.bottom;
				Point lowerPoint = v.getWebviewController().getViewCoordinates(x, y, true, true);
				Point higherPoint = v.getWebviewController().getViewCoordinates(x, rect.top, true, true);
				Dialog d = UIHelper.INSTANCE.getAnchorDialog(viewer, lowerPoint, higherPoint, 
														 0, R.string.local_keywords_search_fte, R.layout.popup_view);
				try { 
					d.show();
					SettingsProvider.getInstance().setNeedsFTEforKeywordHighlight(false);
				 } catch (Exception e) { Log.e("Epub3KeywordController", "runFTE failed", e); }
				return true;
			}
		}
		return false;
	}
	
	public void reload(EPub3Viewer viewer, boolean show) {
		if (!show) {
			final SearchMarker[] items = results;
			if (items.length > 0) {
				// clearResultsState nulls hiddenResults, so the stash has to follow it or the
				// stash would be wiped.
				clearResultsState();
				stashResults(items);
				List<String> ids = new ArrayList<String>(items.length);
				for (SearchMarker item : items) {
					// Only markers that got bounds from onJSAddHighlightDone were drawn, so only
					// those are deleted.
					if (item.bounds != null)
						ids.add(item.id);
				}
				if (ids.size() > 0)
					viewer.getWebviewController().deleteHighlights(ids);
			}
		} else {
			final SearchMarker[] saved = hiddenResults;
			if (saved != null) {
				// Resets the posted flag so postLoad can send the stashed markers again.
				clearJavaScriptCheck();
				postLoad(viewer, saved);
			} else {
				runTask(viewer);
			}
		}
	}

	private void stashResults(final SearchMarker[] markers) { 
		lock.lock();
		try {
			hiddenResults = markers;
		}
		finally {
			lock.unlock();
		}
	}
	
	private void postLoad(final EPub3Viewer viewer, final SearchMarker[] markers) { 
		lock.lock();
		try {
			// resultChapter stays -1 here, so onChapterLoaded keeps these markers whatever chapter
			// it reports; if the chapter is not ready yet, onChapterLoaded posts them later.
			results = markers;
			if (results.length > 0 && hasChapterLoaded && !didPostJSRequest && !viewer.isChapterLoadingInProgress()) {
				onChapterLoaded(viewer);
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	private void runTask(EPub3Viewer viewer) {
		lock.lock();
		try {
			final int chapter = viewer.getCurrentChapterNumber();
			Reader reader;
			try {
				Volume volume = viewer.getContent();
				final TOCItemList toc = volume.getEPubInfo().getEPubItems().getOrderedTableOfContents();
				EPubItem item = toc.getEPubItem(chapter);
				// Opening the chapter comes first: if it fails, the method returns with the
				// current task and results untouched.
				InputStream in = ResourceStreamHelper.open(volume, item);
				reader = new InputStreamReader(in);
			} catch (Exception e) {
				Log.e("Epub3KeywordController", "reload", e);
				return;
			}
			clearTask();
			clearResultsState();
			clearJavaScriptCheck();
			task = new KeywordTask(viewer, chapter, reader);
			task.submit();
		} finally {
			lock.unlock();
		}		
	}
	
	/**
	 * Called on the background thread when a task ends. Returns false if the task was replaced or
	 * cleared, so its hits are discarded; if the viewer moved to another chapter, the hits are
	 * dropped but the task is still cleared.
	 */
	private boolean onLoadDone(final KeywordTask completedTask) {
		lock.lock();
		try {
			if (task != completedTask)
				return false;
			else {
				final int chapter = completedTask.viewer.getCurrentChapterNumber();
				// results only apply if the viewer is still on the searched chapter
				if (chapter == completedTask.chapterNum) {
					if (completedTask.localResults.isEmpty())
						results = EMPTY;
					else {
						SearchMarker[] markers = completedTask.localResults.toArray(new SearchMarker[completedTask.localResults.size()]);
						results = markers;
					}
					resultChapter = completedTask.chapterNum;
					if (results.length > 0 && hasChapterLoaded && !didPostJSRequest && !completedTask.viewer.isChapterLoadingInProgress()) {
						// Posted to the UI thread because adding markers touches the web view.
						completedTask.viewer.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onChapterLoaded(completedTask.viewer);
							}
						});
					}
				}
				task = null;
				return true;
			}
		} finally {
			lock.unlock();
		}
	}
	
	private void clearState() {
		clearResultsState();
		clearTask();
		clearChapterState();
		this.vol = null;
	}

	private void clearChapterState() {
		hasChapterLoaded = false;
		clearJavaScriptCheck();
	}
	
	private void clearJavaScriptCheck() {
		didPostJSRequest = false;
	}
	
	/**
	 * stop only sets a flag: onHit then ignores hits and needsMore returns false, and onLoadDone
	 * rejects the task because it is no longer current.
	 */
	private void clearTask() { 
		lock.lock();
		try {
			KeywordTask oldTask = task;
			if (oldTask != null) {
				task = null;
				oldTask.stop();
			}
		}
		finally { 
			lock.unlock();
		}
	}
	
	private void clearResultsState() {
		lock.lock();
		try {
			results = EMPTY;
			resultChapter = -1;
			hiddenResults = null;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Converts the tap to content coordinates once, and opens the keyword page for the first
	 * marker that contains it; returns false when no marker is hit.
	 */
	public boolean onTap(EPub3Viewer viewer, int x, int y) {
		final SearchMarker[] items = results;
		boolean handled = true;
		Point point = null;
		for (SearchMarker item : items) {
			if (item.bounds == null)
				continue;
			if (point == null) {
				point = viewer.getWebviewController().getContentCoordinates(x, y, true, false).first;
			}
			if (item.contains(point.x, point.y)) {
				NavigationHelper.INSTANCE.launchStackSlideOutActivityByID(viewer, item.matchData.match, KeywordSource.INSTANCE.getKeywordURL(vol, item.matchData.match), viewer.getTrackingURL());
				return handled;
			}
		}
		return false;
	}	
	
	/**
	 * The data is either a Reader or an object whose toString is the chapter text; isStopped is
	 * atomic because stop is called from another thread.
	 */
	private static class KeywordTask extends BaseAsyncTask<Void, Void, Boolean> implements ResultHitConsumer {
		private final EPub3Viewer viewer;
		private final Object data;
		private final LinkedList<SearchMarker> localResults;
		private final int chapterNum;
		private final AtomicBoolean isStopped;
		
		public KeywordTask(EPub3Viewer viewer, int chapterNum, Object data) {
			this.viewer = viewer;
			this.data = data;
			this.chapterNum = chapterNum;
			localResults = new LinkedList<SearchMarker>();
			isStopped = new AtomicBoolean();
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			Reader reader;
			if (data instanceof Reader) {
				reader = (Reader)data;
			} else {
				reader = new StringReader(data.toString());
			}
			try { 
				KeywordSearchTask task = new KeywordSearchTask(reader, viewer.getContent(), viewer.getCurrentChapterLocationDelegate().getChapterNumber(), 100, this);
				task.run();
			} catch (Exception e) {
				Log.e("KeywordTask", "task failed", e);
			} finally { 
				// The reader is closed on success and failure alike, and onLoadDone runs even
				// after an exception, publishing any hits found so far.
				Application.getAppComponent().fileUtil().closeStream(reader);
			}
			return INSTANCE.onLoadDone(this);
		}
		
		public void stop() {
			isStopped.set(true);
		}

		@Override
		public boolean needsPhonetic() {
			return false;
		}

		@Override
		public void onHit(SearchState state, String match, String domStartPath, int startOffset, String domEndPath,
				int endOffset) {
			if (!isStopped.get())
				localResults.add(new SearchMarker(new SearchResult(chapterNum, match, domStartPath, startOffset, domEndPath, endOffset)));
		}

		@Override
		public boolean needsMore() {
		 	// Ends the search once stopped or once 100 hits are collected.
		 	return (!isStopped.get() && localResults.size() < 100);
		}
		
	}

	@Override
	public void onResume(AbstractContentViewer<Volume> v) { }

	@Override
	public void onChapterLoaded(AbstractContentViewer<Volume> v) {
		this.hasChapterLoaded = true;
		final EPub3Viewer viewer = (EPub3Viewer)v;
		final int chapter = viewer.getCurrentChapterNumber();
		if (resultChapter != -1 && resultChapter != chapter)
			clearResultsState();
		if (results.length > 0)
			callJSToAddMarker(viewer);
	}
	
	/**
	 * One JSON object per marker, in the order of results; onJSAddHighlightDone relies on that
	 * order to match the reply by index. A JSON error aborts without posting anything.
	 */
	private void callJSToAddMarker(EPub3Viewer viewer) {
		JSONArray array = new JSONArray();
		for (SearchMarker item : results) {
			try {
			JSONObject o = new JSONObject();
			o.put("selectionStartNodeIndex", item.matchData.domStartPath);
			o.put("selectionStartCharOffset", item.matchData.startOffset);
			o.put("selectionEndNodeIndex", item.matchData.domEndPath);
			o.put("selectionEndCharOffset", item.matchData.endOffset);
			o.put("highlightID", item.id);
			array.put(o);
			} catch (JSONException e) {
				Log.e("Epub3KeywordController", "callJSToAddMarker", e);
				return;
			}
		}
		didPostJSRequest = true;
		ContentView view = viewer.getWebviewController().getContentView();
		if (view == null || vol == null)
			return;
		view.loadUrl(Epub3JavaScriptWrapper.INSTANCE.highlightSelectionAll(array.toString(), true, !vol.isSideloaded(), Highlight.HighlightColor.KEYWORD, "keyword"));		
	}
	
	/**
	 * The reply is an array with one array of rectangles per marker. A rect with left 10, top 20,
	 * width 30 and height 5 becomes Rect(10, 20, 40, 25), and the page comes from the first rect's
	 * top-left corner.
	 */
	public void onJSAddHighlightDone(final EPub3Viewer viewer, String highlightInfoJson) { 
		int page;
		try {
			JSONArray a = new JSONArray(highlightInfoJson);
			final SearchMarker[] items = results;
			int k = 0;
			for (SearchMarker item : items) {
				// Throws if the reply is shorter than results; markers already updated keep their
				// bounds and the rest keep none.
				JSONArray rects = a.getJSONArray(k);
				if (rects != null && rects.length() > 0) {
					int size = rects.length();
					android.graphics.Rect[] r = new android.graphics.Rect[size];
					for (int i = 0; i < size; ++i) {
						JSONObject rect = rects.getJSONObject(i);
						int left = rect.getInt("left");
						int top = rect.getInt("top");
						int w = rect.getInt("width");
						int h = rect.getInt("height");
						r[i] = new android.graphics.Rect(left, top, left + w, top + h);
					}
					int left = r[0].left + 0;
					int top = r[0].top + 0;
					page = viewer.getWebviewController().getPageForPoint(left, top);
					// items is the same array object as results, so writing into it updates the
					// results in place.
					items[k] = new SearchMarker(item, page, r);
				}
				++k;
			}
			if (canShowFTE()) {
				viewer.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Checked again on the UI thread because results or the setting may change
						// before the runnable runs.
						if (canShowFTE())
							viewer.runFTEs();
					}
				});
			}
		} catch (JSONException e) {
			Log.e("Epub3KeywordController", "onJSAddHighlightDone", e);
		}
	}
	
	private boolean canShowFTE() {
		return results.length != 0 && SettingsProvider.getInstance().needsFTEforKeywordHighlight();
	}
	
	@Override
	public void onDestroy(AbstractContentViewer<Volume> v) {
		// Besides clearing this controller, the shared keyword source is reset.
		clearState();
		KeywordSource.INSTANCE.reset();
	}

	@Override
	public void onPostResume(AbstractContentViewer<Volume> v) { } 

	@Override
	public void onPause(AbstractContentViewer<Volume> v) {  }

	@Override
	public void onCreate(AbstractContentViewer<Volume> v) { }

}
