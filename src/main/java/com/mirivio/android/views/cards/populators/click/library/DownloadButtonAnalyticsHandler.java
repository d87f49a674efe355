/*
 * Records a paused-download action on a library item through two analytics channels.
 * trackPauseDownloadAttribute first gathers volume id, content type, Wi-Fi state, view type, book
 * size and monetization into an AnalyticsAttributes bag and sends it with the pause-download event
 * from the event factory. It then derives monetization, book size and Wi-Fi state as plain strings
 * and sends them, with the view type, id and content type, to the GA4 tracker.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.MonetizationText;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.library.item.LibraryItem;

public class DownloadButtonAnalyticsHandler {

    private final AnalyticsService mService;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final IsOnWifiAttr mIsOnWifi;
    private final BookSizeAttrFactory mBookSize;
    private final GA4Analytics mGA4Analytics;

    /**
     * The Wi-Fi attribute is a single injected instance reused on every call, while the book-size
     * factory builds a new attribute for each item.
     */
    DownloadButtonAnalyticsHandler(AnalyticsService service, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, IsOnWifiAttr isOnWifi, BookSizeAttrFactory bookSize, GA4Analytics ga4Analytics) {
        this.mService = service;
        this.mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        this.mIsOnWifi = isOnWifi;
        this.mBookSize = bookSize;
        this.mGA4Analytics = ga4Analytics;
    }

    void trackPauseDownloadAttribute(LibraryItem item, String viewType){
        // A new attribute bag per call keeps attributes from one tracked event out of the next.
        AnalyticsAttributes attrs = new AnalyticsAttributes();
        attrs.accept(
                new VolumeIdAttr(item.getId()),
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()), mIsOnWifi, new ViewTypeAttr(viewType),
                mBookSize.create(item),
                new MonetizationAttr(item)
        );
        // Sent before the GA4 event, so if this call throws, the GA4 event for the same pause is
        // not sent.
        mService.trackEvent(mLibraryAnalyticsEventFactory.createPauseDownloadEvent(), attrs.print());

        String monetization = new MonetizationText(item).getMonetization();
        // Book size and Wi-Fi state are read through the same print() output the attribute bag
        // uses, taking its second element as the value, so both channels report matching values.
        String bookSize = mBookSize.create(item).print().second;
        String isOnWifi = mIsOnWifi.print().second;
        mGA4Analytics.trackPauseDownloadEvent(viewType, item.getId(), monetization, bookSize, isOnWifi, item.getContent().getType());
    }
}
