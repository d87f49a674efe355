/*
 * Starts this package's LibraryBase with no extras for the signed-in user and checks its first
 * pager page: its header carries the all-shelf title, and its list's adapter ends up with the
 * three synced books.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.views.LibraryListHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The library screen of another version (library.LibraryBase), started as declared in the manifest for a signed-in
 * user with synced books: its first shelf is the whole library, and it shows the synced books.
 */
@RunWith(HostRunner.class)
public class OlderLibraryScreenTest extends LibraryJobTest {

    @Test
    public void libraryScreenShowsTheSyncedBooks() throws Exception {
        LibraryBase library = Robolectric.buildActivity(LibraryBase.class).setup().get();
        ViewPager pager = library.findViewById(R.id.view_pager);
        // The pager is polled until its adapter has a page.
        waitFor(() -> pager.getAdapter().getCount() > 0);

        // Page 0 is read directly; the header title check confirms it is the all-books shelf
        // before its items are counted.
        View allShelf = ((DynamicPagerAdapter) pager.getAdapter()).getViewAtPosition(0);
        assertEquals(library.getString(R.string.library_subnav_shelf_all),
                ((LibraryListHeader) allShelf.findViewById(R.id.header)).getTitle());
        LibraryGridViewAdapter grid = (LibraryGridViewAdapter)
                ((androidx.recyclerview.widget.RecyclerView) allShelf.findViewById(R.id.list)).getAdapter();
        waitFor(() -> grid.getData().size() == 3);
        List<String> ids = ((List<Object>) grid.getData()).stream()
                .map(i -> ((ContentHolderInterface) i).getId()).collect(Collectors.toList());
        // With exactly three items, containing all three ids means the list holds those books and
        // nothing else.
        assertTrue(ids.containsAll(List.of(FREE_BOOK, PRICED_BOOK, OTHER_BOOK)));
    }
}
