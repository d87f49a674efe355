/*
 * Card adapter for the pile screen that adds analytics to item opening. Each item's click handler
 * first lets the default handler open the volume, then, only when that succeeded, reports an item
 * click event tagged with the origin the screen was launched from and the item's content type. The
 * origin is fixed at construction and shared by every card.
 */
package com.mirivio.android.screens;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.ItemClickedEvent;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.download.DownloadClickHandler;
import com.mirivio.android.library.LibraryBooksCardViewAdapter;

class PileCardViewAdapter extends LibraryBooksCardViewAdapter {

    /**
     * The launch origin given by PileActivity; it selects which analytics value accompanies each
     * opened item.
     */
    private final AnalyticsConstants.ItemClickedOrigin mItemClickedOriginOrigin;

    PileCardViewAdapter(Activity page, AnalyticsConstants.ItemClickedOrigin itemClickedOriginOrigin) {
        super(page, null);
        this.mItemClickedOriginOrigin = itemClickedOriginOrigin;
    }

    @Override
    protected DownloadClickHandler getItemViewClickHandler(final ContentHolderInterface item) {
        return new DownloadClickHandler() {
            @Override
            protected boolean openVolume(String volumeID, Activity activity) {
                // Opening is left to the default handler, and its result is returned unchanged so
                // callers see the same outcome.
                boolean isOpened = super.openVolume(volumeID, activity);

                if (isOpened) {
                    // Only the authors, series and magazines origins send an event; any other
                    // origin opens the item without tracking. Each case passes the origin's
                    // analytics value and the type string taken from the second element of the
                    // printed ContentTypeAttr pair.
                    switch (mItemClickedOriginOrigin) {
                        case AUTHORS_TAB: {
                            Application.getAppComponent().analytics().trackItemClicked(new ItemClickedEvent(volumeID, getScreen(),
                                    AnalyticsConstants.ItemClickedOrigin.AUTHORS_TAB.getAnalyticsValue(), (String) new ContentTypeAttr(item.getContent().getType(), false).print().second));
                            break;
                        }
                        case SERIES_TAB: {
                            Application.getAppComponent().analytics().trackItemClicked(new ItemClickedEvent(volumeID, getScreen(),
                                    AnalyticsConstants.ItemClickedOrigin.SERIES_TAB.getAnalyticsValue(), (String) new ContentTypeAttr(item.getContent().getType(), false).print().second));
                            break;
                        }
                        case MAGAZINES_TAB: {
                            Application.getAppComponent().analytics().trackItemClicked(new ItemClickedEvent(volumeID, getScreen(),
                                    AnalyticsConstants.ItemClickedOrigin.MAGAZINES_TAB.getAnalyticsValue(), (String) new ContentTypeAttr(item.getContent().getType(), false).print().second));
                            break;
                        }
                    }
                }

                return isOpened;
            }
        };
    }
}
