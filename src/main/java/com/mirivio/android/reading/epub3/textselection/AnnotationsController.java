/*
 * Keeps the reader's in-memory record of the current chapter's highlights in step with the web
 * view and the note indicator strip beside it. A map from highlight id to Highlight holds what is
 * shown, and a HighlightIndexer holds each highlight's rects and the page where it starts. The
 * add, update and remove calls change both, and any change that touches an annotation recomputes
 * the indicators for the current page. On resume, if a broadcast has set the refresh flag, the
 * chapter's highlights are reloaded from the content provider and compared with the shown map, so
 * deleted and recoloured highlights get new styles in the web view.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.ui.NoteIndicatorsContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class AnnotationsController implements ContentViewerLifecycleDispatcher.OnViewerListener,
        ContentViewerLifecycleDispatcher.OnPageTurnListener {
    /**
     * The constructor registers the receiver with this filter, and it matches the same action
     * string that onReceive tests.
     */
    public static IntentFilter REFRESH_HIGHLIGHTS_ON_RESUME_ACTION_FILTER = new IntentFilter("com.mirivio.android.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction");
    @Inject
    SaxLiveContentProvider mContentProvider;

    /**
     * Holds the shown highlights keyed by highlight id, in insertion order. Both
     * updateShownHighlights and a resume refresh replace the whole map.
     */
    private Map shownHighlights = new LinkedHashMap();
    private EPub3Viewer epubViewer;
    private HighlightIndexer highlightIndexer;
    private NoteIndicatorsContainer noteIndicatorsContainer;
    /**
     * Only the broadcast receiver sets this flag, and a resume refresh clears it once it has run.
     * While it is false, onResume does nothing.
     */
    private boolean refreshHighlightsOnResume = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction".equals(action)) {
                // The current value is passed as the default, so a broadcast without the extra
                // leaves the flag unchanged.
                refreshHighlightsOnResume = intent.getBooleanExtra(
                        "REFRESH_HIGHLIGHTS_ON_RESUME_INTENT_PARAM", refreshHighlightsOnResume);
            }
        }
    };

    public AnnotationsController(EPub3Viewer viewer) {
        Application.getAppComponent().inject( this );
        this.epubViewer = viewer;

        // The receiver is not exported, so it only gets broadcasts sent from within the app.
        // onDestroy unregisters it from the same viewer.
        ContextCompat.registerReceiver( epubViewer, receiver, REFRESH_HIGHLIGHTS_ON_RESUME_ACTION_FILTER, ContextCompat.RECEIVER_NOT_EXPORTED);

        highlightIndexer = new HighlightIndexer();
        setupUI();
    }

    /**
     * Gives the indicator container the width of the web view's side padding and the full height
     * of its parent, by editing its existing layout params object in place.
     */
    private void setupUI() {
        noteIndicatorsContainer = (NoteIndicatorsContainer) epubViewer.findViewById(R.id.note_indicators_container);
        ViewGroup.LayoutParams params = noteIndicatorsContainer.getLayoutParams();
        params.width = epubViewer.getWebviewController().getSidePadding();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public HighlightIndexer getHighlightIndexer() {
        return highlightIndexer;
    }

    //ContentViewerLifecycleDispatcher.OnViewerListener
    @Override
    public void onCreate(AbstractContentViewer contentViewer) {

    }

    @Override
    public void onDestroy(AbstractContentViewer contentViewer) {
        epubViewer.unregisterReceiver(receiver);
    }

    @Override
    public void onResume(final AbstractContentViewer contentViewer) {
        // The refresh is skipped while a chapter is still loading. The flag stays set, so a later
        // resume can still run it.
        if (!epubViewer.isChapterLoadingInProgress() && refreshHighlightsOnResume) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    List modifiedHighlights = new ArrayList();
                    // The map is loaded in doTask. The comparison that follows is posted to the UI
                    // thread, and the shown map is read and replaced there.
                    Map newShownHighlights = retrieveCurrentHighlights();
                    epubViewer.runOnUiThread(() -> {
                    // Removes from the old map every id that is still in the chapter, and collects
                    // the ones whose colour differs, so afterwards the old map holds only ids that
                    // disappeared. Example: old {a red, b blue} and new {a green, c}: a is
                    // collected as modified, c is not touched here, and b is left behind as
                    // deleted.
                    for (String id : (Set<String>) newShownHighlights.keySet()) {
                        Highlight oldHighlight = (Highlight) shownHighlights.remove(id);
                        if (oldHighlight != null) {
                            Highlight newHighlight = (Highlight) newShownHighlights.get(id);
                            if (newHighlight.getHighlightColor() != oldHighlight.getHighlightColor()) {
                                modifiedHighlights.add(newHighlight);
                            }
                        }
                    }

                    // Restyles the web view in one call: the ids left in the old map are passed as
                    // deleted, along with the list of recoloured highlights.
                    epubViewer.getWebviewController().changeHighlightCSS(shownHighlights.keySet(), modifiedHighlights);

                    // Drops the deleted ids from the rect and page index, so they can no longer
                    // produce note indicators.
                    for (String deletedHighlightID: (Set<String>) shownHighlights.keySet()){
                        highlightIndexer.removeHighlight(deletedHighlightID);
                    }

                    // The reloaded map becomes the shown set and the flag is cleared, so the next
                    // resume does not repeat the refresh unless another broadcast sets the flag.
                    shownHighlights = newShownHighlights;
                    refreshHighlightsOnResume = false;
                    });
                }

                @Override
                protected void onPostExecute() {
                    updateAnnotationsForCurrentPage();
                }
            }.submit(new Void[0]);
        }
    }

    @Override
    public void onPostResume(AbstractContentViewer contentViewer) {

    }

    @Override
    public void onPause(AbstractContentViewer contentViewer) {

    }

    /**
     * rectsJson is the JSON object with an id and a rects array that HighlightIndexer parses.
     * Plain highlights skip the indicator update, because only annotations get indicators.
     */
    public void addShownHighlight(Highlight highlight, String rectsJson) {
        shownHighlights.put(highlight.getId(), highlight);
        highlightIndexer.addHighlight(rectsJson);
        if (highlight.isAnnotation()) {
            updateAnnotationsForCurrentPage();
        }
    }

    /**
     * Replaces the stored highlight and returns whether its colour changed. A highlight with no
     * earlier entry counts as changed and returns true. An annotation that was already an
     * annotation and keeps its colour returns false and leaves the indicators alone.
     */
    public boolean updateShownHighlight(Highlight highlight) {
        Highlight originalHighlight = (Highlight) shownHighlights.get(highlight.getId());

        shownHighlights.put(highlight.getId(), highlight);

        boolean enteringAnnotationMode = highlight.isAnnotation() && (originalHighlight == null || !originalHighlight.isAnnotation());
        boolean colorChanged = originalHighlight == null || highlight.getHighlightColor() != originalHighlight.getHighlightColor();
        if (enteringAnnotationMode || colorChanged) {
            updateAnnotationsForCurrentPage();
        }

        return colorChanged;
    }

    public void updateNoteIndicatorColor(Highlight editedHighlight) {
        noteIndicatorsContainer.updateNoteIndicator(editedHighlight);
    }

    /**
     * Removes the highlight from both the shown map and the index. It can be called from a
     * background task, because the indicator update is posted to the UI thread.
     */
    public void removeShownHighlight(Highlight highlight) {
        shownHighlights.remove(highlight.getId());
        highlightIndexer.removeHighlight(highlight.getId());
        if (highlight.isAnnotation()) {
            updateAnnotationsForCurrentPage();
        }
    }

    public void updateShownHighlights() {
        shownHighlights = this.retrieveCurrentHighlights();
    }

    /**
     * Builds an id-keyed map, in the provider's order, from the highlights of the viewer's volume
     * at its current TOC position. If an id repeats, the later entry replaces the earlier one.
     */
    private Map retrieveCurrentHighlights() {
        int chapterNumber = epubViewer.getCurrentTocPosition();
        Volume content = (Volume) epubViewer.getContent();
        List chapterHighlights = mContentProvider.getHighlightsToApplyForChapter(content.getId(), chapterNumber);
        Map currentHighlights = new LinkedHashMap();
        Iterator i = chapterHighlights.iterator();

        while (i.hasNext()) {
            Highlight highlight = (Highlight) i.next();
            currentHighlights.put(highlight.getId(), highlight);
        }

        return currentHighlights;
    }

    /**
     * Returns the values view of the map that is in place at the time of the call. Once that map
     * is replaced, the view no longer reflects the shown set.
     */
    public Collection getShownHighlights() {
        return this.shownHighlights.values();
    }

    public Highlight getHighlight(String highlightId) {
        return (Highlight) shownHighlights.get(highlightId);
    }

    /**
     * Builds an anchor from the top-left corner of the first rect and the bottom-right corner of
     * the last, both converted to view coordinates. The anchor has zero sizes and prefers the
     * first point. Returns null when the id has no rects.
     */
    public SelectionAnchor getHighlightAnchor(String highlightId) {
        SelectionAnchor anchor = null;
        List highlightRects = highlightIndexer.getHighlightRects(highlightId);

        if (highlightRects != null && !highlightRects.isEmpty()) {
            Rect firstRect = (Rect) highlightRects.get(0);
            Rect lastRect = (Rect) highlightRects.get(highlightRects.size() - 1);
            Point firstPoint = epubViewer.getWebviewController().getViewCoordinates(firstRect.left, firstRect.top, true, true);
            Point lastPoint = epubViewer.getWebviewController().getViewCoordinates(lastRect.right, lastRect.bottom, true, true);
            anchor = new SelectionAnchor(firstPoint.x, firstPoint.y, lastPoint.x, lastPoint.y);
        }

        return anchor;
    }

    //ContentViewerLifecycleDispatcher.OnPageTurnListener
    @Override
    public void onGoForward(AbstractContentViewer contentViewer) {

    }

    @Override
    public void onGoBackward(AbstractContentViewer contentViewer) {

    }

    @Override
    public void onPageLoaded(AbstractContentViewer contentViewer) {
        updateAnnotationsForCurrentPage();
    }

    /**
     * Runs on the UI thread, so background callers can use it. For each id indexed under the
     * current chapter page, ids missing from the shown map are skipped, and each annotation that
     * has a first rect becomes a pair of the highlight and that rect. The container always
     * receives a list, which is empty when the page has no ids.
     */
    private void updateAnnotationsForCurrentPage() {
        epubViewer.runOnUiThread(() -> {
            List indicators = new ArrayList();
            int page = epubViewer.getCurrentChapterPageNumber();

            List highlightsOnPage = highlightIndexer.getIdsForPage(page);
            if (highlightsOnPage != null && !highlightsOnPage.isEmpty()) {
                Iterator highlightRects = highlightsOnPage.iterator();

                while(true) {
                    String highlightId;
                    Object indicator;
                    // Moves to the next id that is still in the shown map. When the ids run out,
                    // the collected indicators are published and the runnable returns.
                    do {
                        if (!highlightRects.hasNext()) {
                            noteIndicatorsContainer.setShownNotes(indicators);
                            return;
                        }

                        highlightId = (String) highlightRects.next();
                        indicator = (Highlight) shownHighlights.get(highlightId);
                    } while(indicator == null);

                    if (((Highlight) indicator).isAnnotation()) {
                        Rect firstRect = highlightIndexer.getFirstRect(highlightId);
                        if (firstRect != null) {
                            indicator = new Pair(indicator, firstRect);
                            indicators.add(indicator);
                        }
                    }
                }
            }

            noteIndicatorsContainer.setShownNotes(indicators);
        });
    }

    public void setNoteIndicatorsContainerVisibility(int visibility) {
        noteIndicatorsContainer.setVisibility(visibility);
    }

}
