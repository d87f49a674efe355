/*
 * Checks My Books' list view for a previewed book: once the shelf holds the three synced books,
 * the view-type menu item is clicked, and the test waits until that book's card shows the preview
 * label in its source text.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class ListViewCardTest extends LibraryJobTest {
    /** Switched to the list view from the menu, My Books' card of a previewed book (the newest, on top) says it is a preview. */
    @Test
    public void listViewSaysABookIsAPreview() throws Exception {
        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        waitFor(() -> titles(books).size() == 3);
        shadowOf(main).clickMenuItem(R.id.toggle_library_view_type_menu_item);

        LibraryItem previewed = Application.getAppComponent().contentProvider().getLibraryItem(OTHER_BOOK);
        // Pins the precondition: the label check means something only if OTHER_BOOK is a preview.
        assertTrue(previewed.isPreview());
        String preview = main.getString(R.string.preview_upper);
        // The card is looked up afresh on each check; a missing card or a hidden source text
        // counts as not yet.
        waitFor(() -> {
            View card = findCard(books, previewed.getContent().getTitle());
            TextView source = card == null ? null : card.findViewById(R.id.content_source_text);
            return source != null && source.isShown() && preview.contentEquals(source.getText());
        });
    }
}
