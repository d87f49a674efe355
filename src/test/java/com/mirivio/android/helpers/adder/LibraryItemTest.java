/*
 * Signs in a fresh user and waits for the first library sync. It then drives BookAdder and the
 * content provider directly, checking both the local library item and the store's request log.
 * Each add's result arrives as a message on a main-looper Handler and is collected into a
 * thread-safe list, one entry per add, in order. The removal steps depend on order: the priced
 * book is first deleted at the store through oneStore, so the provider's own removal is then
 * refused and the local copy stays.
 */
package com.mirivio.android.helpers.adder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Adding a store item to the library (BookAdder: POST v1/library/{ProductId}, then a sync), its reading state
 * (PUT v1/library/{id}/state), archiving it and removing it (DELETE v1/library/{EntitlementId}).
 */
@RunWith(HostRunner.class)
public class LibraryItemTest {
    /**
     * The ids must be a free and a priced store item, because the adds below expect a full copy
     * for the first and a preview for the second.
     */
    static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";
    static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";

    /**
     * A free book is added in full, a priced one as a preview; the finished book's reading state reaches the store;
     * archiving keeps the book in the library; removing it leaves the library here and at the store, and a removal
     * the store refuses keeps the local book.
     */
    @Test
    public void addReadArchiveAndRemoveABook() throws Exception {
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier test stays cached
        MainNavActivity main = SignIn.newUser();
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        // Waits until a sync has completed and none is running, so the adds below do not overlap
        // the sign-in's sync.
        await(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() && !sync.isSyncInProgress());
        SaxLiveContentProvider library = Application.getAppComponent().contentProvider();

        List<Integer> results = new CopyOnWriteArrayList<>();
        // The callback records each message's what code and returns true to mark it handled. The
        // list is copy-on-write because the test thread reads it while the main looper adds to it.
        Handler handler = new Handler(Looper.getMainLooper(), message -> results.add(message.what));
        assertTrue(BookAdder.INSTANCE.addBookWith3gConfirmationDialog(
                new AddContentContextBuilder(main, book(FREE_BOOK), 3).handler(handler).build()));
        await(() -> !results.isEmpty());
        // The first answer must be the success code, not just any message.
        assertEquals(Integer.valueOf(R.id.add_to_library_succeeded), results.get(0));
        LibraryItem free = library.getLibraryItem(FREE_BOOK);
        assertFalse("a free book is added in full", free.isPreview());

        BookAdder.INSTANCE.addBookWith3gConfirmationDialog(new AddContentContextBuilder(main, book(PRICED_BOOK), 1).handler(handler).build());
        // A size of 2 means the second add has answered.
        await(() -> results.size() == 2);
        assertEquals(Integer.valueOf(R.id.add_to_library_succeeded), results.get(1));
        assertTrue("a priced book is added as a preview", library.getLibraryItem(PRICED_BOOK).isPreview());

        library.closeContent(free);
        // Closing the book sends its reading state. The test waits for the PUT's 200 in the log
        // before it reads the local status.
        await(() -> served("PUT /v1/library/" + FREE_BOOK + "/state -> 200"));
        assertEquals(ReadingStatus.Finished, library.getLibraryItem(FREE_BOOK).getReadingStatus());

        library.archiveContent(FREE_BOOK);
        // Archiving is observed through any recorded broadcast that carries this book's ContentID,
        // because the shadow keeps every broadcast sent.
        await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> FREE_BOOK.equals(i.getStringExtra("ContentID"))));
        assertNotNull("an archived book stays in the library", library.getLibraryItem(FREE_BOOK));

        assertTrue(library.removeFromLibrary(FREE_BOOK));
        assertNull(library.getLibraryItem(FREE_BOOK));
        // No wait is needed here: the removal above already returned true, and the 204 is expected
        // in the log at this point.
        assertTrue(served("DELETE /v1/library/" + FREE_BOOK + " -> 204"));

        // Deleting at the store first makes the provider's later DELETE for this book be refused,
        // which is what drives the false result and keeps the local item.
        assertTrue("removed at the store first", Application.getAppComponent().oneStore().deleteLibraryItem(PRICED_BOOK));
        assertFalse("the store refuses a second removal", library.removeFromLibrary(PRICED_BOOK));
        assertNotNull("so the local book stays", library.getLibraryItem(PRICED_BOOK));
    }

    private static Volume book(String id) {
        Volume volume = new Volume();
        volume.setId(id);
        return volume;
    }

    /**
     * A prefix match on each log line. The IOException is rethrown unchecked so that the method
     * can be used inside await's lambdas.
     */
    private static boolean served(String line) {
        try {
            return Files.readAllLines(Path.of("target/store-server.log")).stream().anyMatch(l -> l.startsWith(line));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Up to 120 rounds, each advancing the main looper by 250 ms and sleeping 250 ms of real time.
     * Unlike a plain wait, it fails with "timed out" if the condition never holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
