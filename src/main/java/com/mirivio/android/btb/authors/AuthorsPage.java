/*
 * Shows an author's page in a JavaScript-enabled WebView inside a Beyond-the-Book tab. The layout
 * is inflated in tabInit, and the page URL is loaded either then, when saved state says it was
 * loaded before, or on the first onTabSelected. The initialized flag is shared by these paths, by
 * saveState and by the web client's error callback, so a failed load is retried on the next
 * selection. The URL is fetched off the UI thread by an AsyncResultTask and loaded once the task
 * posts its result.
 */
package com.mirivio.android.btb.authors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.btb.BeyondBookTab;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.Volume;
import com.mirivio.android.web.KoboEventWebClient;
import com.mirivio.android.web.LoadableWebView;
import com.mirivio.android.web.WebViewErrorDelegate;

public class AuthorsPage implements BeyondBookTab {
    /**
     * The activity is used to inflate views, build the web client, reach resources and post
     * spinner updates to the UI thread.
     */
    private Activity context;
    /**
     * Stays null until tabInit runs, and onTabSelected checks for that before loading.
     */
    private WebView webView;
    private View view;
    private Stack author;

    /**
     * True once a load has been started for this page; it is saved by saveState and cleared by
     * onReceivedError.
     */
    private boolean initialized;

    public AuthorsPage(Activity context, Stack author) {
        this.context = context;
        this.author = author;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void tabInit(Volume volume, Object savedState) {
        // Every call inflates a new layout and replaces the view and WebView kept from any earlier
        // call.
        view = View.inflate(context, R.layout.authors_page, null);

        final View loadingSpinner = view.findViewById(R.id.webviewSpinner);
        webView = (WebView) view.findViewById(R.id.contentWebView);
        webView.setWebViewClient(new KoboEventWebClient(context, new LoadableWebView() {

            private WebViewErrorDelegate webViewErrorDelegate = new WebViewErrorDelegate(webView, context);

            @Override
            public void setIsLoading(final boolean isLoading) {
                // The client may report loading changes off the UI thread, so the spinner's
                // visibility is changed through runOnUiThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup may return null when the layout has no spinner view, and then
                        // loading state is not shown.
                        if (loadingSpinner != null) {
                            loadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onPageStartedLoading(WebView view, String url) {
            }

            @Override
            public void onPageFinishedLoading(WebView view, String url) {
            }

            @Override
            public void onReceivedError(int errorCode, String description) {
                // Clearing the flag makes the next onTabSelected start the load again.
                initialized = false;
                webViewErrorDelegate.onError(errorCode, description);
            }
        }, null, true, "/BTB/Authors"));
        webView.getSettings().setJavaScriptEnabled(true);

        // Tell the parents to not intercept the touch events when we're on this page.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        webView.requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Hands interception back to the parents once the gesture ends or is
                        // cancelled.
                        webView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles clicks itself.
                return false;
            }
        });

        // Saved state is the Boolean from saveState; a null state, as on first creation, means
        // nothing was loaded.
        initialized = savedState == null ? false : (Boolean)savedState;

        if (initialized) {
            loadStackInWebView();
        }
    }

    @Override
    public Object saveState() {
        return initialized;
    }

    @Override
    public String getTabTitle() {
        return context.getResources().getString(R.string.btb_tab_authors);
    }

    @Override
    public void onTabSelected() {
        if (webView != null && !initialized) {
            loadStackInWebView();
            // The flag is set as soon as the task is submitted, not after the URL arrives, so
            // quick reselection does not start a second load.
            initialized = true;
        }
    }

    private void loadStackInWebView() {
        new AsyncResultTask<String>() {
            @Override
            protected String createResult() {
                // Runs off the UI thread and asks the provider for the URL of this author's stack,
                // passing true as the second argument.
                return BTBContentProvider.getInstance().getStackUrl(author.getId(), true);
            }

            @Override
            protected void onPostExecute(String result) {
                webView.loadUrl(result);
            }
        }.submit();
    }

    @Override
    public Dialog createDialog(int resId) {
        return null;
    }

    @Override
    public boolean hasContentToDisplay(Volume v) {
        // Shows the tab only for volumes that support Beyond-the-Book and have a non-empty author
        // string.
        return v.isBTBSupported() && !TextUtils.isEmpty(v.getAuthor());
    }

    @Override
    public void onBroadcastRecieved(Context context, Intent intent) {
    }

    @Override
    public void registerBroadcastReciever(IntentFilter intentFilter) {
    }
}
