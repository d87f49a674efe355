/*
 * Drives the My Books shelf through its sort and filter popup and checks the listed titles after
 * each pick. A title sort gives alphabetical order and rewrites the header, then a previews filter
 * narrows that same list to two titles. The filter's expected order relies on the title sort
 * chosen before it.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class SortFilterPopupTest extends LibraryJobTest {
    /** The shelf's sort header opens the sort and filter popup: title sorts the books, previews keeps only the previews. */
    @Test
    public void sortsAndFiltersMyBooksFromItsHeader() throws Exception {
        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        // The later list checks assume the shelf starts with exactly these three titles.
        waitFor(() -> titles(books).size() == 3);

        pickFromPopup(books, main.getString(SortType.BY_TITLE.getDisplayTitle()));
        waitFor(() -> titles(books).equals(Arrays.asList("A Short Guide to Home Bread", "Orbits of Small Moons",
                "The Lighthouse Keeper's Almanac")));
        TextView header = books.gridView.findViewById(R.id.sort_header_textview);
        // The expected header is built from the same format resource and display title, so a
        // changed wording changes both sides.
        assertEquals(main.getString(R.string.sort_by_x_dialog_text, main.getString(SortType.BY_TITLE.getDisplayTitle())),
                header.getText().toString());

        pickFromPopup(books, main.getString(FilterType.PREVIEWS.getDisplayTitleId()));
        waitFor(() -> titles(books).equals(Arrays.asList("Orbits of Small Moons", "The Lighthouse Keeper's Almanac")));
    }
}
