/*
 * A single shared controller holds the book-search query, the result list and its per-chapter
 * groups, and it drives drawing the chosen result as a highlight in the EPUB web view. Callers
 * fill results through setResults or addResult, then pick one with select or navigate, which
 * stores a pending marker and sets needUpdate. reload runs on resume or from navigate; it deletes
 * old highlights and either asks the page script to draw the pending marker or moves the viewer to
 * its chapter, where onChapterLoaded draws it. The script answers through onJSAddHighlightDone or
 * onJSHighlightFailed, which turn the marker into the selected one with on-screen rectangles, may
 * jump to its page and may show a one-time tooltip. connect and onDestroy reset all state.
 */
package com.mirivio.android.reading.epub3;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.ui.SearchMarker;
import com.mirivio.android.ir.search.ui.SearchResult;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.contentview.ChromeContentView;
import com.mirivio.android.ui.AnchoredDialog;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.PageNumber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Epub3SearchController implements ContentViewerLifecycleDispatcher.OnViewerListener,
        ContentViewerLifecycleDispatcher.OnChapterLoadListener {
    /**
     * The constructor is private, so this is the only instance, and its state lives on across
     * viewers until connect or onDestroy clears it.
     */
    public static final Epub3SearchController INSTANCE = new Epub3SearchController();
    /**
     * Holds every result in arrival order; the indexes used by select, navigate and the group
     * methods all point into this list.
     */
    private final List<SearchResult> results = new LinkedList<SearchResult>();
    /**
     * Holds group starts in ascending result index, with one entry each time the chapter changes;
     * getGroups works out group sizes from consecutive starts.
     */
    private final List<SearchGroupInfo> groups = new ArrayList<SearchGroupInfo>();

    private SearchState searchState;
    private String query;

    /**
     * Holds a marker that has been chosen but not yet sent to the page script; it is nulled as
     * soon as it is handed over for drawing.
     */
    private SearchMarker pending;
    /**
     * Holds the marker whose highlight the script reported as drawn, carrying the page and
     * rectangles parsed from that callback.
     */
    private SearchMarker selected;
    private int selectedIndex;

    /**
     * Set by clearItems, select and navigate; reload returns at once unless this is true, and it
     * resets the flag first.
     */
    private boolean needUpdate;

    private Volume vol;
    private TOCItemList toc;
    /**
     * Holds the TOC position of the last loaded chapter, or -1 before any load.
     */
    private int chapter;

    /**
     * Holds the highlight left on the page by clearItems, so the next reload can still delete it
     * after the selection fields are wiped.
     */
    private SearchMarker waitingForRemoval;
    private String lastSelectedWord;

    // called on JS thread, must run highlight stuff on UI thread after receiving a callback from the JS side
    private SearchMarker callbackRef;
    /**
     * Tells onJSAddHighlightDone whether to move the viewer to the marker's page; it is reset at
     * the end of that callback.
     */
    private boolean callbackJump;

    private Epub3SearchController() {
        clearState();
    }

    /**
     * Drops all earlier results and selection, then takes the volume and reading-order chapter
     * list from the viewer, whose content must be a Volume. It returns this for chaining.
     */
    public Epub3SearchController connect(EPub3Viewer viewer) {
        clearState();
        vol = (Volume) viewer.getContent();
        toc = vol.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        return this;
    }

    public String getChapterTitle() {
        return getChapterTitle(chapter);
    }

    public String getChapterTitle(int chapter) {
        // Depends on toc and vol set by connect; after clearState vol is null, so the call on it
        // would throw.
        return Application.getAppComponent().epubUtil().getChapterTitle(chapter, toc, vol.getLanguage());
    }

    /**
     * Does nothing when there are no results. selected is saved before clearResultsState nulls it,
     * and needUpdate is set afterward because clearSelectionState resets it to false.
     */
    public void clearItems() {
        if (results.size() > 0) {
            waitingForRemoval = selected;
            clearResultsState();
            needUpdate = true;
        }
    }

    private void clearState() {
        clearResultsState();
        vol = null;
        toc = null;
        chapter = -1;
        lastSelectedWord = "";
    }

    private void clearResultData() {
        results.clear();
        groups.clear();
    }

    private void clearResultsState() {
        clearResultData();
        query = "";
        searchState = SearchState.PENDING;
        clearSelectionState();
    }

    /**
     * This also resets needUpdate, so a caller that wants a reload after it must set the flag
     * again.
     */
    private void clearSelectionState() {
        selected = null;
        pending = null;
        callbackRef = null;
        callbackJump = false;
        needUpdate = false;
        selectedIndex = -1;
    }

    public String getLastSelectedWord() {
        return lastSelectedWord;
    }

    /**
     * For Japanese volumes only the text before the first newline is kept, so "ab\ncd" becomes
     * "ab" before trimming. A non-empty word needs vol set by connect.
     */
    public void setLastSelectedWord(String word) {
        if (TextUtils.isEmpty(word)) {
            lastSelectedWord = "";
        } else {
            if (LangUtil.isJapanese(vol.getLanguage())) {
                int i = word.indexOf('\n');
                if (i != -1) {
                    word = word.substring(0, i);
                }
            }
            lastSelectedWord = word.trim();
        }
    }

    /**
     * Compares with all whitespace removed and case ignored, so "New  York" matches "newyork". It
     * is false when either string is empty.
     */
    public boolean isUserSelectedQuery(String q) {
        if (!TextUtils.isEmpty(q) && !TextUtils.isEmpty(lastSelectedWord)) {
            Pattern WHITESPACE = Pattern.compile("\\s+");
            // get rid of all white spaces from lastSelectedWord and query and compare
            return (WHITESPACE.matcher(lastSelectedWord).replaceAll("")).equalsIgnoreCase(WHITESPACE.matcher(q).replaceAll(""));
        }
        return false;
    }

    /**
     * An out-of-range index clears the choice. Nothing is drawn here; the next reload does that.
     */
    public void select(int index) {
        if (index >= 0 && index < results.size()) {
            selectedIndex = index;
            pending = new SearchMarker(results.get(index));
        } else {
            selectedIndex = -1;
            pending = null;
        }
        needUpdate = true;
    }

    /**
     * Sets the choice the same way select does, then reloads with initialLoad false, so no history
     * entry is added and the search bar is left as it is. The performance timer for perfType is
     * ended last.
     */
    public void navigate(EPub3Viewer viewer, int index, PerformanceMetricsType perfType) {
        if (index >= 0 && index < results.size()) {
            selectedIndex = index;
            pending = new SearchMarker(results.get(index));
        } else {
            selectedIndex = -1;
            pending = null;
        }
        needUpdate = true;
        reload(viewer, false);
        // stopping the performance timer here.
        Application.getAppComponent().performanceMetricsHelper().endTimer(perfType);
    }

    /**
     * The marker is copied and the field nulled before its highlight is deleted;
     * clearSelectionState then drops the pending marker, request and index.
     */
    public void resetSelection(EPub3Viewer viewer) {
        if (selected != null) {
            final SearchMarker saved = selected;
            selected = null;
            viewer.getWebviewController().deleteHighlight(saved.id);
        }

        clearSelectionState();
    }

    public int getSelected() {
        return selectedIndex;
    }

    /**
     * Returns -1 when the selected match lies before the reading position, 1 when after, and 0
     * when it is on the current page or nothing is selected. Chapters are compared first, and
     * pages only within the same chapter; for example, selected chapter 3 page 5 with the viewer
     * on chapter 3 page 2 gives 1.
     */
    public int getSelectionDir(EPub3Viewer viewer) {
        if (selected != null) {
            final int currentTocPosition = viewer.getCurrentTocPosition();
            final int selectedChapter = selected.matchData.chapter;

            if (selectedChapter == currentTocPosition) {
                final int currentChapterPageNumber = viewer.getCurrentChapterPageNumber();
                final int selectedPage = selected.page;

                if (selectedPage < currentChapterPageNumber) {
                    return -1;
                }
                if (selectedPage > currentChapterPageNumber) {
                    return 1;
                }
            } else {
                if (selectedChapter < currentTocPosition) {
                    return -1;
                }
                if (selectedChapter > currentTocPosition) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * A null query becomes "". Old results and groups are dropped and the state goes back to
     * PENDING, but the selection fields are kept.
     */
    public void setQuery(String query) {
        this.query = query == null ? "" : query.trim();
        searchState = SearchState.PENDING;
        clearResultData();
    }

    public String getQuery() {
        return query;
    }

    public void setSearchState(SearchState state) {
        searchState = state;
    }

    public SearchState getSearchState() {
        return searchState;
    }

    /**
     * Returns null for any out-of-range index, and any exception is swallowed so that it also
     * yields null.
     */
    public SearchResult getResult(int index) {
        try {
            if (index >= 0 && index < results.size()) {
                return results.get(index);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public int getResultCount() {
        return results.size();
    }

    public Volume getVolume() {
        return vol;
    }

    public int getChapter() {
        return chapter;
    }

    @Override
    public void onResume(AbstractContentViewer viewer) {
        reload((EPub3Viewer) viewer, true);
    }

    /**
     * Both old highlights are deleted first, so at most the new one stays on the page. A pending
     * marker in the current chapter is drawn now with a jump. Otherwise the viewer opens its
     * chapter, with pending left set so onChapterLoaded can draw it.
     */
    public void reload(final EPub3Viewer viewer, boolean initialLoad) {
        if (!needUpdate) {
            return;
        }
        needUpdate = false;

        if (selected != null) {
            final SearchMarker saved = selected;
            selected = null;
            viewer.getWebviewController().deleteHighlight(saved.id);
        }

        if (waitingForRemoval != null) {
            final SearchMarker saved = waitingForRemoval;
            waitingForRemoval = null;
            viewer.getWebviewController().deleteHighlight(saved.id);
        }

        boolean canShowNavBar = false;
        if (pending != null && pending.matchData.chapter >= 0) {
            // Only on the first load with located results is the current page recorded in the
            // viewer history before moving to the match.
            if (initialLoad && results.size() > 0 && results.get(0).chapter >= 0) {
                viewer.addCurrentPageToHistory();
            }

            canShowNavBar = true;
            if (pending.matchData.chapter == viewer.getCurrentTocPosition()) {
                final SearchMarker savedPending = pending;
                pending = null;
                callJSToAddMarker(viewer, savedPending, true);
            } else {
                viewer.goToPage(pending.matchData.chapter, "");
            }
        }

        // On initial load the search bar is shown only when the first result has a chapter and a
        // pending marker with a chapter was acted on; otherwise it is hidden.
        if (initialLoad) {
            if (results.size() <= 0 || results.get(0).chapter < 0 || !canShowNavBar) {
                viewer.hideSearchBar();
            } else {
                viewer.showSearchBar();
            }
        }
    }

    /**
     * Acts only for an EPub3Viewer showing the connected volume while the tooltip setting is on,
     * and only when the selected marker's rectangles meet the content rect. It returns true once
     * an anchor is found, even if showing the dialog throws.
     */
    public boolean runFTE(AbstractContentViewer contentViewer) {
        if(contentViewer instanceof EPub3Viewer && vol != null && contentViewer.getContent() == vol &&
                SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.get()) {
            final EPub3Viewer viewer = (EPub3Viewer) contentViewer;
            if (selected != null && selected.bounds != null) {
                final Rect boundsOnScreen = selected.intersects(viewer.getWebviewController().getContentRect());
                if (boundsOnScreen != null) {
                    // Anchors at the horizontal middle of the visible bounds, for example left 100
                    // and right 300 give x 200, with the bottom and top edges as the two anchor
                    // points.
                    final int controllerX = (boundsOnScreen.left + boundsOnScreen.right) / 2;
                    final int controllerYBottom = boundsOnScreen.bottom;
                    final Point anchorBottom = viewer.getWebviewController().getViewCoordinates(controllerX, controllerYBottom, true, true);
                    final Point anchorTop = viewer.getWebviewController().getViewCoordinates(controllerX, boundsOnScreen.top, true, true);
                    final AnchoredDialog dialog = UIHelper.INSTANCE.getAnchorDialog(contentViewer, anchorBottom, anchorTop, 0, R.string.booksearch_fte_for_tap_on_search, R.dimen.fte_small_width);
                    try {
                        UIHelper.INSTANCE.showDialogOnUIThread(contentViewer, dialog);
                        // Clear fte tooltip
                        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.put(Boolean.FALSE);
                    } catch (Exception e) {
                        Log.e("Epub3SearchController", "runFTE failed!", e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onChapterLoaded(AbstractContentViewer contentViewer) {
        // Records the newly loaded chapter and drops any outstanding request before deciding what
        // to draw.
        final EPub3Viewer viewer = (EPub3Viewer) contentViewer;
        chapter = viewer.getCurrentTocPosition();
        if (callbackRef != null) {
            setCallbackRef(viewer, null);
        }

        // draw pending search highlight
        if (pending != null && pending.matchData.chapter == chapter) {
            final SearchMarker savedPending = pending;
            pending = null;
            callJSToAddMarker(viewer, savedPending, true);
            return;
        }

        // draw selected search highlight
        if (pending == null && selected != null && selected.matchData.chapter == chapter) {
            callJSToAddMarker(viewer, selected, false);
        }
    }

    private void callJSToAddMarker(EPub3Viewer viewer, SearchMarker marker, boolean jump) {
        // callbackRef is set before the script is loaded, so isRequestPending is true until the
        // script answers or fails.
        setCallbackRef(viewer, marker);
        callbackJump = jump;
        final ChromeContentView contentView = viewer.getWebviewController().getContentView();
        final String js = Epub3JavaScriptWrapper.INSTANCE.highlightSelection(marker.matchData.domStartPath, marker.matchData.startOffset, marker.matchData.domEndPath, marker.matchData.endOffset, true, marker.id, !vol.isSideloaded(), Highlight.HighlightColor.SEARCH, "search");
        contentView.loadUrl(js);
    }

    /**
     * Builds the selected marker from the request and the script's bounds JSON. When a jump was
     * asked for, a UI-thread task moves to the marker's page and clears the request itself;
     * otherwise the request is cleared on the UI thread here.
     */
    public void onJSAddHighlightDone(final EPub3Viewer viewer, String id, String bounds) {
        boolean jumpScheduled = false;
        try {
            selected = createMarker(viewer, callbackRef, bounds);
            if (callbackJump) {
                viewer.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads selected when the task runs, because it may have been cleared
                            // after scheduling.
                            final SearchMarker savedSelected = selected;
                            if (savedSelected == null) {
                                return;
                            }
                            // Vertical layout opens the page before the marker's page, so page 4
                            // goes to 3, while horizontal opens page 4 itself.
                            if (viewer.getWebviewController().isVertical()) {
                                viewer.goToPage(savedSelected.matchData.chapter, PageNumber.fromPage(savedSelected.page - 1),
                                        "", true);
                            } else {
                                viewer.goToPage(savedSelected.matchData.chapter, PageNumber.fromPage(savedSelected.page),
                                        "", true);
                            }
                        } finally {
                            setCallbackRef(viewer, null);
                        }
                    }
                });
                jumpScheduled = true;
            }
        } catch (Exception e) {
            Log.e("Epub3SearchController", "onJSAddHighlightDone", e);
        }

        // the jump runnable clears the callback ref itself
        if (!jumpScheduled) {
            clearCallbackRefOnUI(viewer);
        }

        // check if FTE flag is set
        if (canShowFTE()) {
            // run on UI thread: make sure FTE is still enabled setting and selected marker is not clear
            viewer.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (canShowFTE()) {
                        viewer.runFTEs();
                    }
                }
            });
        }
        // Safe to reset here because the scheduled task never reads callbackJump.
        callbackJump = false;
    }

    private boolean canShowFTE() {
        return selected != null && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BOOK_SEARCH.get();
    }

    /**
     * Clears only the pending request; selected and its highlight are left untouched.
     */
    public void onJSHighlightFailed(final EPub3Viewer viewer) {
        if (callbackRef != null) {
            clearCallbackRefOnUI(viewer);
        }
    }

    private void clearCallbackRefOnUI(final EPub3Viewer viewer) {
        viewer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCallbackRef(viewer, null);
            }
        });
    }

    /**
     * Each change to the pending request also asks the viewer to refresh its search bar.
     */
    private void setCallbackRef(EPub3Viewer viewer, SearchMarker marker) {
        callbackRef = marker;
        viewer.updateSearchBar();
    }

    public boolean isRequestPending() {
        return callbackRef != null;
    }

    /**
     * Expects an object with a "rects" array of left, top, width and height values, each rounded
     * to int; left 10.6 with width 20.4 gives a left of 11 and a right of 31. The page is the
     * highest one found at any rectangle's top-left corner. An empty array leaves rects null and
     * the page 0, and on a parse error the marker is built from what was read before it.
     */
    private SearchMarker createMarker(final EPub3Viewer viewer, SearchMarker callback, String json) {
        Rect[] rects = null;
        int maxPage = 0;

        try {
            final JSONObject data = new JSONObject(json);
            final JSONArray jsonRects = data.getJSONArray("rects");
            final int length = jsonRects.length();
            if (length > 0) {
                rects = new Rect[length];
                for (int i = 0; i < length; i++) {
                    final JSONObject jsonRect = jsonRects.getJSONObject(i);
                    final int left = Math.round((float) jsonRect.getDouble("left"));
                    final int top = Math.round((float) jsonRect.getDouble("top"));
                    final int width = Math.round((float) jsonRect.getDouble("width"));
                    final int height = Math.round((float) jsonRect.getDouble("height"));
                    rects[i] = new Rect(left, top, left + width, top + height);
                    final int pageNumber = viewer.getWebviewController().getPageForPoint(left, top);
                    if (pageNumber > maxPage) {
                        maxPage = pageNumber;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Epub3SearchController", "createMarker", e);
        }

        return new SearchMarker(callback, maxPage, rects);
    }

    @Override
    public void onPause(AbstractContentViewer contentViewer) {
        // do nothing
    }

    @Override
    public void onPostResume(AbstractContentViewer contentViewer) {
        // nothing to do
    }

    @Override
    public void onCreate(AbstractContentViewer contentViewer) {
        // nothing to do
    }

    @Override
    public void onDestroy(AbstractContentViewer contentViewer) {
        // Clears everything, including the volume and chapter list, so connect must run before
        // this is used again.
        clearState();
    }

    /**
     * Returns the size of each group. A group starting at or beyond the result count is cut off
     * along with all later groups, and the next start is clamped to the count. With 7 results and
     * starts 0,3,5 it gives [3,2,2]; with starts 0,3,9 it gives [3,4].
     */
    public int[] getGroups() {
        final int resultCount = results.size();
        if (resultCount == 0) {
            return new int[0];
        }
        final SearchGroupInfo[] array = groups.toArray(new SearchGroupInfo[groups.size()]);

        final int n = array.length;
        int groupCount = n;
        for (int i = 0; i < n; i++) {
            if (array[i].index >= resultCount) {
                groupCount = i;
                break;
            }
        }

        final int[] ret = new int[groupCount];
        for (int i = 0; i < groupCount; i++) {
            final SearchGroupInfo info = array[i];
            final SearchGroupInfo nextInfo = i == n - 1 ? null : array[i + 1];
            int groupSize;
            if (i == n - 1) {
                groupSize = resultCount - info.index;
            } else {
                // ignore if index is invalid
                final int nextIndex = nextInfo.index >= resultCount ? resultCount : nextInfo.index;
                groupSize = nextIndex - info.index;
            }
            ret[i] = Math.max(0, groupSize);
        }

        return ret;
    }

    public int getChapterForGroup(int group) {
        final int n = groups.size();
        // Returns -1 for any group index outside the list.
        return group >= 0 && group < n ? groups.get(group).chapter : -1;
    }

    public boolean isGroupClosed(int group) {
        final int n = groups.size();
        return group >= 0 && group < n ? groups.get(group).isClosed : false;
    }

    /**
     * The closed flag lives in the group entry, so it is lost whenever the groups are rebuilt.
     */
    public void toggleGroupClosed(int group) {
        final int n = groups.size();
        if (group >= 0 && group < n) {
            final SearchGroupInfo info = groups.get(group);
            info.isClosed = !info.isClosed;
        }
    }

    /**
     * Returns the group's start plus child, so child 1 of a group starting at 3 maps to 4; child
     * itself is not bounds-checked.
     */
    public int mapGroupIndex(int group, int child) {
        final int n = groups.size();
        return group >= 0 && group < n ? groups.get(group).index + child : -1;
    }

    /**
     * Scans from the last group backward for the first start at or below index, writing the group
     * and its offset into out, which needs at least two slots. With starts 0,3,5, index 4 gives
     * [1,1]. With no match it writes [0,0] and returns false.
     */
    public boolean toGroupFormat(int[] out, int index) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            final SearchGroupInfo info = groups.get(i);
            if (index >= info.index) {
                out[0] = i;
                out[1] = index - info.index;
                return true;
            }
        }
        out[0] = out[1] = 0;
        return false;
    }

    /**
     * Results with a negative chapter are added but start no group, and no fallback group is
     * created here as it is in setResults. A new group starts only when the chapter differs from
     * the last group's.
     */
    public void addResult(SearchResult result) {
        results.add(result);

        final int chapter = result.chapter;
        if (chapter < 0) {
            return;
        }
        boolean newChapter = groups.size() <= 0;
        if (!newChapter) {
            final SearchGroupInfo lastInfo = groups.get(groups.size() - 1);
            newChapter = chapter != lastInfo.chapter;
        }
        if (newChapter) {
            groups.add(new SearchGroupInfo(chapter, results.size() - 1));
        }
    }

    /**
     * Only results with a chapter of 0 or above start groups, and a group starts whenever the chapter
     * changes. If none qualify, a single group with chapter -1 starting at 0 covers all results.
     */
    public void setResults(List<SearchResult> result) {
        clearResultData();
        results.addAll(result);
        final int last = results.size();
        int prevChapter = -1;
        // prevChapter changes only on chapters of 0 or above, so chapters 2,-1,2 form one group
        // starting at 0.
        for (int i = 0; i < last; i++) {
            final int chapter = results.get(i).chapter;
            if (chapter != prevChapter && chapter >= 0) {
                groups.add(new SearchGroupInfo(chapter, i));
                prevChapter = chapter;
            }
        }
        // nothing was added but there are results, so add at least one grouping
        if (groups.isEmpty() && last > 0 && prevChapter == -1) {
            groups.add(new SearchGroupInfo(prevChapter, 0));
        }
    }

    /**
     * Holds one group's chapter, the index of its first result, and a closed flag toggled from
     * outside.
     */
    private static class SearchGroupInfo {
        private final int chapter;
        private final int index;
        private boolean isClosed;

        public SearchGroupInfo(int chapter, int groupStartIndex) {
            this.chapter = chapter;
            this.index = groupStartIndex;
        }
    }
}
