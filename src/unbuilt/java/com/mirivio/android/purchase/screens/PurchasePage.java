package com.mirivio.android.purchase.screens;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.helpers.DemoHelper;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.web.KoboEventResult;

/**
 * Web screen for buying one item; the item comes from the "ContentID" intent extra and the store
 * URL is fetched asynchronously before loading.
 */
public class PurchasePage extends WebActivity {

    private String contentID;

    @Override
    protected void onLoadingWebViewComplete(KoboEventResult result) {
        // once the purchase flow reports it has finished, return to the library
        if (result != null && result.getFinished()) {
            NavigationHelper.INSTANCE.goToLibrary(this);
            finish();
        }
    }

    @Override
    protected boolean webViewImplementsBackBrowserBehaviour() {
        // The back key is not routed to the web view's history.
        return false;
    }

    @Override
    protected boolean allowTrackballEvents() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DemoHelper.isDemoVersion()) {
            finish();
        }
        super.onCreate(savedInstanceState);
        contentID = (String) getIntent().getSerializableExtra("ContentID");
        new AsyncResultTask<String>() {
            @Override
            protected String createResult() {
                String purchaseUrl;
                try {
                    // A false first element marks the Shortcovers purchase path; the second
                    // element is the URL to load.
                    Pair<Boolean, String> result = WebStoreHelper.INSTANCE.getPurchaseURL(contentID);
                    loadingWebView.setIsShortcoversPurchasePath(!result.first);
                    purchaseUrl = result.second;
                } catch (Exception e) {
                    Log.e(PurchasePage.class.getSimpleName(), "Can't fetch purchaseURL", e);
                    purchaseUrl = null;
                }
                return purchaseUrl;
            }

            @Override
            protected void onPostExecute(final String result) {
                // A null or empty URL leaves the page unloaded rather than loading a blank
                // address.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        loadingWebView.loadUrl(result, getString(R.string.purchase_activity_page_title));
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
    public void doHomeButtonAction() {
        // The home button behaves exactly like back.
        onBackPressed();
    }
}
