/*
 * Checks that the bottom navigation bar appears on two screens: a collection opened from the
 * Shelves list, and a book's details opened from that collection. Each screen is built from the
 * intent that the previous screen's action started, so the intent carries the app's own extras.
 * The details screen of this book also has to show the empty related-reads text.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class CollectionScreenTest extends LibraryJobTest {
    /**
     * A collection's screen, opened from the Shelves tab, and a book's details opened from it end on the bottom bar
     * with its items; the details of a book with no related reads say so.
     */
    @Test
    public void collectionAndDetailsScreensShowTheBottomBar() throws Exception {
        // The collection is created first so the shelf list has an entry at position 0 to click.
        tags().newShelf("Beach reads", Collections.singleton(FREE_BOOK), null);
        MyBooksFragment myBooks = tab(R.id.my_books, MyBooksFragment.class);
        // The list view exists only once the fragment's view is built, hence the wait.
        waitFor(() -> myBooks.getView().findViewById(R.id.custom_shelf_list) != null);
        ((ListView) myBooks.getView().findViewById(R.id.custom_shelf_list)).performItemClick(null, 0, 0);
        // The item click starts an activity instead of showing one, so its intent is taken from
        // the main screen and built here.
        ShelfFragmentActivity shelf = Robolectric.buildActivity(ShelfFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertBottomBar(shelf);

        Application.getAppComponent().navigationHelper().goToNativeInformationPage(shelf, FREE_BOOK, false, ContentType.Volume,
                "c7000003-0000-4000-8000-000000000003", "ItemDetails", Origin.NOT_APPLICABLE);
        Activity details = Robolectric.buildActivity(ItemDetailsBookActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        assertBottomBar(details);
        TextView noRelated = details.findViewById(R.id.item_details_related_reads_empty_state);
        // The empty state shows only after related reads have loaded, so it is polled.
        waitFor(() -> noRelated.isShown());
        assertEquals(details.getString(R.string.related_reads_empty_state), noRelated.getText().toString());
    }

    /**
     * Idling the main looper first lets pending layout run, so the height check sees a measured
     * bar; the bar must have exactly four items.
     */
    private static void assertBottomBar(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView bar = screen.findViewById(R.id.bottom_navigation);
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertEquals(4, bar.getMenu().size());
    }
}
