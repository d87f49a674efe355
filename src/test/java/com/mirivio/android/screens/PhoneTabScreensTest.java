package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.screens.phone.DynamicTab;
import com.mirivio.android.screens.phone.SearchPage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.TabPageContextMenu;
import com.mirivio.android.web.WebstoreDefaultSlideout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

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
        searchRowOpensASearchPageThatListsWhatItFinds();
        contextMenuOfALibraryBookOpensItsDetails(main);
        storeRowsOfAListedHeldBookAndABookNotHeld();
    }

    /** A dynamic tab takes its title from the tab arguments it was started with and shows the tab's books. */
    private static void dynamicTabShowsTheTabsDisplayName() throws Exception {
        Intent intent = new Intent().putExtra("TabDisplayName", "New releases").putExtra("TabServerName", "abcdefff-ffff-ffff-ffff-fffffffffffa");
        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, intent).setup().get();
        assertEquals("New releases", tab.getTitle().toString());
        ListView list = tab.findViewById(R.id.tab_list_view);
        waitFor(() -> list.getChildCount() == 3);
        ScreenWalker.assertApart(list);
        assertEquals("Tide Pools in Pictures", ((TextView) list.getChildAt(0)).getText().toString());
    }

    /**
     * The empty library's search row opens the search page, which asks for a query: the platform's search dialog
     * sends the typed query back to the page, the searchable activity on top. "Mara Ellison" lists the author's two
     * books on screen; a result's tap opens its store page, its long press the page's context menu, which lists the
     * book's actions; a word the store finds nothing for says so.
     */
    private static void searchRowOpensASearchPageThatListsWhatItFinds() throws Exception {
        LibraryBase library = Robolectric.buildActivity(LibraryBase.class).setup().get();
        waitFor(() -> library.findViewById(R.id.imr_empty_page_search_row) != null);
        library.findViewById(R.id.imr_empty_page_search_row).performClick();
        ActivityController<SearchPage> controller = Robolectric.buildActivity(SearchPage.class, shadowOf(library).getNextStartedActivity()).setup();
        SearchPage page = controller.get();
        ActivityInfo searchable = page.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEARCH).setPackage(page.getPackageName()),
                PackageManager.GET_META_DATA).stream().map(r -> r.activityInfo).filter(a -> a.name.equals(SearchPage.class.getName())).findFirst().get();
        assertTrue(searchable.metaData.containsKey("android.app.searchable"));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, searchable.launchMode);

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Mara Ellison"));
        TextView header = page.findViewById(R.id.search_query);
        assertEquals(page.getString(R.string.search_results) + " \"Mara Ellison\"", header.getText().toString());
        ListView list = page.findViewById(R.id.tab_list_view);
        waitFor(() -> list.getChildCount() == 2 && !page.isContentLoading());
        ScreenWalker.assertApart(header, list);
        assertEquals(View.GONE, page.findViewById(R.id.progress_small).getVisibility());
        assertEquals("The Lighthouse Keeper's Almanac", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Salt and Signal", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("b0000002-0000-4000-8000-000000000002", shadowOf(page).getNextStartedActivity().getStringExtra("ContentID"));
        assertTrue(list.getChildAt(1).performLongClick());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TabPageContextMenu && ShadowDialog.getLatestDialog().isShowing());
        // a priced store book's actions, one under another; its store page entry opens that page
        TabPageContextMenu menu = (TabPageContextMenu) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = {R.id.tab_page_context_menu_buy, R.id.tab_page_context_menu_book_page_info_from_store, R.id.tab_page_context_menu_enter_book_review};
        ViewGroup actions = menu.findViewById(R.id.bookactions_menu_list);
        assertEquals(Arrays.stream(rows).boxed().collect(Collectors.toList()), IntStream.range(0, actions.getChildCount())
                .mapToObj(actions::getChildAt).filter(View::isShown).map(View::getId).collect(Collectors.toList()));
        ScreenWalker.assertApart(Arrays.stream(rows).mapToObj(menu::findViewById).toArray(View[]::new));
        View fromStore = menu.findViewById(R.id.tab_page_context_menu_book_page_info_from_store);
        assertEquals(page.getString(R.string.tab_page_context_menu_book_page_info_from_store),
                ((TextView) fromStore.findViewById(R.id.setting_list_item_text)).getText().toString());
        fromStore.performClick();
        assertEquals("b0000002-0000-4000-8000-000000000002", shadowOf(page).getNextStartedActivity().getStringExtra("ContentID"));
        assertFalse(menu.isShowing());

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "qqqzzz"));
        String nothingFound = page.getString(R.string.no_search_results);
        waitFor(() -> nothingFound.equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 0);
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

    /**
     * On a store list that carries no cross revision ids (Featured: Salt and Signal, then the held A Short Guide to
     * Home Bread), "Book info in store" opens the held book's details with its library copy's id, and "Buy now" opens
     * the purchase page of the book not held.
     */
    private static void storeRowsOfAListedHeldBookAndABookNotHeld() throws Exception {
        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, new Intent().putExtra("TabServerName", "abcdefff-ffff-ffff-ffff-fffffffffffc")).setup().get();
        ListView list = tab.findViewById(R.id.tab_list_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("A Short Guide to Home Bread", ((TextView) list.getChildAt(1)).getText().toString());

        assertTrue(list.getChildAt(1).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_page_context_menu_book_page_info_from_store).performClick();
        Intent details = shadowOf(tab).getNextStartedActivity();
        assertEquals(ItemDetailsBookActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("c7000003-0000-4000-8000-000000000003", details.getStringExtra("CrossRevisionId"));
        Robolectric.buildActivity(ItemDetailsBookActivity.class, details).create();

        assertTrue(list.getChildAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_page_context_menu_buy).performClick();
        // the host keeps one list of the screens the whole app started and hands out the latest first, so a screen
        // started before or after the purchase page could be read in its place: take the purchase page from the list
        AtomicReference<Intent> purchase = new AtomicReference<>();
        waitFor(() -> {
            for (Intent next; purchase.get() == null && (next = shadowOf(tab).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && WebstoreDefaultSlideout.class.getName().equals(next.getComponent().getClassName())) {
                    purchase.set(next);
                }
            }
            return purchase.get() != null;
        });
        assertTrue(purchase.get().getBooleanExtra("IS_PURCHASE", false));
        assertEquals("b0000002-0000-4000-8000-000000000002", purchase.get().getStringExtra("ContentID"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
