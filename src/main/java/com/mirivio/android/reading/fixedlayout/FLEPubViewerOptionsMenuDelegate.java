/*
 * Builds the fixed-layout reader's options menu on top of the shared reader menu and handles its
 * "next book" item. The item shows only when the series-reading debug preference is on and
 * setNextBook has supplied a book. Choosing it opens the series page and reports the event to both
 * analytics trackers. Every other item goes to the base delegate.
 */
package com.mirivio.android.reading.fixedlayout;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.seriesreading.SeriesBook;

public class FLEPubViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate {
    private final DebugPrefs mDebugPrefs;
    private SeriesBook mNextBook;

    FLEPubViewerOptionsMenuDelegate(AbstractContentViewer activity,
                                    Analytics analytics,
                                    Navigation navigation,
                                    DeviceFactory deviceFactory,
                                    DebugPrefs debugPrefs,
                                    GA4Analytics ga4Analytics) {
        super(activity, analytics, navigation, deviceFactory, ga4Analytics);
        mDebugPrefs = debugPrefs;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.flepub_reading_menu, menu);
        // Removed after inflation; removeItem does nothing if no item has that id.
        menu.removeItem(R.id.reading_life_debug_options_menu_item);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem nextBook = menu.findItem(R.id.next_book_menu_item);
        // Visibility is recomputed on each prepare, so a book set later appears the next time the
        // menu is prepared.
        nextBook.setVisible(mDebugPrefs.isSeriesReadingEnabled() && mNextBook != null);
    }

    @Override
    public void onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.next_book_menu_item) {
            // mNextBook is dereferenced without a check, relying on the item being visible only
            // when a next book is set.
            mNavigation.openSeriesReadingPage(content.getId(), mNextBook, activity, null);
            mAnalytics.trackGoToNextSeriesItemPageEvent(
                    content.getId(), Origin.SERIES_READING_OVERFLOW_MENU, mNextBook.getSeriesId());
            mGA4Analytics.trackGoToNextSeriesItemPageEvent(
                    content.getId(), Origin.SERIES_READING_OVERFLOW_MENU, mNextBook.getSeriesId());
        } else {
            super.onOptionsItemSelected(menuItem);
        }
    }
    /**
     * Passing null hides the item on the next menu prepare.
     */
    void setNextBook(SeriesBook nextBook) {
        mNextBook = nextBook;
    }
}
