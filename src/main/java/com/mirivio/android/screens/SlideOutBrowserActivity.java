/*
 * In-app browser screen. It reads a URL and a title from the intent, then either loads the URL
 * with cookies set or reports a malformed-URL error. Toolbar buttons step back and forward through
 * history and open the page externally. History checks skip about:blank entries, which follow
 * error pages. The external-browser button is disabled for URLs that ContentManager can serve, and
 * its click handler applies the same test.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.ImageHelper;

public abstract class SlideOutBrowserActivity extends SlideOutWebActivity {

    /**
     * Taken from the INITIAL_URL_KEY extra, so it is null when the extra is absent.
     */
    protected String initialUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        initialUrl = intent.getStringExtra("INITIAL_URL_KEY");
        // This runs after super.onCreate, so the web view and the error delegate already exist.
        handleInitialUrl(initialUrl);
        setTitleText(intent.getStringExtra("TITLE_KEY"));

    }

    /**
     * A null or empty URL goes to the error delegate instead of loading. Otherwise cookies are set
     * for the URL before loadUrl is called.
     */
    protected void handleInitialUrl(String url) {
        if (TextUtils.isEmpty(initialUrl)) {
            onReceivedError(-12, initialUrl); //-12: MALFORMED_URL from WebView
        } else {
            Application.getAppComponent().webStoreHelper().setCookies(initialUrl);
            webview.loadUrl(initialUrl);
        }
    }

    /**
     * The step is doubled when the current page is blank. For example, with history [A, B,
     * about:blank] at index 2, backward gives offset -2, which lands on A and returns true. It
     * returns false if the target is itself blank or out of reach.
     */
    protected boolean isHistoryPageValid(boolean backward){

        int currentPageOffset = 1;
        if(webview.getUrl().equals("about:blank")){ //Page after error page load, must skip that
            currentPageOffset = 2;
        }
        int offset = (backward ? -1 : 1 ) * currentPageOffset;

        // This guard keeps getItemAtIndex within the history bounds.
        if(webview.canGoBackOrForward(offset)){
            WebBackForwardList history = webview.copyBackForwardList();
            int currentIndex = history.getCurrentIndex();

            int newIndex = currentIndex+offset;
            WebHistoryItem itemAtIndex = history.getItemAtIndex(newIndex);
            String url = itemAtIndex.getUrl();
            if(url.equals("about:blank")){ //Can happen when a page errored
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinishedLoading(WebView view, final String url) {
        MenuItem backward =  getToolbar().getMenu().findItem(R.id.lookup_webview_backward_button);
        MenuItem forward = getToolbar().getMenu().findItem(R.id.lookup_webview_forward_button);
        MenuItem browser  = getToolbar().getMenu().findItem(R.id.browser_button);

        boolean urlCanServeKoboContent = false;

        if(backward!=null) {
            backward.setEnabled(view.canGoBack() && isHistoryPageValid(true));
        }
        if(forward!=null) {
            forward.setEnabled(view.canGoForward() && isHistoryPageValid(false));
        }
        // An empty URL leaves the flag false, which keeps the browser button enabled.
        if( ! TextUtils.isEmpty(url)){
            urlCanServeKoboContent = ContentManager.INSTANCE.canServeURL(url);
        }
        if(browser!=null) {
            browser.setEnabled(!urlCanServeKoboContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lookup_web_view_menu, menu);
        MenuItem backward =  menu.findItem(R.id.lookup_webview_backward_button);
        MenuItem forward = menu.findItem(R.id.lookup_webview_forward_button);
        MenuItem browser  = menu.findItem(R.id.browser_button);
        ImageHelper imageHelper = Application.getAppComponent().imageHelper();
        backward.setIcon(imageHelper.getVectorSelector(this, R.drawable.lookup_webview_backward_button, R.drawable.lookup_webview_backward_button_hit,R.drawable.lookup_webview_backward_button_hit));
        backward.setEnabled(false);
        forward.setIcon(imageHelper.getVectorSelector(this, R.drawable.lookup_webview_forward_button, R.drawable.lookup_webview_forward_button_hit,R.drawable.lookup_webview_forward_button_hit));
        forward.setEnabled(false);
        browser.setIcon(imageHelper.getVectorSelector(this, R.drawable.browser_button, R.drawable.browser_button));

        hideMenuTooltip(R.id.lookup_webview_backward_button);
        hideMenuTooltip(R.id.lookup_webview_forward_button);
        hideMenuTooltip(R.id.browser_button);
        return true;
    }

    private void onClickBrowserButton(){
        String url = webview.getUrl();

        if(url.equals("about:blank")){ //Can happen if this page from navigation rather than link
            if(webview.canGoBackOrForward(-1)){
                WebBackForwardList history = webview.copyBackForwardList();
                int currentIndex = history.getCurrentIndex();
                int newIndex = currentIndex-1;
                WebHistoryItem itemAtIndex = history.getItemAtIndex(newIndex);
                url = itemAtIndex.getUrl();
            }
        }
        boolean urlCanServeKoboContent = false;
        if( ! TextUtils.isEmpty(url)) {
            urlCanServeKoboContent = ContentManager.INSTANCE.canServeURL(url);
        }
        // An external browser opens only for a non-empty URL that ContentManager cannot serve.
        if( ! TextUtils.isEmpty(url) && !urlCanServeKoboContent){
            Application.getAppComponent().navigationHelper().launchInBrowser(this, url);
        }
    }

    private void onClickBackwardButton(){

        if ( webview.canGoBack() ) {
            // On a blank page the step is two back, to skip the error entry. If that is impossible
            // nothing moves, but the error view is still hidden.
            if( webview.getUrl().equals("about:blank")){ //Can happen on error page
                if(webview.canGoBackOrForward(-2)){
                    webview.goBackOrForward(-2);
                }
            }else{
                webview.goBack();
            }
            webviewErrorDelegate.setErrorViewVisibility(false);
        }
    }

    private void onClickForwardButton(){
        if ( webview.canGoForward() ) {
            // The error view is hidden because a new page replaces whatever failed.
            webview.goForward();
            webviewErrorDelegate.setErrorViewVisibility(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()){
            case R.id.browser_button:
                onClickBrowserButton();
                return true;

            case R.id.lookup_webview_backward_button:
                onClickBackwardButton();
                return true;

            case R.id.lookup_webview_forward_button:
                onClickForwardButton();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu must contain a debug_options item, or findItem returns null and this call
        // throws.
        menu.findItem(R.id.debug_options).setVisible(false);
        return true;
    }

    @Override
    protected int getLayoutId() { return R.layout.lookup_web_view;
    }
}
