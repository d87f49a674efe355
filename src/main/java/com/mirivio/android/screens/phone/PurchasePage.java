package com.mirivio.android.screens.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.state.PurchaseRecords;
import com.mirivio.android.web.KoboEventResult;
import com.mirivio.android.web.URIParser;

/**
 * Web store purchase page. A successful JavaScript result marks the book purchased and opens the
 * library.
 */
public class PurchasePage extends WebActivity {

    private boolean purchaseRecorded = false;
    private String contentId;
    private String purchaseTrackingUrl;

    @Override public final void onLoadingComplete(final KoboEventResult jsResult) {
        if (jsResult != null) {
            // A null or unfinished result leaves the page open and records nothing.
            if (jsResult.getFinished()) {
                markPurchased(contentId);
                Application.getAppComponent().navigationHelper().goToHomeLibrary(this);
            }
        }
    }

    @Override public final boolean isZoomSupported() { return false; }
    protected final boolean usesJavascriptBridge() { return true; }
    @Override protected boolean hasToolbar() { return false; }
    @Override public String getTrackingPageName() { return "/Purchase"; }

    @Override public void onCreate(Bundle savedInstanceState) {
        if (Application.getAppComponent().deviceFactory().isDemoModeEnabled()) {
            finish();
        }

        super.onCreate(savedInstanceState);

        // The purchase page's tracking URL is the caller's TrackingURL with "/Purchase" appended
        // (its page view is tracked on create).
        purchaseTrackingUrl = getTrackingURL();

        contentId = (String) getIntent().getSerializableExtra("ContentID");

        // A failure while building or loading the purchase URL is logged and the page stays empty.
        new AsyncResultTask<String>() {
            @Override
            protected String createResult() {
                return Application.getAppComponent().webStoreHelper().getPurchaseURL(contentId);
            }

            @Override
            protected void onPostExecute(final String purchaseURL) {
                try {
                    if (!TextUtils.isEmpty(purchaseURL)) {
                        mLoadingWebView.loadUrl(purchaseURL);
                    }
                } catch (final Exception e) {
                    Log.e(PurchasePage.class.getSimpleName(), "Can't load purchaseURL: " + purchaseURL, e);
                }
            }
        }.submit();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String id = (String) getIntent().getSerializableExtra("ContentID");
            // While the library holds the item unpurchased (or not at all), back does not leave. A
            // PurchaseCheck is started instead and the key is consumed.
            final LibraryItem item = contentProvider.getLibraryItem(id);
            if (item == null || !item.isPurchased()) {
                new PurchaseCheck(this, id);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    void markPurchased(String id) {
        // Does nothing for an id that is already recorded. The record is written last, after the
        // library has been updated.
        if (!PurchaseRecords.getInstance().isRecorded(id)) {
            // The book purchase has not yet been recorded, so record it
            synchronized(PurchasePage.this) {
                if(!purchaseRecorded){
                    purchaseRecorded = true;
                    Log.d(PurchasePage.class.getSimpleName(), purchaseTrackingUrl + "/PurchaseComplete");
                    Application.getAppComponent().analytics().trackWebStorePurchasePageView(id, URIParser.OneStoreProductType.book);
                }
            }
            LibraryItem book = contentProvider.getLibraryItem(id);
            // A book not yet in the library is still recorded, but there is no status to update
            // and no refresh. The library takes the purchased status from the store's sync.
            if (book != null) {
                Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible().subscribe(event -> { }, error -> { });
            }
            PurchaseRecords.getInstance().record(id);
        }
    }

}
