package com.mirivio.android.reading;

import android.webkit.JavascriptInterface;

import com.mirivio.android.content.Volume;

/**
 * The older EPub reader's "device" object in the page: the paging script (assets/epub_paging.js)
 * reports the shown page, the chapter's readiness, the place to keep as bookmark and the dog-ear's
 * anchor through it. Its calls come on the web view's script thread.
 */
public class JsDelegateImpl implements IJavaScriptCallback {
    private final EPubViewerBase viewer;

    public JsDelegateImpl(EPubViewerBase viewer, Volume volume) {
        this.viewer = viewer;
    }

    /** The loaded chapter is laid out and shown at its page. */
    @JavascriptInterface
    public void chapterReady(int page, int pageCount, String anchor) {
        viewer.readingPosition.setPageState(page, pageCount);
        viewer.webViewController.onChapterShown();
        viewer.showSelectionResult(viewer.readingPosition.getChapterIndex(), anchor, page, true);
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
