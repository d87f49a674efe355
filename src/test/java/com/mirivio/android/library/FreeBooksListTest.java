/*
 * Checks that the native store list opened for the free-ebooks category fills its grid. The
 * navigation helper starts the list from the signed-in main screen with the free-books title and
 * page view, Robolectric builds that activity from the intent it recorded, and the test passes
 * once the grid's adapter holds an item.
 */
package com.mirivio.android.library;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class FreeBooksListTest extends LibraryJobTest {
    /** Home's free-books "see more" opens the native free-books list, which lists the store's free book. */
    @Test
    public void freeBooksListListsTheStoresFreeBooks() throws Exception {
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(main, Category.FREE_EBOOKS.getCategoryId(),
                main.getString(R.string.carousel_title_free_books), AnalyticsPageView.FREE_BOOKS);
        // Robolectric only records a started activity, so the list runs only when built from that
        // recorded intent.
        NativeStoreTabActivity list = Robolectric.buildActivity(NativeStoreTabActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.grid_view);
        // A grid with no adapter yet counts as not ready rather than as a failure.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
    }
}
