/*
 * Implements ContentView on top of a third-party web view. Touch, draw, size, scroll,
 * configuration, load and progress events are forwarded to a ContentViewDelegate, and page
 * lifecycle callbacks go to a ContentViewClient through an inner adapter. Zooming treats the
 * delegate's calculateMinZoomScaleOverride as the base scale. Every forward checks for a null
 * target, so after disconnect() the view falls back to its defaults. After destroy(), a
 * NullPointerException raised by a load call is swallowed instead of rethrown.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.access_company.android.nflifebrowser.webkit.ConsoleMessage;
import com.access_company.android.nflifebrowser.webkit.WebChromeClient;
import com.access_company.android.nflifebrowser.webkit.WebStorage;
import com.access_company.android.nflifebrowser.webkit.WebView;
import com.access_company.android.nflifebrowser.webkit.WebViewCore;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.util.Helper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link ContentView} implementation based on the Access NetFront Web View.
 */
class AccessContentView extends com.access_company.android.nflifebrowser.webkit.WebView
        implements ContentView {

    /**
     * One-shot flag: the hardware-acceleration dialog is requested at most once per view.
     */
    private boolean checkIfIsHardwareAccelerated = true;

    private ContentViewClient clientDelegate;
    private ContentViewDelegate delegate;
    /**
     * Read only by checkIfDestroyed to decide whether to swallow a load failure.
     */
    private boolean destroyed; // gets set in destroy()

    AccessContentView(final Context context, ContentViewDelegate delegate) {
        super(context);

        this.delegate = delegate;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDefaultSettings();
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // createClient is overridable and runs inside the constructor, so a subclass override
        // executes before that subclass's own fields are initialised.
        setWebChromeClient(createClient());
    }

    protected WebChromeClient createClient() {
        return new AccessWebChromeClient();
    }

    @Override
    public int getLoadingDelay() {
        return 1000;
    }

    /**
     * Subclass hook, called after the client's onPageFinished and only while a client is set.
     */
    protected void handlePageFinished(String url, ContentViewClient base) {
        // no special handling yet.
    }

    @Override
    public float getZoomScale() {
        return getScale();
    }

    @Override
    public boolean isZoomedIn() {
        // A view counts as zoomed whenever its scale is at least 0.01 away from the delegate's
        // minimum, in either direction. With a minimum of 1.0, a scale of 1.005 is not zoomed but
        // 0.98 is. Without a delegate it is never zoomed.
        return delegate != null && Math.abs(getZoomScale() - delegate.calculateMinZoomScaleOverride()) >= 0.01f;
    }

    @Override
    public boolean zoomOutCompletely(final Runnable onComplete) {
        // When zoomed, a fling is stopped first. After 15 ms a timer thread posts the animated
        // reset, and onComplete is queued 500 ms later; false tells the caller the work is still
        // pending. When already zoomed out, true is returned and onComplete is posted, running at
        // once if this is the UI thread.
        if (isZoomedIn()) {
            post(new Runnable() {
                @Override
                public void run() {
                    flingScroll(0, 0);
                }
            });
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task ends the timer's thread after this single run.
                    timer.cancel();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            resetScaleWithAnimation();
                            if (onComplete != null) {
                                // postDelayed is not overridden, so this always goes through the
                                // message queue even on the UI thread.
                                postDelayed(onComplete, 500);
                            }
                        }
                    });
                }

            }, 15);
            return false;
        } else if (onComplete != null) {
            post(onComplete);
        }
        return true;
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return true;
    }


    /**
     * Baseline settings applied in the constructor. Zoom and the wide viewport are off;
     * setFLEPubSettings turns them back on for FLE books.
     */
    protected void setDefaultSettings() {
        com.access_company.android.nflifebrowser.webkit.WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setLightTouchEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(com.access_company.android.nflifebrowser.webkit.WebSettings.LayoutAlgorithm.NORMAL);

        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        settings.setUseScrollFilter(false);
        settings.setRenderPriority(com.access_company.android.nflifebrowser.webkit.WebSettings.RenderPriority.HIGH);
        settings.setMinFlingTime(0);
    }

    /**
     * Settings for books with FLE markup.
     */
    @Override
    public void setFLEPubSettings() {
        com.access_company.android.nflifebrowser.webkit.WebSettings settings = getSettings();

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setPaginationEnabled(false);
        settings.setUseMinPrefWidth(true);
        settings.setMinimumFontSize(2);

        // The transparent colour is replaced right away by the background resource set on the next
        // line.
        setBackgroundColor(Color.TRANSPARENT);
        setBackgroundResource(R.drawable.drawable_page_read_background);
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void destroy() {
        // The flag is raised before super.destroy() so that load calls failing during or after
        // destruction are swallowed.
        destroyed = true;
        super.destroy();
    }

    @Override
    public void disconnect() {
        // The web view and chrome clients stay installed. Their callbacks become no-ops, except
        // that URL loading then reports every URL as overridden.
        delegate = null;
        clientDelegate = null;
    }

    @Override
    public void loadUrl(String url) {
        try {
            // A NullPointerException is rethrown unless the view has been destroyed.
            super.loadUrl(url);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
    }

    private void checkIfDestroyed(NullPointerException e) {
        if (!destroyed) {
            throw e;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The delegate owns touch handling and can reach the web view's own handling through
        // defaultTouchEvent. An IllegalArgumentException is logged and the touch is consumed. With
        // no delegate, touches are consumed and never reach the web view.
        try {
            if (delegate != null) {
                return delegate.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException ignore) {
            Log.e(getClass().getSimpleName(), "Ignoring touch:\n" + ignore.getMessage());
        }
        return true;
    }

    @Override
    public boolean defaultTouchEvent(MotionEvent ev) {
        // Lets the delegate reach the superclass handling that onTouchEvent bypasses.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performLongClick() {
        // Long clicks are handled only by the delegate; without one they are reported as
        // unhandled.
        return delegate != null ? delegate.onLongClick() : false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Hardware-accelerated canvases are not supported; ask once to disable acceleration.
        if (checkIfIsHardwareAccelerated && canvas.isHardwareAccelerated()) {
            checkIfIsHardwareAccelerated = false;
            if (delegate != null) {
                delegate.showDisableHardwareAccelerationDialog();
            }
        }

        // The delegate draws first, and the web content is painted over it by super.onDraw.
        if (delegate != null) {
            delegate.onDraw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
        // Only reached if the load succeeded or the view was already destroyed, since other
        // failures are rethrown above.
        if (delegate != null) {
            delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (delegate != null) {
            delegate.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public boolean post(Runnable action) {
        // On the UI thread the action runs inline and true is returned, so zoomOutCompletely's
        // posted steps run synchronously there.
        if (Helper.isOnUIThread()) {
            action.run();
            return true;
        }
        return super.post(action);
    }

    @Override
    public void resumeUpdatePicture() {
        WebViewCore.resumeUpdatePicture(mWebViewCore);
    }

    private void resetScaleWithAnimation() {
        // Skipped while a zoom animation is in progress; a NaN minimum from the delegate means
        // there is no target scale.
        if (!inAnimateZoom() && delegate != null) {
            final float scale = delegate.calculateMinZoomScaleOverride();
            if (!Float.isNaN(scale)) {
                zoomWithPreview(scale, true);
            }
        }
    }

    @Override
    public void resetScale() {
        if (delegate != null) {
            final float scale = delegate.calculateMinZoomScaleOverride();
            if (!Float.isNaN(scale)) {
                setNewZoomScale(scale, true, true);
            }
        }
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        boolean result = false;
        if (delegate != null) {
            float baseZoom = delegate.calculateMinZoomScaleOverride();
            // Zooms back to base when the scale is above 110% of it, and otherwise doubles it.
            // With base 1.0, a scale of 1.05 goes to 2.0 and a scale of 2.0 returns to 1.0.
            boolean isZoomIn = getScale() > baseZoom * 1.1f;

            zoom((isZoomIn ? baseZoom : baseZoom * 2.0f), x, y);
            result = true;
        }
        return result;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The delegate sees the new offsets before the superclass processes them.
        if (delegate != null) {
            delegate.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setClient(ContentViewClient client) {
        this.clientDelegate = client;
        // Each call installs a fresh adapter; the adapter reads clientDelegate at callback time.
        setWebViewClient(new WebViewClientAdapter());
    }

    /**
     * Forwards callbacks with AccessContentView.this rather than the library's view argument, so
     * clients receive the ContentView.
     */
    private class WebViewClientAdapter extends com.access_company.android.nflifebrowser.webkit.WebViewClient {
        @Override
        public void onPageFinished(com.access_company.android.nflifebrowser.webkit.WebView view, String url) {
            if (clientDelegate != null) {
                clientDelegate.onPageFinished(AccessContentView.this, url);
                handlePageFinished(url, clientDelegate);
            }
        }

        @Override
        public void onLoadResource(com.access_company.android.nflifebrowser.webkit.WebView view, String url) {
            if (clientDelegate != null) {
                clientDelegate.onLoadResource(AccessContentView.this, url);
            }
        }

        @Override
        public void onReceivedError(com.access_company.android.nflifebrowser.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (clientDelegate != null) {
                clientDelegate.onReceivedError(AccessContentView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.access_company.android.nflifebrowser.webkit.WebView view, String url) {
            // Without a client, every URL is reported as overridden.
            return clientDelegate != null ? clientDelegate.shouldOverrideUrlLoading(AccessContentView.this, url) : true;
        }
    }

    @Override
    public String getLinkHrefAtPoint(Point where, int densityIndependentOffset) {
        Rect pageRect = getDocumentRect();
        // Points outside the document rectangle return null. The int argument is resolved as a
        // dimension resource and converted to pixels.
        if (pageRect.contains(where.x, where.y)) {
            int offset = getResources().getDimensionPixelSize(densityIndependentOffset);
            return retrieveHrefByContentPosition(pageRect, where.x, where.y, offset);
        }
        return null;
    }

    protected class AccessWebChromeClient extends com.access_company.android.nflifebrowser.webkit.WebChromeClient {

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Locale.US keeps the number formatting independent of the device locale.
            String logMessage = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", logMessage);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // We also want to log from here.
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            // Returning true marks the message as handled after it has been logged.
            return true;
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            Log.e("onExceededDatabaseQuota()", "in " + this.toString() + " " + url + "\t" + databaseIdentifier + "\t" + String.valueOf(currentQuota));
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onProgressChanged(WebView v, int newProgress) {
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% in " + this.toString());
            super.onProgressChanged(v, newProgress);

            // The delegate is told only when progress reaches 100.
            if (newProgress == 100) {
                if (delegate != null) {
                    delegate.onProgressComplete();
                }
            }
        }

        @Override
        public boolean onJsTimeout() {
            Log.e("onJsTimeout()", "in " + this.toString());
            return super.onJsTimeout();
        }

    }

}
