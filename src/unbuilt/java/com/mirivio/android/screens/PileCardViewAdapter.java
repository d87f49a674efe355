package com.mirivio.android.screens;

import android.app.Activity;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.download.DownloadClickHandler;
import com.mirivio.android.library.LibraryBooksCardViewAdapter;

class PileCardViewAdapter extends LibraryBooksCardViewAdapter {

    /**
     * Decides which tab, if any, a successful open is reported under.
     */
    private final AnalyticsConstants.ItemClickedOrigin mItemClickedOriginOrigin;

    PileCardViewAdapter(Activity page, AnalyticsConstants.ItemClickedOrigin itemClickedOriginOrigin) {
        super(page, null);
        this.mItemClickedOriginOrigin = itemClickedOriginOrigin;
    }

    @Override
    protected DownloadClickHandler getItemViewClickHandler(ContentHolderInterface item) {
        // A new handler per item, which wraps opening to add analytics.
        return new DownloadClickHandler() {
            @Override
            protected boolean openVolume(String volumeID, Activity activity) {
                boolean isOpened = super.openVolume(volumeID, activity);

                // Tracking happens only when the volume actually opened. Origins other than the
                // three listed cases record nothing.
                if (isOpened) {
                    // Switching on a null origin throws NullPointerException, so the origin passed
                    // to the constructor must be non-null.
                    switch (mItemClickedOriginOrigin) {
                        case AUTHORS_TAB: {
                            Analytics.trackItemClicked(volumeID, AnalyticsConstants.ItemClickedOrigin.AUTHORS_TAB);
                            break;
                        }
                        case SERIES_TAB: {
                            Analytics.trackItemClicked(volumeID, AnalyticsConstants.ItemClickedOrigin.SERIES_TAB);
                            break;
                        }
                        case MAGAZINES_TAB: {
                            Analytics.trackItemClicked(volumeID, AnalyticsConstants.ItemClickedOrigin.MAGAZINES_TAB);
                            break;
                        }
                    }
                }

                return isOpened;
            }
        };
    }
}
