/*
 * A WebView that hands touch, long-click, draw, scroll, size, configuration and inline-data loads
 * on to a ContentViewDelegate, and installs a page client built from the library item and display
 * density when setClient is called. The delegate is kept until disconnect clears it, and every
 * forwarding call checks for null, so events after disconnect fall back to WebView behaviour or a
 * fixed result. Null pointer exceptions raised by loads are swallowed only once destroy has run;
 * before that they propagate. The screen size comes from the app component's device factory and is
 * refreshed on configuration changes.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Helper;

public class ChromeContentView extends WebView implements ContentView
{
    private ContentViewDelegate delegate;
    private ContentViewClient clientDelegate;
    private Point screenSize;
    private Point viewSize;
    private Point oldViewSize;
    /**
     * Display density in pixels per dp, handed to the WebViewClientAdapter in setClient.
     */
    private float scale;
    /**
     * Set by destroy; checkIfDestroyed swallows load exceptions only when this is true.
     */
    private boolean destroyed;
    /**
     * Created in setClient, and getZoomScale reads from it, so setClient must run before any zoom
     * query or page calculation.
     */
    private WebViewClientAdapter webViewClientAdapter;
    private LibraryItem libraryItem;

    ChromeContentView(Context context, ContentViewDelegate delegate, LibraryItem libraryItem)
    {
        super(context);
        this.delegate = delegate;
        // prevent debugging from being attached to web views, regardless of what is in the manifest !
        WebView.setWebContentsDebuggingEnabled(false);
        this.scale = context.getResources().getDisplayMetrics().density;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // delegate must already be assigned, because createClient passes it to the chrome client
        // adapter.
        setWebChromeClient(createClient());
        screenSize = new Point();
        viewSize = new Point();
        oldViewSize = new Point();
        // viewSize is still (0,0) here, so checkIfSizeChanged notifies the delegate only if the
        // reported screen size is also zero.
        updateSize(context);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.libraryItem = libraryItem;
    }

    /**
     * Drops both delegates; from here every override falls back to its default or fixed result.
     */
    @Override
    public void disconnect()
    {
        delegate = null;
        clientDelegate = null;
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are initialized.
     */
    protected WebChromeClient createClient()
    {
        return new WebChromeClientAdapter(delegate);
    }
    
    /**
     * Replaces the screen size with the device's real window size, then checks again whether the
     * view now fills it.
     */
    private void updateSize(Context context)
    {
        screenSize = Application.getAppComponent().deviceFactory().getRealWindowSize();
        checkIfSizeChanged();
    }

    /**
     * Off the UI thread it posts itself and returns; on the UI thread it loads, and a null pointer
     * exception is swallowed only if the view was already destroyed.
     */
    @Override
    public void loadUrl(final String url)
    {
        // loading must happen on the UI thread
        if (!Helper.isOnUIThread()) {
            super.post(() -> loadUrl(url));
            return;
        }
        try
        {
            super.loadUrl(url);
        }
        catch (NullPointerException e)
        {
            checkIfDestroyed(e);
        }
    }

    /**
     *
     * @return Current zoom level
     */
    public float getZoomScale()
    {
        return webViewClientAdapter.getScale();
    }

    /**
     * @return true if user can zoom out of this view more, or false if there is nowhere to go
     */
    @Override
    public boolean isZoomedIn()
    {
        return super.canZoomOut();
    }

    public void resetScale()
    {
    }

    @Override
    public boolean zoomOutCompletely(final Runnable onFinish)
    {
        // When zoomed in, returns false, zooms out to the minimum scale on the next queued frame and
        // runs onFinish 500 ms later.
        if (isZoomedIn())
        {
            post(() -> {
                zoomBy(0.01f); // clamped to the WebView's minimum zoom
                if (onFinish != null)
                {
                    postDelayed(onFinish, 500);
                }
            });
            return false;
        }
        else
        {
            if (onFinish != null)
            {
                post(onFinish); //execute after current drawing frame is finished
            }
            return true;
        }
    }

    @Override
    public void destroy()
    {
        destroyed = true;
        super.destroy();
    }

    /**
     * Rethrows unless destroy has run, so failures in a live view still propagate.
     */
    private void checkIfDestroyed(NullPointerException e)
    {
        if(!destroyed) {
            throw e;
        }
    }

    /**
     * All touches go to the delegate, which can call defaultTouchEvent to get WebView's own
     * handling; without a delegate, or if the delegate throws IllegalArgumentException, the event
     * is consumed and ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            if (delegate != null)
            {
                return delegate.onTouchEvent(event);
            }
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return true;
        }
    }

    /**
     * Reaches WebView's touch handling, which onTouchEvent otherwise bypasses.
     */
    public boolean defaultTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick()
    {
        if (delegate != null)
        {
            return delegate.onLongClick();
        }
        return false;
    }

    /**
     * The delegate draws first, so the WebView content is painted over whatever it draws.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        if(delegate != null)
        {
            delegate.onDraw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * The delegate is told of the load even when the load threw after destroy.
     */
    @Override
    public void loadDataWithBaseURL (String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        try
        {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
        catch (NullPointerException e)
        {
            checkIfDestroyed(e);
        }
        if(delegate != null)
        {
            delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);
        viewSize = new Point(w, h);
        oldViewSize = new Point(ow, oh);
        checkIfSizeChanged();
    }

    /**
     * Reports to the delegate only when the view exactly matches the real window size, e.g. a
     * 1080x2340 view in a 1080x2340 window; any other size, such as 1080x2200, is not passed on.
     */
    private void checkIfSizeChanged()
    {
        if(viewSize.x == screenSize.x && viewSize.y == screenSize.y)
        {
            if(delegate != null)
            {
                delegate.onSizeChanged(viewSize.x, viewSize.y, oldViewSize.x, oldViewSize.y);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        if(delegate != null)
        {
            delegate.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Scrolls to the origin before WebView handles the new configuration, then refreshes the
     * screen size so a view that already fills the new window is reported before the delegate
     * hears of the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        scrollTo(0, 0);
        super.onConfigurationChanged(newConfig);
        updateSize(getContext());
        if(delegate != null)
        {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        return false;
    }

    @Override
    public void resumeUpdatePicture() {}

    /**
     * Each call builds a new WebViewClientAdapter from the library item, this client and the
     * density, and installs it as the page client.
     */
    @Override
    public void setClient(ContentViewClient clientDelegate) {
        this.clientDelegate = clientDelegate;
        webViewClientAdapter = new WebViewClientAdapter(this.libraryItem, clientDelegate, scale);
        setWebViewClient(webViewClientAdapter);
    }

    /**
     * Always posts, even from the UI thread, so the script runs after the current message and its
     * result is discarded.
     */
    public void evaluateJavascript(final String script) {
        // evaluation must happen on the UI thread
        post( () -> evaluateJavascript(script, null));
    }
}
