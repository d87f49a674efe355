/*
 * Receives calls from the web view's JavaScript; WebView runs these on a background thread, so UI
 * work is posted to the viewer's UI thread through small task objects. Selection flows through
 * startTextSelection, then saveHighlight, which stores the viewer's pendingHighlight set in
 * handleSelectionResult, adds it to the reading position, fires events and analytics, and clears
 * it. Failures and highlight completion report back through postLoadingState and
 * updateSpeechState.
 */
package com.mirivio.android.reading;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.screens.ContentSource;
import com.garridex.readerlibrary.util.DateUtil;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;

public class JavaScriptSelectionCallbacks implements IJavaScriptCallback {
	final EPubViewerBase viewer;
		
	protected JavaScriptSelectionCallbacks(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@JavascriptInterface
	public void currentPageHasAnnotations(boolean hasAnnotations) {
		viewer.runOnUiThread(new AnnotationsPresenceTask(this, hasAnnotations));
	}
	
	/**
	 * The ids arrive space-separated, and each is looked up in the content provider in order; an
	 * empty or null list posts EmptyAnnotationsTask.
	 */
	@JavascriptInterface
	public void getAllAnnotationsDone(final String itemRange) {
		if (itemRange == null || itemRange.length() == 0) {
			viewer.runOnUiThread(new EmptyAnnotationsTask(this));
		} else {
			final String[] annotatatedStyleIds = itemRange.split(" ");
			final ArrayList currentAnnotatedStyles = new ArrayList(annotatatedStyleIds.length);
			for (int j = 0; j < annotatatedStyleIds.length; j++) {
				String annotatatedStyleId = annotatatedStyleIds[j];
				currentAnnotatedStyles.add(Application.getAppComponent().contentProvider().getHighlight(annotatatedStyleId));
			}
		
			viewer.runOnUiThread(new AnnotationsListTask(this, currentAnnotatedStyles));
		}
	}

	@JavascriptInterface
	public void startTextSelection(String jsonTextSelection) {
		TextSelection textSelection;
		try {
			textSelection = new TextSelection(((Volume) viewer.getContent()).getId(), viewer.readingPosition.getChapterIndex(), jsonTextSelection);
		} catch (JSONException e) {
			handleNoTextToSelect();
			return;
		}
		viewer.runOnUiThread(new TextSelectionTask(this, textSelection));
	}
	
	@JavascriptInterface
	public void handleNoTextToSelect() {
		viewer.runOnUiThread(new NoTextSelectionTask(this));
	}
	
	@JavascriptInterface
	public void saveHighlight(String jsonSnippet) {
		try {
			viewer.pendingHighlight.setJson(jsonSnippet);
			viewer.pendingHighlight.setLastModified(DateUtil.getStandardDate());
			Application.getAppComponent().contentProvider().saveHighlight(viewer.pendingHighlight);
						
			final Set allAnnotations = viewer.readingPosition.getHighlights();
			allAnnotations.add(viewer.pendingHighlight);
			// Notes are also updated in the reading position so its copy carries the new fields.
			if (viewer.pendingHighlight.isAnnotation()) {
				viewer.readingPosition.updateHighlight(viewer.pendingHighlight);
			}
			Application.getAppComponent().activitiesManager().refreshActivities(LibraryInformationPage.class, ContentSource.FROM_LOCAL);
			
			final Highlight highlight = viewer.pendingHighlight;
			final String color = highlight.getHighlightColor().getLabel();
			final String length = String.valueOf(highlight.getHighlightText().length());
			if (highlight.isAnnotation()) {
				EventEngineHelper.INSTANCE.fireAddNoteEvent(highlight.getHighlightText(), highlight.getNoteText(), (Content) viewer.getContent());
				Application.getAppComponent().analytics().trackCreateNoteEvent(color, length);
			} else {
				EventEngineHelper.INSTANCE.fireAddHighlightEvent(highlight.getHighlightText(), (Content) viewer.getContent());
				Application.getAppComponent().analytics().trackCreateHighlightEvent(color, length);
			}
			// Cleared only after a full save; after an exception it stays set until the next
			// selection result replaces it.
			viewer.pendingHighlight = null;
		} catch (Exception e) {
			Log.e(JavaScriptSelectionCallbacks.this.getClass().getName(), "Error saving the highlight", e);
			viewer.postLoadingState(false);
		}
	}
	
	@JavascriptInterface
	public void saveHighlightError(boolean allowNavigation) {
		viewer.postLoadingState(allowNavigation);
	}
	
	@JavascriptInterface
	public void finishedApplyingHighlight(boolean allowNavigation) {
		viewer.updateSpeechState(allowNavigation);
	}
	
	@JavascriptInterface
	public void showContextMenu(String highlightID) {
		viewer.runOnUiThread(new ContextMenuTask(this, highlightID));
	}
}
