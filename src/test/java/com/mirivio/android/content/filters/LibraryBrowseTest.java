/*
 * Checks the library's shelf, sorts and filters, both against books and entitlements saved in the
 * app's local stores and against items built directly. Each test either saves volumes and
 * entitlements through the app component's providers and reads the shelf back, or builds
 * LibraryItem objects from the same helpers and runs sorts and filters over them. Expected orders
 * are written as lists of content ids, so one assertEquals compares a whole order. The item helper
 * pairs a book and an entitlement made from the same id.
 */
package com.mirivio.android.content.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Browsing the local library: its books shelf from the local database, sorted and filtered (no network). */
@RunWith(HostRunner.class)
public class LibraryBrowseTest {

    /** The books tab lists the stored books from the local database, sorted by title or date added, and filtered to previews. */
    @Test
    public void booksTabListsSortsAndFiltersTheStoredBooks() {
        AppComponent app = Application.getAppComponent();
        // The titles make the title order (v2, v3, v1) differ from both the save order and the
        // date order.
        List<Volume> books = Arrays.asList(book("v1", "Salt and Signal"), book("v2", "A Short Guide to Home Bread"),
                book("v3", "Orbits of Small Moons"));
        app.contentProvider().saveContents(books);
        // Dates added of 3000, 1000 and 2000 give the newest-first order v1, v3, v2, and only v3
        // is a preview.
        app.entitlementsProvider().saveEntitlements(Arrays.asList(entitlement("v1", ReadableEntitlementAccessibility.Full, 3000L),
                entitlement("v2", ReadableEntitlementAccessibility.Full, 1000L), entitlement("v3", ReadableEntitlementAccessibility.Preview, 2000L)));

        // The shelf is copied into an ArrayList because the sorts below reorder the list in place
        // and the assertions read that same list.
        List<ContentHolderInterface> shelf = new ArrayList<>(app.contentProvider().getLibraryItems(
                app.contentProvider().getShelfContents(LibraryListType.BOOKS_TAB, null)));
        SortType.BY_TITLE.sort(shelf);
        assertEquals(Arrays.asList("v2", "v3", "v1"), ids(shelf));
        SortType.BY_DATE_ADDED_NEW_TO_OLD.sort(shelf);
        assertEquals(Arrays.asList("v1", "v3", "v2"), ids(shelf));

        ContentHolderFilter previews = new PreviewsFilter(app.subscriptionProvider());
        // Only v3 is kept, as the one entitlement with Preview accessibility.
        assertEquals(Arrays.asList("v3"), ids(shelf.stream().filter(previews::filter).collect(Collectors.toList())));
    }

    /** Dates sort newest or oldest first, undated items last either way, equal dates by title. */
    @Test
    public void dateSortsPutUndatedItemsLastAndTiesByTitle() {
        // Alpha and Bravo share date 500 to test the title tie-break, and the null date leaves u
        // undated.
        List<ContentHolderInterface> items = new ArrayList<>(Arrays.asList(item("u", "Undated", ReadableEntitlementAccessibility.Full, null),
                item("b", "Bravo", ReadableEntitlementAccessibility.Full, 500L), item("a", "Alpha", ReadableEntitlementAccessibility.Full, 500L),
                item("n", "New", ReadableEntitlementAccessibility.Full, 900L)));
        SortType.BY_DATE_ADDED_NEW_TO_OLD.sort(items);
        // Newest first gives n (900), then a and b at 500 in title order, then u.
        assertEquals(Arrays.asList("n", "a", "b", "u"), ids(items));
        SortType.BY_DATE_ADDED_OLD_TO_NEW.sort(items);
        // Oldest first still keeps the tie in title order (a before b) and u at the end, so
        // undated items are not simply reversed to the front.
        assertEquals(Arrays.asList("a", "b", "n", "u"), ids(items));
        assertEquals("an unknown stored sort is by recently read", SortType.BY_RECENTLY_READ, SortType.fromInt(42));
    }

