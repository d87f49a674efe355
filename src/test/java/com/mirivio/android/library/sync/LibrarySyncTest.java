package com.mirivio.android.library.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Library sync (GET v1/library/sync, its sync token and "continue" paging) through the app's LibrarySyncManager. */
// The signed-in test runs first: an app started by an earlier test in this JVM leaves static state behind that keeps
// a later start from the welcome screen (SignIn).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(HostRunner.class)
public class LibrarySyncTest {
    static final String[] PRODUCTS = {"b0000001-0000-4000-8000-000000000001", "b0000002-0000-4000-8000-000000000002",
            "b0000003-0000-4000-8000-000000000003", "b0000004-0000-4000-8000-000000000004",
            "a0000001-0000-4000-8000-000000000001", "d0000001-0000-4000-8000-000000000001"};
    static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";

    /**
     * The user's library grows at the store (six items, five collections: more than one sync page); the app's next
     * sync follows the "continue" pages and stores all of it locally. An unforced sync right after is too soon.
     */
    @Test
    public void syncBringsTheStoreLibraryIntoTheLocalLibrary() throws Exception {
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier test stays cached
        SignIn.newUser();
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        await(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() && !sync.isSyncInProgress());
        OneStore store = Application.getAppComponent().oneStore();
        for (String id : PRODUCTS) {
            assertTrue(store.addNewLibraryItem(id));
        }
        for (int i = 1; i <= 5; i++) {
            Tag tag = new Tag();
            tag.mName = "Shelf " + i;
            assertNotNull(store.addNewTag(tag));
        }
        long requestsBefore = syncRequests();

        List<LibrarySyncStatus> statuses = watch(sync);
        sync.doLibrarySyncIfPossible(true);
        await(() -> statuses.contains(LibrarySyncStatus.SYNC_FINISHED_SUCCESS));

        assertTrue("the sync follows the continue page", syncRequests() - requestsBefore >= 2);
        SaxLiveContentProvider library = Application.getAppComponent().contentProvider();
        for (String id : PRODUCTS) {
            assertNotNull(id + " is in the local library", library.getLibraryItem(id));
        }
        LibraryItem free = library.getLibraryItem(FREE_BOOK);
        assertFalse("a free book is owned in full", free.isPreview());
        assertTrue("a priced book added without payment is a preview", library.getLibraryItem(PRODUCTS[0]).isPreview());
        assertTrue("the last page's collection is stored", tags().getCustomShelvesNames().contains("Shelf 5"));

        long requestsAfter = syncRequests();
        LibrarySyncEvent tooSoon = sync.doLibrarySyncIfPossible(false).timeout(30, TimeUnit.SECONDS).blockingFirst();
        assertEquals(LibrarySyncStatus.SYNC_FINISHED_CANCELED, ((LibrarySyncStatusChangedEvent) tooSoon).get());
        assertEquals("a sync too soon asks nothing", requestsAfter, syncRequests());
    }

    /** Without a signed-in user no sync runs: a forced sync reports an error (the failure toast), an unforced one is cancelled. */
    @Test
    public void unsignedUserSyncIsRefused() throws Exception {
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier test stays cached
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        assertTrue(Application.getAppComponent().userProvider().isAnonymousUser());
        LibrarySyncEvent forced = sync.doLibrarySyncIfPossible(true).blockingFirst();
        LibrarySyncEvent unforced = sync.doLibrarySyncIfPossible(false).blockingFirst();
        assertEquals(LibrarySyncStatus.SYNC_FINISHED_ERROR, ((LibrarySyncStatusChangedEvent) forced).get());
        assertEquals(LibrarySyncStatus.SYNC_FINISHED_CANCELED, ((LibrarySyncStatusChangedEvent) unforced).get());
        assertFalse(sync.isSyncInProgress());
    }

    /** The app's collections provider, the one its dependency graph injects into the collection screens. */
    static TagsProvider tags() throws Exception {
        Object component = Application.getAppComponent();
        Field field = component.getClass().getDeclaredField("tagsProvider");
        field.setAccessible(true);
        Object provider = field.get(component);
        return (TagsProvider) provider.getClass().getMethod("get").invoke(provider);
    }

    static List<LibrarySyncStatus> watch(LibrarySyncManager sync) {
        List<LibrarySyncStatus> statuses = new CopyOnWriteArrayList<>();
        sync.subscribeToEvents().subscribe(event -> {
            if (event instanceof LibrarySyncStatusChangedEvent) {
                statuses.add(((LibrarySyncStatusChangedEvent) event).get());
            }
        });
        return statuses;
    }

    static long syncRequests() throws Exception {
        return Files.readAllLines(Path.of("target/store-server.log")).stream().filter(l -> l.contains("/v1/library/sync")).count();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
