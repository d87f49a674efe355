package com.mirivio.android.reading;

import android.webkit.JavascriptInterface;

import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The older EPub reader's "device" object in the page: the paging script (assets/epub_paging.js)
 * reports the shown page, the chapter's readiness, the place to keep as bookmark and the dog-ear's
 * anchor through it. Its calls come on the web view's script thread.
 */
public class JsDelegateImpl implements IJavaScriptCallback {
    private final EPubViewerBase viewer;
    private final Volume volume;

    public JsDelegateImpl(EPubViewerBase viewer, Volume volume) {
        this.viewer = viewer;
        this.volume = volume;
    }

    /** The loaded chapter is laid out and shown at its page. */
    @JavascriptInterface
    public void chapterReady(int page, int pageCount, String anchor) {
        viewer.readingPosition.setPageState(page, pageCount);
        viewer.runOnUiThread(() -> {
            applySavedHighlights();
            viewer.webViewController.onChapterShown();
            viewer.showSelectionResult(viewer.readingPosition.getChapterIndex(), anchor, page, true);
        });
    }

    /** The chapter's saved highlights go into the reading position and onto the page. */
    private void applySavedHighlights() {
        final List<Highlight> saved = Application.getAppComponent().contentProvider()
                .getHighlightsToApplyForChapter(volume.getId(), viewer.readingPosition.getChapterIndex());
        final JSONArray ranges = new JSONArray();
        for (Highlight highlight : saved) {
            if (highlight.isDeleted() || highlight.getEndCharOffset() <= highlight.getStartCharOffset()) {
                continue;
            }
            try {
                ranges.put(new JSONObject().put("id", highlight.getId()).put("start", highlight.getStartCharOffset())
                        .put("end", highlight.getEndCharOffset()).put("note", highlight.isAnnotation()));
            } catch (JSONException e) {
                continue;
            }
            viewer.readingPosition.getHighlights().add(highlight);
        }
        if (ranges.length() > 0) {
            viewer.webViewController.executeScript("javascript:v1_applyHighlights(" + ranges + ")");
        }
    }

    @JavascriptInterface
    public void pageChanged(int page, int pageCount) {
        viewer.readingPosition.setPageState(page, pageCount);
        final int chapter = viewer.readingPosition.getChapterIndex();
        viewer.runOnUiThread(() -> viewer.updatePageState(chapter, page, pageCount));
    }

    /** The place to keep as the last read one (v1_updateBookmark). */
    @JavascriptInterface
    public void saveAnnotation(String anchor, int page) {
        viewer.saveAnnotation(viewer.readingPosition.getChapterIndex(), anchor, page);
    }

    /** The shown page's first anchor, asked for by requestDogearAnchor: the page gets its dog-ear. */
    @JavascriptInterface
    public void finishedGetAnchorForDogear(String anchor) {
        viewer.runOnUiThread(() -> viewer.saveNote(anchor));
    }
}
