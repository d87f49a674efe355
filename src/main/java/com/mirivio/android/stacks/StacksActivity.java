package com.mirivio.android.stacks;

import com.mirivio.android.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.R;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.Stack;
import com.mirivio.android.screens.SlideOutBrowserActivity;

public class StacksActivity extends SlideOutBrowserActivity{
    private volatile Stack stack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation buttons start hidden (see onCreateOptionsMenu). onPageFinishedLoading
        // shows them once the webview has moved away from the initial stack URL.
        final String titleString = getIntent().getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(titleString)) {
            setTitleText(getString(2131689705));
        } else {
            setTitleText(titleString);
        }
        final String stackID = getIntent().getStringExtra("STACK_ID_KEY");
        if (!TextUtils.isEmpty(stackID)) {
            // Only runs when a stack ID was passed. Without one, the title is set but no page is
            // loaded.
            new AsyncResultTask<String>() {
                @Override
                protected String createResult() {
                    // Looks up the locally stored stack. The store of this version has no stack
                    // request, so there is no remote fallback. Only a stack that is in the library
                    // is opened: it is saved with now as its last-read date.
                    Stack loaded = (Stack) contentProvider.getLocalContent(stackID);
                    if (loaded != null && loaded.isInLibrary()) {
                        loaded.setDateLastRead(System.currentTimeMillis());
                        contentProvider.saveContent(loaded);
                    }
                    stack = loaded;
                    return BTBContentProvider.getInstance().getStackUrl(stackID, true);
                }

                @Override
                protected void onPostExecute(String result) {
                    // initialUrl is stored even when empty, because onPageFinishedLoading compares
                    // every loaded URL against it.
                    initialUrl = result;
                    if (!TextUtils.isEmpty(result)) {
                        Application.getAppComponent().webStoreHelper().setCookies(result);
                        webview.loadUrl(result);
                    }
                    // if the title is empty, try to get it from the new stack object
                    if (TextUtils.isEmpty(titleString) && stack != null && !TextUtils.isEmpty(stack.getTitle())) {
                        setTitleText(stack.getTitle());
                    }
                    Application.getAppComponent().userTracking().trackBtbViewCollection();
                }
            }.submit();
        }
    }

    @Override
    protected void handleInitialUrl(String url) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Library stacks report their last-read date and zero progress so listeners refresh. stack
        // stays null until the lookup task has assigned it.
        if (stack != null && stack.isInLibrary()) {
            BookDataContentChangedNotifier notifier = Application.getAppComponent().bookDataContentChangedNotifier();
            notifier.notifyBookDateLastReadChanged(stack.getId(), stack.getDateLastRead());
            notifier.notifyBookProgressChanged(stack.getId(),0D,0D);
        }
    }

    @Override
    public String getTrackingPageName() {
        String tracking = getIntent().getStringExtra("TrackingURL");
        // A missing extra becomes an empty page name rather than null.
        return tracking == null ? "" : tracking;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        showNavigationButtons(menu, false);
        return true;
    }

    @Override
    public void onPageFinishedLoading(WebView wv, String url) {
        super.onPageFinishedLoading(wv, url);
        // Back, forward and browser buttons appear only when the loaded URL differs from the
        // initial stack URL.
        boolean isInitial = TextUtils.equals(url, initialUrl);
        showNavigationButtons(getToolbar().getMenu(), !isInitial);
    }

    /**
     * The back, forward and browser buttons are the toolbar's menu items; an item not yet in the
     * menu is skipped.
     */
    private static void showNavigationButtons(Menu menu, boolean visible) {
        setVisible(menu.findItem(R.id.lookup_webview_backward_button), visible);
        setVisible(menu.findItem(R.id.lookup_webview_forward_button), visible);
        setVisible(menu.findItem(R.id.browser_button), visible);
    }

    private static void setVisible(MenuItem item, boolean visible) {
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
