/*
 * Receives calls from the chapter's JavaScript through methods marked @JavascriptInterface and
 * forwards them to the EPub3Viewer, its web view controller, its annotations controller or the
 * search controller. WebView bridge methods run on a background thread, so calls that touch views
 * or navigation are posted with runOnUiThread, while others forward directly. A tap on a highlight
 * or link first looks up the highlight in a background task. It then builds a list of labelled
 * actions: a context menu is shown when there are several, the action runs directly when there is
 * one, and nothing happens when there are none. Highlight results go to the search controller when
 * the source is "search" and to the text selection controller otherwise.
 */
package com.mirivio.android.reading.epub3;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.AbstractEPubJavaScriptCallback;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;

import java.util.ArrayList;
import java.util.List;

/**
 * The object that holds the functions that can be called by javascript for the EPub3Viewer
 */
public class Epub3JavaScriptCallback extends AbstractEPubJavaScriptCallback<EPub3Viewer> {

    Epub3JavaScriptCallback(final EPub3Viewer viewer) {
        super(viewer);
    }

    @Override
    public EPub3WebViewController getWebviewController() {
        return viewer.getWebviewController();
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void finishedSetupChapter(final String indexedAnchorsJSON, final String indexedHighlightsJSON, final String size) {
        // Both indexes are filled before onChapterSetupFinished is signalled, so work triggered at
        // that point already sees this chapter's anchors and highlight rectangles.
        getWebviewController().indexAnchors(indexedAnchorsJSON);
        viewer.getAnnotationsController().getHighlightIndexer().indexHighlightRects(indexedHighlightsJSON);
        getWebviewController().onChapterSetupFinished();
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void saveHighlight(final String id, final String text, final String source) {
        // Comparing from the literal side means a null source takes the selection path instead of
        // throwing; any value other than "search" counts as a user selection.
        if ("search".equals(source)) {
            Epub3SearchController.INSTANCE.onJSAddHighlightDone(viewer, id, text);
        } else {
            //success
            viewer.getTextSelectionActionController().saveHighlight(id, text);
            // The highlight is saved on the bridge thread, but hiding the overlay and selection
            // views must happen on the UI thread.
            viewer.runOnUiThread(() -> {
                viewer.hideOverlay();
                viewer.removeSelectionOverlaysIfShowing();
            });
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void saveHighlightError(final String source) {
        if ("search".equals(source)){
            Epub3SearchController.INSTANCE.onJSHighlightFailed(viewer);
        } else {
            //failure
            viewer.getTextSelectionActionController().handleSaveHighlightError();
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void showImage(final String imageSrc) {
        viewer.loadImageViewer(imageSrc);
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public boolean isDebug() {
        return false; //TODO test on whether debug
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void goToPageFromPoint(final int x, final int y) {
        viewer.runOnUiThread(() -> {
            // A negative page means the point maps to no page, so the tap is ignored; 0 and above
            // navigate with animation flag true.
            final int targetPageNumber = viewer.getWebviewController().getPageForPoint(x, y);
            if (targetPageNumber >= 0) {
                viewer.getWebviewController().goToPage(targetPageNumber, true);
            }
        });
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void goToPage(final int targetPageNumber) {
        viewer.runOnUiThread(() -> viewer.getWebviewController().goToPage(targetPageNumber, true));
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void selectionDone() {
        viewer.runOnUiThread(() -> {
            // The runnable executes later on the UI thread, so each step of the chain is checked
            // and the call is dropped if any is null.
            if (viewer != null && viewer.getWebviewController() != null && viewer.getWebviewController().getContentView() != null) {
                viewer.getWebviewController().getContentView().selectionDone();
            }
        });
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onHighlightSelected(final String highlightId, final String href) {
        // The database lookup runs in doTask, off the UI thread, and its result is kept in the
        // highlight field for onPostExecute; an empty or null id skips the lookup and leaves it
        // null.
        new StatelessAsyncTask() {

            private Highlight highlight;

            @Override
            protected void doTask() {
                final SaxLiveContentProvider contentProvider = Application.getAppComponent().contentProvider();
                highlight = !TextUtils.isEmpty(highlightId)
                        ? contentProvider.getHighlight(highlightId)
                        : null;
            }

            @Override
            protected void onPostExecute() {
                final List<Pair<Integer, Runnable>> options = getReadingTapOptions(highlight, href);

                // With two or more choices a menu is shown, and the exit-immersive response is
                // suppressed until the dialog is dismissed, when the callback clears the flag
                // again.
                if (options.size() > 1) {
                    viewer.setSuppressExitImmersiveModeResponse(true);
                    ContextMenuHelper.showGenericContextMenu(
                            viewer,
                            null,
                            options,
                            dialog -> viewer.setSuppressExitImmersiveModeResponse(false));
                } else if (!options.isEmpty()) {
                    // A single choice runs without a menu; for example, a tap on a link with no
                    // highlight goes straight to the link after 250 ms.
                    options.get(0).second.run();
                }
            }
        }.submit();
    }

    /**
     * The highlight option is added before the link option, so a tap on a highlighted link yields
     * two entries in that order and triggers the menu; neither present yields an empty list.
     */
    private List<Pair<Integer, Runnable>> getReadingTapOptions(final Highlight highlight,
                                                               final String href) {
        final List<Pair<Integer, Runnable>> allOptions = new ArrayList<>();

        if (highlight != null) {
            allOptions.add(new Pair<>(R.string.reading_tap_show_options, () -> openHighlight(highlight)));
        }

        if (!TextUtils.isEmpty(href)) {
            allOptions.add(new Pair<>(R.string.reading_tap_show_go_to_link, () -> viewer.goToLinkDelayed(href, 250L)));
        }

        return allOptions;
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onSearchHighlightSelected() {
        // The viewer's content is cast to Volume, so this call needs a volume to be open; the
        // search opens scoped to the current chapter's decoded path.
        Application.getAppComponent().navigationHelper().launchBookSearchActivity(
                viewer,
                null,
                ((Volume)viewer.getContent()).getId(),
                viewer.getCurrentChapterEPubItem().getDecodedFullPath());
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void saveBookmark(final String pageId) {
        viewer.onSaveBookmark(pageId);
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onChapterLoaded(final int chapterStartPage, final int currentPage, final int pageCountInChapter, final int loadedPageHeight, final int loadedPageWidth, final int isMultipleColumns, final String originalPageId) {
        viewer.onChapterLoaded(chapterStartPage, currentPage, pageCountInChapter, loadedPageHeight, loadedPageWidth, isMultipleColumns, originalPageId);
    }


    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onSelectionStart() {
        viewer.onSelectionStart();
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onSelectionChange(final int pointX, final int pointY, final int clickedX, final int clickedY,
                                  final String selectionText, final int nodeStart, final int offsetStart, final int nodeEnd,
                                  final int offsetEnd, final int elementId, final int pageCountInChapter,
                                  final int localX, final int localY) {
        viewer.onSelectionChange(pointX, pointY, clickedX, clickedY,
                selectionText, nodeStart, offsetStart, nodeEnd,
                offsetEnd, elementId, pageCountInChapter,
                localX, localY);
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void onPageChanged(final float scrollPercent, final int currentPage, final int numPages, final String originalPageId) {
        // The page data sent by the script is ignored here; only the transition callback is fired.
        viewer.onPageChangeTransition();
    }

    @JavascriptInterface
    @SuppressWarnings("unused") //Used in js
    public void updatePageInfo() {
        // Page info is refreshed on the UI thread with the flag false.
        viewer.runOnUiThread(() -> viewer.onPageChanged(false));
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onPaginationDone(final String paginationJsonData) {
        // The pagination JSON is handed unparsed to the controller on the UI thread.
        viewer.runOnUiThread(() -> viewer.getWebviewController().onPaginationDone(paginationJsonData));
    }

    /**
     * The highlight is selected in the page first, then its anchor is read from the annotations
     * controller and both are passed to the popup that edits the existing highlight.
     */
    private void openHighlight(final Highlight highlight) {
        viewer.getWebviewController().selectHighlight(highlight.getId());
        final SelectionAnchor selectionAnchor = viewer.getAnnotationsController().getHighlightAnchor(highlight.getId());
        viewer.getTextSelectionPopupController().editExistingHighlight(selectionAnchor, highlight);
    }
}