    /** Reading filters count only whole books (a preview is neither unread nor finished); purchased means owned in Full. */
    @Test
    public void readingFiltersLeaveOutPreviewsAndPurchasedNeedsFull() {
        // This one FilterUtils instance backs both reading filters below.
        FilterUtils whole = new FilterUtils(Application.getAppComponent().subscriptionProvider());
        LibraryItem finished = item("f", "Finished", ReadableEntitlementAccessibility.Full, 1L);
        finished.setReadingStatus(ReadingStatus.Finished);
        LibraryItem unread = item("r", "Ready", ReadableEntitlementAccessibility.Full, 1L);
        unread.setReadingStatus(ReadingStatus.ReadyToRead);
        LibraryItem preview = item("p", "Preview", ReadableEntitlementAccessibility.Preview, 1L);
        // The preview is ReadyToRead like the unread book, so its absence from the unread result
        // comes from its accessibility alone.
        preview.setReadingStatus(ReadingStatus.ReadyToRead);
        LibraryItem subscribed = item("s", "Subscribed", ReadableEntitlementAccessibility.Subscribed, 1L);
        // Subscribed passes the reading filters but is not owned, which is what separates them
        // from PurchasedFilter.
        subscribed.setReadingStatus(ReadingStatus.ReadyToRead);
        List<ContentHolderInterface> all = Arrays.asList(finished, unread, preview, subscribed);

        assertEquals(Arrays.asList("f"), kept(new FinishedFilter(whole), all));
        assertEquals(Arrays.asList("r", "s"), kept(new UnreadFilter(whole), all));
        // Only the two Full items pass; Preview and Subscribed do not.
        assertEquals(Arrays.asList("f", "r"), kept(new PurchasedFilter(), all));
    }

    /** Removing the short-cover entitlements reports their content ids and takes them out of the library. */
    @Test
    public void shortCoverCleanupReportsContentIdsAndLeavesTheLibrary() {
        AppComponent app = Application.getAppComponent();
        ReadableEntitlement shortCover = entitlement("sc1", ReadableEntitlementAccessibility.Preview, 1000L);
        // Only mId gets the prefixed form; mRevisionId stays "sc1", which is the content id the
        // deletion is expected to report.
        shortCover.mId = "Shortcoverssc1";
        app.entitlementsProvider().saveEntitlements(Arrays.asList(shortCover));

        assertEquals(Arrays.asList("sc1"), new ArrayList<>(app.entitlementsProvider().deleteShortCoverEntitlementsAndReturnContentIds()));
        // Looked up by content id after the delete, the entitlement is gone.
        assertNull(app.entitlementsProvider().getEntitlementByContentId("sc1"));
    }

    /**
     * Returns the ids of the items the filter keeps, in their input order.
     */
    private static List<String> kept(ContentHolderFilter filter, List<ContentHolderInterface> items) {
        return ids(items.stream().filter(filter::filter).collect(Collectors.toList()));
    }

    /**
     * Maps items to their ids so that whole orders can be compared in one assertion.
     */
    private static List<String> ids(List<ContentHolderInterface> items) {
        return items.stream().map(ContentHolderInterface::getId).collect(Collectors.toList());
    }

    /**
     * Builds a volume with only its id, title, author and language set.
     */
    private static Volume book(String id, String title) {
        Volume volume = new Volume();
        volume.setId(id);
        volume.setTitle(title);
        volume.setAuthor("Mara Ellison");
        volume.setLanguage("en");
        return volume;
    }

    /**
     * Puts the same id in mId and mRevisionId, and added may be null for an undated entitlement.
     * Every entitlement is active, purchased, not removed and not locked, so only accessibility
     * and date vary between items.
     */
    private static ReadableEntitlement entitlement(String id, ReadableEntitlementAccessibility accessibility, Long added) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        entitlement.mId = id;
        entitlement.mRevisionId = id;
        entitlement.mCrossRevisionId = "cross-" + id;
        entitlement.mAccessibility = accessibility;
        entitlement.mOriginCategory = OriginCategory.Purchased;
        entitlement.mDateCreated = added;
        entitlement.mIsRemoved = false;
        entitlement.mIsLocked = false;
        entitlement.mStatus = ReadableEntitlementStatus.Active;
        return entitlement;
    }

    /**
     * Pairs a book and an entitlement made from one id, so the library item gets matching ids.
     */
    private static LibraryItem item(String id, String title, ReadableEntitlementAccessibility accessibility, Long added) {
        return LibraryItem.createLibraryItem(book(id, title), entitlement(id, accessibility, added), null, 0L);
    }
}
