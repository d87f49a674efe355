/*
 * Presents the web store as a slide-out panel with its own header title, no options menu items,
 * and a close action that finishes the activity. Intent extras are read before WebStore.onCreate
 * runs: a content id and a store page number, which later choose the tracking page name. The
 * header title comes from the INTENT_PARAM_TITLE extra. If that is empty and a content id exists,
 * the title comes from the content record, fetched in a BaseAsyncTask. Touches, configuration
 * changes and activity results pass through the slide-out delegate.
 */
package com.mirivio.android.screens.tablet;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.SlideOutActivityDelegate;
import com.garridex.readerlibrary.view.SlideOutHeader;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.web.LoadingWebView;

import java.io.Serializable;

public class WebStoreSlideOut extends WebStore {

    private SlideOutActivityDelegate slideOutActivityDelegate;
    /**
     * ContentID extra. It drives both the header title lookup and the /ItemDetails tracking name.
     */
    private String contentId;
    /**
     * WebStorePage extra, 0 when absent. Only 10 and 11 map to their own tracking names.
     */
    private int webStorePage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The fields are set before super.onCreate, so any override reached during WebStore's
        // creation already sees them.
        slideOutActivityDelegate = new SlideOutActivityDelegate(this);
        contentId = getIntent().getStringExtra("ContentID");
        webStorePage = getIntent().getIntExtra("WebStorePage", 0);
        super.onCreate(savedInstanceState);
        // Unlike the phone store tab, the delegate's onCreate and setupUI both run after
        // super.onCreate.
        slideOutActivityDelegate.onCreate();
        slideOutActivityDelegate.setupUI();
        slideOutActivityDelegate.getCloseDetector().setIgnoreNextFling(true);

        final Serializable contentType = getIntent().getSerializableExtra("ContentType");
        String title = getIntent().getStringExtra("INTENT_PARAM_TITLE");
        
        // An explicit title wins, and no content lookup is made.
        if (!TextUtils.isEmpty(title)) {
            final SlideOutHeader header = ((SlideOutHeader) findViewById(R.id.header));
            header.setTitle(title);
        } else if (!TextUtils.isEmpty(contentId)) {
            new BaseAsyncTask<String, Void, Content>() {
                @Override
                protected Content doInBackground(String... params) {
                    // Looks up the content id first. If that throws and the ContentType extra is a
                    // ContentType, it retries through getContentOneStore with that type. If
                    // neither lookup succeeds, null is returned.
                    Content content = null;
                    try {
                        content = SaxLiveContentProvider.getInstance().getContent(params[0]);
                    } catch (ContentProviderException e) {
                        try {
                            if (contentType != null && contentType instanceof ContentType) {
                                content = SaxLiveContentProvider.getInstance().getContentOneStore(contentId, (ContentType) contentType);
                            }
                        } catch (ContentProviderException e2) {
                            Log.e(WebStoreSlideOut.class.getSimpleName(), "Could not retrieve content", e);
                        }
                    }

                    return content;
                }

                @Override
                protected void onPostExecute(Content result) {
                    // With null content, the header keeps whatever title it already has.
                    if (result != null) {
                        final SlideOutHeader header = ((SlideOutHeader) findViewById(R.id.header));
                        header.setTitle(result.getTitle());
                    }
                }
            }.submit(contentId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Skip the default options menu items
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true without changes leaves the menu as onCreateOptionsMenu left it, with no
        // items added.
        return true;
    }


    @Override
    protected LoadingWebView createLoadingWebView() {
        // Uses a WebStoreWebViewClient and the overlay_hide_slide_out overlay layout. The other
        // arguments come from the inherited handler and settings methods.
        return new LoadingWebView(this, handler, webViewImplementsBackBrowserBehaviour(), new WebStoreWebViewClient(), isZoomSupported(), R.layout.overlay_hide_slide_out);
        
    }

    @Override
    protected boolean disableWindowAnimations() {
        // Returning false skips WebStore's setWindowAnimations(0), so this panel keeps its window
        // animations.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees each touch first. A handled event never reaches the web store's own
        // dispatch.
        boolean result = slideOutActivityDelegate.dispatchTouchEvent(ev);
        if (result)
            return result;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        slideOutActivityDelegate.onConfigurationChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        slideOutActivityDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Runnable getCloseAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Closing simply finishes the activity.
                finish();
            }
        };
    }
    
    @Override
    public String getTrackingPageName() {
        // The order of checks matters. A content id with a prefix ending in "/RelatedReads" gives
        // null. Any other content id gives "/ItemDetails". Otherwise, page 10 gives "/Top50", page
        // 11 gives "/NewReleases", and anything else falls back to WebStore's "/Store". For
        // example, a content id with prefix "/Home/RelatedReads" gives null, and no content id
        // with page 11 gives "/NewReleases".
        String trackingPrefix = getTrackingPrefix();

        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(trackingPrefix)
                && trackingPrefix.endsWith("/RelatedReads")) {
            return null;
        } else if (!TextUtils.isEmpty(contentId)) {
            return "/ItemDetails";
        } 

        if (webStorePage == 10) {
            return "/Top50";
        } else if (webStorePage == 11) {
            return "/NewReleases";
        }

        return super.getTrackingPageName();
    }
}
