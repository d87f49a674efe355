package com.mirivio.android.stacks;

import com.mirivio.android.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.Stack;
import com.mirivio.android.screens.SlideOutBrowserActivity;
import com.mirivio.android.util.UserTracking;

public class StacksActivity extends SlideOutBrowserActivity{
    private Stack stack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation buttons start hidden. onPageFinishedLoading shows them once the webview
        // has moved away from the initial stack URL.
        backwardButton.setVisibility(View.GONE);
        forwardButton.setVisibility(View.GONE);
        browserButton.setVisibility(View.GONE);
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
                    // Looks up the locally stored stack first, then falls back to
                    // BTBContentProvider. Only a stack that is in the library is opened.
                    stack = (Stack) contentProvider.getLocalContent(stackID);
                    if (stack == null) {
                        stack = BTBContentProvider.getInstance().getStack(stackID);
                    }
                    if (stack != null && stack.isInLibrary()) {
                        contentProvider.openContent(stack);
                    }
                    return BTBContentProvider.getInstance().getStackUrl(stackID, true);
                }

                @Override
                protected void onPostExecute(String result) {
                    // initialUrl is stored even when empty, because onPageFinishedLoading compares
                    // every loaded URL against it.
                    initialUrl = result;
                    if (!TextUtils.isEmpty(result)) {
                        setupDebugSlotCookie(result);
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
            BookDataContentChangedNotifier.notifyBookDateLastReadChanged(this, stack.getId(), stack.getDateLastRead());
            BookDataContentChangedNotifier.notifyBookProgressChanged(this,stack.getId(),0D,0D);
        }
    }

    @Override
    public String getTrackingPageName() {
        String tracking = getIntent().getStringExtra("TrackingURL");
        // A missing extra becomes an empty page name rather than null.
        return tracking == null ? "" : tracking;
    }

    @Override
    public void onPageFinishedLoading(WebView wv, String url) {
        super.onPageFinishedLoading(wv, url);
        // Back, forward and browser buttons appear only when the loaded URL differs from the
        // initial stack URL.
        boolean isInitial = TextUtils.equals(url, initialUrl);
        backwardButton.setVisibility(isInitial ? View.GONE : View.VISIBLE);
        forwardButton.setVisibility(isInitial ? View.GONE : View.VISIBLE);
        browserButton.setVisibility(!isInitial ? View.VISIBLE : View.GONE);
    }
}
