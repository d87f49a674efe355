// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
// A plain view that renders nothing: it keeps its settings and clients, and answers with empty
// documents, no selection and a scale of 1.
package com.access_company.android.nflifebrowser.webkit;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A real engine fetches and lays out a page before reporting it, but loading here only calls the
 * view client's onPageFinished, at once on the calling thread and before the load call returns.
 * The chrome client is stored but never called, and picture listeners, selection callbacks and
 * script interfaces are dropped.
 */
public class WebView extends FrameLayout {
    public interface PictureListener {
        void onNewPicture(WebView view, Picture picture);
    }

    public interface SelectionHandlesCallback {
        void onHandlePositionChanged(Rect left, Rect right);
        boolean onHitTestSelectionStart(float x, float y);
        boolean onHitTestSelectionEnd(float x, float y);
    }

    public static class SelectionInfo {
        public int startNodeIndex() { return 0; }
        public int startOffset() { return 0; }
        public int endNodeIndex() { return 0; }
        public int endOffset() { return 0; }
        public String text() { return ""; }
    }

    protected WebViewCore mWebViewCore = new WebViewCore();
    private final WebSettings settings = new WebSettings();
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebSettings getSettings() { return settings; }
    public void setWebViewClient(WebViewClient client) { webViewClient = client; }
    public void setWebChromeClient(WebChromeClient client) { webChromeClient = client; }
    public void setPictureListener(PictureListener listener) {}
    public void setSelectionHandlesCallback(SelectionHandlesCallback callback) {}
    public void addJavascriptInterface(Object object, String name) {}

    public void loadUrl(String url) {
        if (webViewClient != null) webViewClient.onPageFinished(this, url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webViewClient != null) webViewClient.onPageFinished(this, baseUrl);
    }

    public void destroy() {}
    public float getScale() { return 1f; }
    public boolean inAnimateZoom() { return false; }
    public void zoom(float scale, float x, float y) {}
    public void zoomWithPreview(float scale, boolean animate) {}
    public void setNewZoomScale(float scale, boolean reflow, boolean force) {}
    public void flingScroll(int vx, int vy) {}
    public Rect getDocumentRect() { return new Rect(); }
    public int getDocumentWidth() { return 0; }
    public int getDocumentHeight() { return 0; }
    public int getContentWidth() { return 0; }
    public int getContentHeight() { return 0; }
    public void setCenterGapWidth(int width) {}
    public String retrieveHrefByContentPosition(Rect rect, int x, int y, int offset) { return null; }
    public void getFragmentPosition(String fragment, Message response) {}
    public boolean isInSelectMode() { return false; }
    public boolean autoExtendSelection() { return false; }
    public String getSelection() { return ""; }
    public SelectionInfo getSelectionInfo() { return new SelectionInfo(); }
}
