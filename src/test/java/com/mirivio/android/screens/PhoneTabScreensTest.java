package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.content.Content;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.screens.phone.DynamicTab;
import com.mirivio.android.screens.phone.SearchPage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Phone tab pages of another version brought back from src/unbuilt, started as declared in the manifest: each opens
 * for a signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class PhoneTabScreensTest {

    @Test
    public void phoneTabPagesOpenForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        dynamicTabShowsTheTabsDisplayName();
        searchPageShowsTheQueryAndTellsWhenNothingIsFound();
        contextMenuOfALibraryBookOpensItsDetails(main);
    }

    /** A dynamic tab takes its title from the tab arguments it was started with. */
    private static void dynamicTabShowsTheTabsDisplayName() {
        Intent intent = new Intent().putExtra("TabDisplayName", "New releases").putExtra("TabServerName", "new");
        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, intent).setup().get();
        assertEquals("New releases", tab.getTitle().toString());
    }

    /**
     * A SEARCH intent shows its query in the header and asks the store: "Keeper" lists the two catalogue books
     * that hold the word; a word the store finds nothing for says so.
     */
    private static void searchPageShowsTheQueryAndTellsWhenNothingIsFound() throws Exception {
        SearchPage page = Robolectric.buildActivity(SearchPage.class,
                new Intent(Intent.ACTION_SEARCH).putExtra("query", "Keeper")).setup().get();
        TextView header = page.findViewById(R.id.search_query);
        assertEquals(page.getString(R.string.search_results) + " \"Keeper\"", header.getText().toString());
        BaseContentListAdapter results = page.listController.getListAdapter(LibraryListType.BOOKS.name());
        waitFor(() -> results.getCount() == 2 && !page.isContentLoading());
        assertEquals("The Lighthouse Keeper's Almanac", ((Content) results.getItem(0)).getTitle());
        assertTrue(new String(Files.readAllBytes(Paths.get("target/store-server.log"))).contains("/v1/tabs/Search"));

        Robolectric.buildActivity(SearchPage.class, new Intent(Intent.ACTION_SEARCH).putExtra("query", "qqqzzz")).setup();
        String nothingFound = page.getString(R.string.no_search_results);
        waitFor(() -> nothingFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The "book page info" entry of a tab page's context menu opens the details of a book in the library. */
    private static void contextMenuOfALibraryBookOpensItsDetails(MainNavActivity main) throws Exception {
        String book = "b0000003-0000-4000-8000-000000000003";
        List<Integer> results = new CopyOnWriteArrayList<>();
        Volume volume = new Volume();
        volume.setId(book);
        BookAdder.INSTANCE.addBookWith3gConfirmationDialog(new AddContentContextBuilder(main, volume, 3)
                .handler(new Handler(Looper.getMainLooper(), message -> results.add(message.what))).build());
        waitFor(() -> !results.isEmpty() && Application.getAppComponent().contentProvider().getLocalContent(book) != null);

        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, new Intent().putExtra("TabServerName", "new")).setup().get();
        ((TabPageContextMenuDelegate) tab.getContextMenuDelegate()).handleContextMenuItemClick(R.id.tab_page_context_menu_book_page_info, book);
        Intent details = shadowOf(tab).getNextStartedActivity();
        assertEquals("c7000003-0000-4000-8000-000000000003", details.getStringExtra("CrossRevisionId"));
        assertEquals(ItemDetailsBookActivity.class.getName(), details.getComponent().getClassName());
        Robolectric.buildActivity(ItemDetailsBookActivity.class, details).create();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
