package com.mirivio.android.reading;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;

import org.json.JSONObject;

/**
 * The web view of the older EPub reader (EPubViewerBase): it shows one chapter at a time with the
 * stand-in paging script (assets/epub_paging.js), which pages it and reports back through the
 * viewer's JsDelegate ("device") and its selection callbacks ("selection").
 */
public class WebViewController extends AbstractWebViewController {
    /** Anchor that opens a chapter at its last page (the previous chapter, paging back). */
    private static final String LAST_PAGE_ANCHOR = "GO_TO_LAST_PAGE";
    private static final String PAGING_SCRIPT = "epub_paging.js";

    private final EPubViewerBase viewer;
    private final Volume volume;
    private final RelativeLayout container;
    private final WebView webView;
    private InputHandler inputHandler;
    private volatile boolean loading;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public WebViewController(EPubViewerBase viewer, Volume volume, RelativeLayout container) {
        super(viewer);
        this.viewer = viewer;
        this.volume = volume;
        this.container = container;
        webView = new WebView(viewer);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.addJavascriptInterface(viewer.createJsDelegate(), "device");
        webView.addJavascriptInterface(viewer.createSelectionCallbacks(), "selection");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (loading) {
                    positionChapter();
                }
            }
        });
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public AbstractEPubViewerInputListener getInputListener() {
        return inputHandler;
    }

    @Override
    protected AbstractEPubViewerInputListener initializeInputListener(com.mirivio.android.reading.AbstractEPubViewer abstractViewer) {
        // The viewer hands its InputHandler in later (setInputHandler).
        return null;
    }

    public void setInputHandler(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
        this.inputListener = inputHandler;
        webView.setOnTouchListener(inputHandler);
        webView.setOnKeyListener(inputHandler);
    }

    public Volume getVolume() {
        return volume;
    }

    /** Full path of the reading position's chapter. */
    public String getChapterPath() {
        return viewer.toc.getEPubItem(viewer.readingPosition.getChapterIndex()).getFullPath();
    }

    /** Loads the reading position's chapter again, at its progress and anchor. */
    public void reload(boolean ignoreAccessLocks) {
        final ReadingPosition position = viewer.readingPosition;
        loadChapter(position.getChapterIndex(), position.getChapterProgress(), position.getAnchor(), ignoreAccessLocks);
    }

    public void loadChapter(int chapterNumber, double progress, String anchor, boolean ignoreAccessLocks) {
        viewer.loadChapter(chapterNumber, progress, anchor, ignoreAccessLocks);
    }

    /** Stops what the web view is showing before another chapter is loaded into it. */
    public void prepareChapter(int chapterNumber) {
        Log.d(getClass().getSimpleName(), "preparing chapter " + chapterNumber);
        webView.stopLoading();
        loading = false;
        showSpinner();
    }

    /** Loads a chapter's html (from ChapterLoader) with the paging script, at the chapter's URL. */
    public void loadChapterContent(StringBuilder html) {
        new ChapterLoader(volume).insertExtraJS(html, PAGING_SCRIPT);
        final String baseUrl = getCustomPath(getChapterPath());
        final String content = html.toString();
        loading = true;
        viewer.runOnUiThread(() -> webView.loadDataWithBaseURL(baseUrl, content, "text/html", "UTF-8", null));
    }

    /** Opens the loaded chapter where the reading position points; the script then reports chapterReady. */
    private void positionChapter() {
        final ReadingPosition position = viewer.readingPosition;
        final int layoutMode = getLayoutMode();
        final String anchor = position.getAnchor();
        final String highlightId = position.getHighlightId();
        if (LAST_PAGE_ANCHOR.equals(anchor)) {
            executeScript("javascript:v1_goProgress(1," + layoutMode + ")");
        } else if (!TextUtils.isEmpty(highlightId)) {
            executeScript("javascript:v1_goProgressForHighlight(" + position.getChapterProgress() + ","
                    + JSONObject.quote(highlightId) + "," + layoutMode + ")");
        } else if (!TextUtils.isEmpty(anchor)) {
            executeScript("javascript:v1_scrollToAnchor(" + JSONObject.quote(anchor) + "," + layoutMode + ")");
        } else {
            executeScript("javascript:v1_goProgress(" + Math.max(position.getChapterProgress(), 0) + "," + layoutMode + ")");
        }
    }

    /** The script has laid out and shown the chapter. */
    void onChapterShown() {
        loading = false;
        hideSpinner();
    }

    public boolean isLoading() {
        return loading;
    }

    /** Runs a "javascript:" line in the page, on the UI thread. */
    public void executeScript(String script) {
        final String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        viewer.runOnUiThread(() -> webView.evaluateJavascript(code, null));
    }

    /** Runs script code in the page and hands its value (JSON) to the callback. */
    void evaluate(String code, ValueCallback<String> callback) {
        viewer.runOnUiThread(() -> webView.evaluateJavascript(code, callback));
    }

    public String buildShowPageScript(int page) {
        return "javascript:v1_showPage(" + page + ")";
    }

    public String buildGoToPageScript(int page, String anchor) {
        return "javascript:v1_goToPage(" + page + "," + JSONObject.quote(anchor) + ")";
    }

    public void scrollTo(int page, int layoutMode) {
        executeScript("javascript:v1_layout(" + layoutMode + "); v1_showPage(" + page + ")");
    }

    /** Asks the script for the page's highlights (JavaScriptSelectionCallbacks.getAllAnnotationsDone). */
    public void refreshAnnotations() {
        executeScript("javascript:v1_getAllAnnotations()");
    }

    /** Asks the script whether the page shows highlights (currentPageHasAnnotations). */
    public void refreshPage() {
        executeScript("javascript:v1_refreshPage()");
    }

    public void destroy() {
        container.removeView(webView);
        webView.destroy();
    }

    private static int getLayoutMode() {
        return SettingsProvider.getInstance().getReadingSettings().getLandscapeLayoutForOrientation();
    }
}
