/*
 * Shows reading content in a WebView and exposes it as a ContentView. Touches, drawing, scrolling,
 * size, configuration and load progress are forwarded to a ContentViewDelegate, while page events
 * reach a ContentViewClient through an inner adapter. The view starts with zoom disabled, and
 * setFLEPubSettings turns on a wide viewport and pinch zoom. The current zoom scale is tracked
 * from WebViewClient scale callbacks. post runs actions inline on the UI thread, so callers on
 * that thread get synchronous execution, and loads issued after destroy() swallow the
 * NullPointerException they raise.
 */
package com.mirivio.android.reading.contentview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.Helper;

import java.util.Locale;

public class NativeContentView extends WebView implements ContentView{

	private final ContentViewDelegate delegate;
    /**
     * Display size in pixels, refreshed on configuration change; onSizeChanged compares against
     * it.
     */
    private final Point size;
	/**
	 * Updated only by WebViewClientAdapter.onScaleChanged, so it stays 1 until setClient has
	 * installed that adapter.
	 */
	private float scale = 1;
	
	public NativeContentView(Context context, ContentViewDelegate delegate) {
		super(context);
		this.delegate = delegate;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setDefaultSettings();
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setWebChromeClient(new WebChromeClientImpl());
        size = new Point();
        // Filled before the first layout so onSizeChanged can compare against it.
        updateSize(context);
	}

	private void updateSize(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        display.getSize(size);
    }

    @Override
    public float getZoomScale(){
        return scale;
    }
    
    @Override
    public boolean isZoomedIn(){
        // Zoomed in means the WebView can still zoom out further.
        return canZoomOut(); 
    }
    
    /**
     * Returns true and queues onComplete when already zoomed out. Otherwise it returns false and
     * zooms out one step per task until zoomOut fails or no zoom remains, then runs onComplete.
     */
    @Override
    public boolean zoomOutCompletely(final Runnable onComplete) {
        
        if(isZoomedIn()){
            post(() -> {
                if(isZoomedIn() && zoomOut()) {
                    // super.post queues on the real message queue, bypassing the inline run in
                    // post, so each step happens on a later message after the view has updated.
                    super.post(() -> zoomOutCompletely(onComplete));
                    return;
                }
                if(onComplete != null){
                    post(onComplete);
                }
                
            });
            return false;
        }
        else{
            if(onComplete != null){
                post(onComplete);
            }
            return true;
        }
    }

	@Override
	public boolean needCancelEventToAlignGestures(){
		return false;
	}
	
	protected void setDefaultSettings(){
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setNeedInitialFocus(false);
        settings.setUseWideViewPort(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Applied on KitKat or later only.
        if(isChrome()){
            setChromeSettings(settings);
        }
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setChromeSettings(WebSettings settings){
        // Pages loaded from file URLs may not read content from other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

	@Override
	public void setFLEPubSettings() {
		WebSettings settings = getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
        // Built-in zooming is enabled for FLEPub content.
		settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Pinch zoom works without the on-screen zoom buttons.
        settings.setDisplayZoomControls(false);  // Do not display controls to user.
		settings.setMinimumFontSize(2);
        if(isChrome())
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        else {
            setBackgroundColor(Color.TRANSPARENT);
            setBackgroundResource(2131231218);
        }
	}


    /**
     * Is device running at least KitKat ?
     * @return true if Android 4.4 (API level 19)
     */
    @SuppressWarnings("deprecation")
    public boolean isChrome() {
        return Application.getAppComponent().deviceFactory().isAPILevelOrLater(Build.VERSION_CODES.KITKAT);
    }

    @Override
    public void disconnect(){
        //Do nothing
    }
    
	@Override
	public View getView() {
		return this;
	}

    /**
     * Set by destroy so loads that fail afterwards with a NullPointerException are ignored instead
     * of crashing.
     */
    private boolean destroyed;
    
    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
    
    @Override
    public void loadUrl(final String url) {
        // Off the UI thread the call is re-posted to run there later.
        if(!Helper.isOnUIThread()){
            super.post(() -> loadUrl(url));
            return;
        }
        try {
            super.loadUrl(url);
        } catch (NullPointerException e){
            // Rethrown unless the view has been destroyed.
            checkIfDestroyed(e);
        }
    }
    
    private void checkIfDestroyed(NullPointerException e) {
        if (!destroyed) {
            throw e;
        }
    }

    @Override
	public boolean onTouchEvent(MotionEvent event){
        boolean value = true;
        try{
            value = delegate.onTouchEvent(event);
        }catch(IllegalArgumentException ex){
            // Ignored; the event counts as handled.
        }
		return value;
	}

    @Override
    public boolean defaultTouchEvent(MotionEvent event) {
        // Gives the delegate a way to fall back on the WebView's own touch handling, since
        // onTouchEvent always goes to the delegate.
        return super.onTouchEvent(event);
    }
	
	@Override
	public boolean performLongClick(){
		return delegate.onLongClick();		
	}

    @Override
    protected void onDraw(Canvas canvas) {
        // The delegate draws first, so the page content is painted over whatever it draws.
        this.delegate.onDraw(canvas);
        super.onDraw(canvas);
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }

        // The delegate is told even when the load threw after destroy.
        this.delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void resetScale() {
        /* Do nothing */
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forwarded only when the view fills the whole display, so on a 1080x1920 display a resize
        // to 1080x1800 is not passed on.
        if(w == size.x && h == size.y) {
            this.delegate.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean post(Runnable action) {
        if (Helper.isOnUIThread()) {
            // On the UI thread the action runs at once and the call reports success.
            action.run();
            return true;
        }
        return super.post(action);
    }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void resumeUpdatePicture() {
        /* Do nothing */
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.delegate.onScrollChanged(l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The size is refreshed before the delegate is told, so later onSizeChanged checks use the
        // new display size.
        updateSize(getContext());
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void setClient(ContentViewClient client) {
        // Each call replaces the previous client with a new adapter.
        setWebViewClient(new WebViewClientAdapter(client));
    }

    @Override
    public boolean setCurrentFontSet(String font){
        return false;
    }

    @Override
    public String getLinkHrefAtPoint(Point point, int sId) {
        return null;
    }

    @Override
    public int getLoadingDelay() {
        return 250;
    }

    @Override
    public void evaluateJavascript(String script) {
        // The script goes through loadUrl, so it must be a form loadUrl runs as script, such as a
        // javascript: URL, and it gets the same UI-thread hop.
        loadUrl(script);
    }

    /**
     * Passes this view rather than the raw WebView, so clients receive the ContentView.
     */
    private class WebViewClientAdapter extends WebViewClient {
        private final ContentViewClient base;

        public WebViewClientAdapter(ContentViewClient base) {
            this.base = base;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            this.base.onPageFinished(NativeContentView.this, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            this.base.onLoadResource(NativeContentView.this, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.base.onReceivedError(NativeContentView.this, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return this.base.shouldOverrideUrlLoading(NativeContentView.this, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            scale = newScale;
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            // Locale.US keeps the number formatting independent of the device locale.
            String text = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", text);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            // Returning true marks the message as handled.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% in " + this.toString());
            super.onProgressChanged(view, newProgress);

            // Only a complete load is reported to the delegate.
            if(newProgress == 100) {
                NativeContentView.this.delegate.onProgressComplete();
            }
        }
    }
}
