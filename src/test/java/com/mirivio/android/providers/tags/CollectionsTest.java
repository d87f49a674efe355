package com.mirivio.android.providers.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Pair;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.AsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Collections (tags): create, rename, add and remove items, delete; pushed to v1/library/tags and read back by a sync. */
// The signed-in test runs first: an app started by an earlier test in this JVM leaves static state behind that keeps
// a later start from the welcome screen (SignIn).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(HostRunner.class)
public class CollectionsTest {
    static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";
    static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";
    static final AtomicInteger POST_TASKS_DONE = new AtomicInteger();

    /** A collection made, renamed and refilled in the app is what the store holds: a full sync from the store restores it. */
    @Test
    public void collectionChangesReachTheStore() throws Exception {
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier test stays cached
        SignIn.newUser();
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        await(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() && !sync.isSyncInProgress());
        OneStore store = Application.getAppComponent().oneStore();
        assertTrue(store.addNewLibraryItem(FREE_BOOK) && store.addNewLibraryItem(PRICED_BOOK));
        TagsProvider tags = tags();
        List<LibrarySyncStatus> statuses = new CopyOnWriteArrayList<>();
        sync.subscribeToEvents().subscribe(e -> {
            if (e instanceof LibrarySyncStatusChangedEvent) statuses.add(((LibrarySyncStatusChangedEvent) e).get());
        });
        // a successful sync's post tasks push the collections too, after the sync is over, and then say so
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                POST_TASKS_DONE.incrementAndGet();
            }
        }, new IntentFilter(BookDataContentChangedNotifier.SHELF_SYNC_FINISHED_ACTION), Context.RECEIVER_NOT_EXPORTED);

        // each change is pushed, then a sync runs: the next change waits for it
        pushed(sync, statuses, () -> tags.newShelf("Beach reads", Collections.singleton(FREE_BOOK), null));
        Shelf beach = tags.getCustomShelfByName("Beach reads");
        assertEquals(TagState.SYNCED, beach.getTagInfo().mState);
        String id = beach.getId();
        pushed(sync, statuses, () -> tags.setShelfName(id, "Summer reads", null));
        pushed(sync, statuses, () -> tags.setShelfContent(id, Collections.singleton(PRICED_BOOK), Collections.singleton(FREE_BOOK), null));
        pushed(sync, statuses, () -> tags.newShelf("To give away", Collections.emptySet(), null));
        String goneId = tags.getCustomShelfByName("To give away").getId();
        pushed(sync, statuses, () -> tags.removeShelf(goneId, null));
        assertNull(tags.getCustomShelf(goneId));

        tags.clear();
        pushed(sync, statuses, () -> sync.doFullSync(() -> sync.doLibrarySyncIfPossible(true)));
        Shelf summer = tags.getCustomShelfByName("Summer reads");
        assertNotNull(summer);
        assertEquals(Collections.singleton(PRICED_BOOK), new HashSet<>(tags.getCustomShelfContentIds(summer.getId())));
        assertEquals(Collections.singleton("Summer reads"), new HashSet<>(tags.getCustomShelvesNames()));
    }

    /**
     * Renaming an unknown collection fails; offline, a new collection is kept locally, unsent, and deleting it then
     * removes it without asking the store.
     */
    @Test
    public void offlineOrUnknownCollections() throws Exception {
        TagsProvider tags = tags();
        List<Object> failures = new CopyOnWriteArrayList<>();
        tags.setShelfName("no-such-shelf", "Name", new TagCallback<Pair<TagOperation, Object>>() {
            public void success(Pair<TagOperation, Object> result) {
            }

            public void failure(Pair<TagOperation, Object> result) {
                failures.add(((TagsProvider.ShelvesProviderException) result.second).getResult());
            }
        });
        assertEquals(List.of(TagResult.InvalidShelfId), failures);

        long before = Files.readAllLines(Path.of("target/store-server.log")).size();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tags.newShelf("Offline shelf", Collections.singleton(FREE_BOOK), null);
        Shelf local = tags.getCustomShelfByName("Offline shelf");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        assertEquals(TagState.CREATED, tags.getCustomShelf(local.getId()).getTagInfo().mState);
        assertEquals(Set.of(FREE_BOOK), new HashSet<>(tags.getCustomShelfContentIds(local.getId())));
        tags.removeShelf(local.getId(), null);
        assertNull(tags.getCustomShelf(local.getId()));
        assertTrue("nothing was sent", Files.readAllLines(Path.of("target/store-server.log")).stream().skip(before)
                .noneMatch(l -> l.contains("/v1/library/tags")));
    }

    /**
     * Another sync may finish first: the change's own background push (on the app's task pool), the sync that it starts
     * and that sync's post tasks (which push the collections again) are awaited too.
     */
    private static void pushed(LibrarySyncManager sync, List<LibrarySyncStatus> statuses, Runnable change) throws InterruptedException {
        long done = statuses.stream().filter(LibrarySyncStatus.SYNC_FINISHED_SUCCESS::equals).count();
        int postTasksDone = POST_TASKS_DONE.get();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        change.run();
        await(() -> statuses.stream().filter(LibrarySyncStatus.SYNC_FINISHED_SUCCESS::equals).count() > done
                && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && !sync.isSyncInProgress()
                && POST_TASKS_DONE.get() > postTasksDone);
    }

    /** The app's collections provider, the one its dependency graph injects into the collection screens. */
    static TagsProvider tags() throws Exception {
        Object component = Application.getAppComponent();
        Field field = component.getClass().getDeclaredField("tagsProvider");
        field.setAccessible(true);
        Object provider = field.get(component);
        return (TagsProvider) provider.getClass().getMethod("get").invoke(provider);
    }

    private static boolean served(String line) {
        try {
            return Files.readAllLines(Path.of("target/store-server.log")).stream().anyMatch(l -> l.startsWith(line));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
