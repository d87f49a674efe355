/*
 * Reports taps on the cross-sell row to two analytics back ends. start subscribes to the screen's
 * loaded content and keeps the latest item in a field, and trackCrossSellClicked reads that field.
 * So start must run before clicks can be reported, and stop ends the subscription.
 */
package com.mirivio.android.itemdetails.crosssell;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.ContentTypeText;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

/**
 * Tracks taps on the cross-sell row with the shown item's id and type and the number of editions
 * offered.
 */
class CrossSellAnalytics {
    private static final String TAG = "CrossSellAnalytics";

    private final CrossSellView mView;
    private final AnalyticsService mAnalyticsService;
    private final ItemDetailsContentLoader mContentLoader;
    private final StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    private final GA4Analytics mGA4Analytics;
    /**
     * SerialDisposable holds one subscription; setting a new one in start disposes any previous
     * one, so calling start twice leaves a single listener.
     */
    private final SerialDisposable mContentDisposable = new SerialDisposable();
    /**
     * Null until the first content arrives; written by the subscription and read by the click
     * handler.
     */
    private ContentHolderInterface mItem;

    CrossSellAnalytics(CrossSellView view, AnalyticsService analyticsService, ItemDetailsContentLoader contentLoader,
                       StoreAnalyticsEventFactory storeAnalyticsEventFactory, GA4Analytics ga4Analytics) {
        mView = view;
        mAnalyticsService = analyticsService;
        mContentLoader = contentLoader;
        mStoreAnalyticsEventFactory = storeAnalyticsEventFactory;
        mGA4Analytics = ga4Analytics;
    }

    /** Keeps the latest item the screen loaded, which the click events report. */
    void start() {
        mContentDisposable.set(mContentLoader.listenToContent()
                .subscribe(item -> mItem = (ContentHolderInterface) item,
                        RxHelper.errorAction(TAG, "Error listening to item details content")));
    }

    void stop() {
        RxHelper.unsubscribe(mContentDisposable.get());
    }

    void trackCrossSellClicked(CrossSellProducts products) {
        // A tap before any content has loaded is dropped without an event.
        if (mItem == null) {
            return;
        }
        ContentType type = mItem.getContent().getType();
        // Sends the item id, its type as text and the number of editions offered; for three
        // editions, count is "3".
        mAnalyticsService.trackEvent(mStoreAnalyticsEventFactory.createCrossSellClickedEvent(),
                new Pair<>("volumeid", mItem.getId()),
                new Pair<>("contenttype", String.valueOf(type)),
                new Pair<>("count", String.valueOf(products.getCrossSellContents().size())));
        // The GA4 event carries only the content type, turned into text by ContentTypeText.
        mGA4Analytics.trackCrossSellClickedEvent(new ContentTypeText(type, false).getContentType());
    }
}
