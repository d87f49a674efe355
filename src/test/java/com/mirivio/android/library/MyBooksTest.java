package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.web.WishlistFragment;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/** The main screen's bottom tabs, as a signed-in user with synced books reaches them. */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class MyBooksTest {
    private static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";
    private static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String OTHER_BOOK = "b0000004-0000-4000-8000-000000000004";

    private MainNavActivity main;

    /** A new user whose library holds three of the store's books, synced to this device. */
    @Before
    public void signedInWithSyncedBooks() throws Exception {
        AppProcess.restart();
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier method stays cached
        main = SignIn.newUser();
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        waitFor(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() && !sync.isSyncInProgress());
        for (String id : List.of(FREE_BOOK, PRICED_BOOK, OTHER_BOOK)) {
            assertTrue(Application.getAppComponent().oneStore().addNewLibraryItem(id));
        }
        sync.doLibrarySyncIfPossible(true);
        waitFor(() -> Application.getAppComponent().contentProvider().getLibraryItem(OTHER_BOOK) != null && !sync.isSyncInProgress());
    }

    /** Each bottom tab opens its screen: the live search finds a library book or says it found none, My Books lists the books, the wishlist its page. */
    @Test
    public void bottomTabsOpenTheirScreens() throws Exception {
        LiveSearchFragment search = tab(R.id.search, LiveSearchFragment.class);
        RecyclerView results = search.requireView().findViewById(R.id.live_search_list_view);
        search.onQueryTextChange("bread");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        search.onQueryTextChange("zeppelin");
        TextView noResults = search.requireView().findViewById(R.id.live_search_empty_state_text);
        waitFor(() -> results.getAdapter().getItemCount() == 0 && noResults.isShown());
        assertEquals(main.getString(R.string.live_search_no_results), noResults.getText().toString());

        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        waitFor(() -> titles(books).size() == 3);
        assertTrue("the shelf is laid out on the screen", books.gridView.getHeight() > 0);

        // the stand-in's account has Google's tax rules off: the wishlist tab is the store's wishlist page
        tab(R.id.wishlist, WishlistFragment.class);

        tab(R.id.home, Fragment.class);
    }

    /** Taps a bottom tab; the main screen swaps in that tab's fragment itself, starting no screen. */
    private <T extends Fragment> T tab(int item, Class<T> type) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null);
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static ShelfFragment booksShelf(MyBooksFragment myBooks) throws Exception {
        waitFor(() -> myBooks.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BooksCardViewShelfFragment));
        ShelfFragment books = (ShelfFragment) myBooks.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BooksCardViewShelfFragment).findFirst().get();
        waitFor(() -> books.gridView != null && books.gridView.getAdapter() != null);
        return books;
    }

    /** The titles the shelf's grid holds, in its order. */
    private static List<String> titles(ShelfFragment shelf) {
        List<Object> data = ((LibraryGridViewAdapter) shelf.gridView.getAdapter()).getData();
        return data.stream().map(i -> ((ContentHolderInterface) i).getContent().getTitle()).collect(Collectors.toList());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 120 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertTrue("timed out", condition.call());
    }
}
