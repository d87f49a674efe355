package com.mirivio.android.screens.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.mirivio.android.AppState;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.BookInfo;
import com.mirivio.android.content.BookStatus;
import com.mirivio.android.navigation.Navigator;
import com.mirivio.android.navigation.StoreUrls;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.state.PurchaseRecords;
import com.mirivio.android.util.AnalyticsHelper;
import com.mirivio.android.util.PurchaseStateHelper;
import com.mirivio.android.web.JsResult;

/**
 * Web store purchase page. A successful JavaScript result marks the book purchased and opens the
 * library.
 */
public class PurchasePage extends WebActivity {

    private boolean purchaseRecorded = false;
    private String contentId;
    private String purchaseTrackingUrl;

    @Override protected final void handleJsResult(final JsResult jsResult) {
        if (jsResult != null) {
            // A null or failed result leaves the page open and records nothing.
            if (jsResult.isSuccess()) {
                markPurchased(contentId);
                Navigator.INSTANCE.openLibrary(this);
            }
        }
    }

    @Override protected final boolean isZoomEnabled() { return false; }
    @Override protected final boolean usesJavascriptBridge() { return true; }

    @Override public void onCreate(Bundle savedInstanceState) {
        if (Application.d()) {
            finish();
        }

        super.onCreate(savedInstanceState);

        // The purchase page URL is the caller's TrackingURL with "/Purchase" appended.
        // markPurchased extends it with "/PurchaseComplete".
        purchaseTrackingUrl = getIntent().getStringExtra("TrackingURL") + "/Purchase";
        AnalyticsHelper.INSTANCE.trackPageView(purchaseTrackingUrl);

        contentId = (String) getIntent().getSerializableExtra("ContentID");

        String purchaseURL = "";
        // A failure while building or loading the purchase URL is logged and the page stays empty.
        try {
            purchaseURL = StoreUrls.INSTANCE.getPurchaseUrl(contentId);
            webLoader.load(purchaseURL, getString(R.string.purchase_event));
        } catch (final Exception e) {
            Log.e(PurchasePage.class.getSimpleName(), "Can't load purchaseURL: " + purchaseURL, e);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final String id = (String) getIntent().getSerializableExtra("ContentID");
            // While the purchase state is below 3, back does not leave. A PurchaseCheck is started
            // instead and the key is consumed.
            if (PurchaseStateHelper.getInstance().getState(id) < 3) {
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
                    AnalyticsHelper.INSTANCE.trackPageView(purchaseTrackingUrl + "/PurchaseComplete");
                    AnalyticsHelper.INSTANCE.trackPurchase();
                }
            }
            BookInfo book = libraryManager.getBookInfo(id);
            // A book not yet in the library is still recorded, but there is no status to update
            // and no refresh.
            if (book != null) {
                book.setStatus(BookStatus.Purchased.getValue());
                libraryManager.saveBookInfo(book);
                AppState.INSTANCE.refreshLibrary();
                AppState.INSTANCE.refreshShelves();
            }
            PurchaseRecords.getInstance().record(id);
        }
    }

}
