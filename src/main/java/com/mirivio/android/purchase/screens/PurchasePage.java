/*
 * Shows a store purchase page for one content item inside a web view and returns to the home
 * library when the page reports it is done. onCreate reads the item ID from the launching intent
 * and starts an AsyncResultTask. The task's createResult asks the web store helper for the
 * purchase URL, and its onPostExecute loads that URL into mLoadingWebView. onLoadingComplete is
 * then called with load results, and it leaves the page only when a result is marked finished.
 */
package com.mirivio.android.purchase.screens;

import android.os.Bundle;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.web.KoboEventResult;

public class PurchasePage extends WebActivity {

    /**
     * Item ID taken from the "ContentID" intent extra; createResult reads it to build the purchase
     * URL.
     */
    private String contentID;

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // once the purchase flow reports it has finished, return to the library
        if (result != null && result.getFinished()) {
            Application.getAppComponent().navigationHelper().goToHomeLibrary(this);
            // Finishing after navigating removes this page from the back stack, so back from the
            // library does not reopen the finished purchase.
            finish();
        }
    }

    @Override
    public boolean implementsBackBrowserBehaviour() {
        return false;
    }

    protected boolean allowTrackballEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In demo mode the page is told to close; finish() does not end onCreate, so the rest of
        // the method still runs.
        if (Application.getAppComponent().deviceFactory().isDemoModeEnabled()) {
            finish();
        }
        super.onCreate(savedInstanceState);
        contentID = (String) getIntent().getSerializableExtra("ContentID");
        new AsyncResultTask<String>() {
            @Override
            protected String createResult() {
                String purchaseUrl;
                try {
                    purchaseUrl = Application.getAppComponent().webStoreHelper().getPurchaseURL(contentID);
                } catch (Exception e) {
                    Log.e(PurchasePage.class.getSimpleName(), "Can't fetch purchaseURL", e);
                    purchaseUrl = null;
                }
                return purchaseUrl;
            }

            @Override
            protected void onPostExecute(final String result) {
                // TextUtils.isEmpty is true for both null and "", so a failed or blank lookup
                // leaves the web view without a page.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        mLoadingWebView.loadUrl(result);
                    } catch (Exception e) {
                        Log.e(PurchasePage.class.getSimpleName(), "Can't load purchaseURL: " + result, e);
                    }
                }
            }
        }.submit();
    }

    @Override
    public String getTrackingPageName() {
        return "/Purchase";
    }

    @Override
    public boolean doHomeButtonAction() {
        // The toolbar home button acts like back, and returning true marks the press as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
