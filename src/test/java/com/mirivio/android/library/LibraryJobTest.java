/*
 * Sets up, before each test, a freshly signed-in user whose library holds three store books synced
 * to the device, and holds the steps the subclasses share. Setup restarts the app process, signs
 * in, waits out the first sync, adds the books and forces another sync; tests then drive main
 * through the tab, shelf, popup, collection and reflection helpers. A document picker, a content
 * provider serving picked bytes and an EPUB builder serve side loading. Every wait goes through
 * waitFor, which advances the main looper and real time together.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A signed-in user with synced books on the main screen, and the ways to My Books' screens; one job a class (one sign-in a JVM). */
public abstract class LibraryJobTest {
    /**
     * Store ids of the three books every test's user owns; tests compare grid ids, library lookups
     * and reviews against them.
     */
    static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";
    static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";
    static final String OTHER_BOOK = "b0000004-0000-4000-8000-000000000004";

    MainNavActivity main;

    /** A new user whose library holds three of the store's books, synced to this device. */
    @Before
    public void signedInWithSyncedBooks() throws Exception {
        AppProcess.restart();
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier method stays cached
        main = SignIn.newUser();
        LibrarySyncManager sync = Application.getAppComponent().librarySyncManager();
        // The first library sync after sign-in must have succeeded and stopped before books are
        // added and another sync is requested.
        waitFor(() -> Application.getAppComponent().settingsHelper().hasCompletedSuccessfulLibrarySync() && !sync.isSyncInProgress());
        // Each add must report success, so a book the store refuses fails the test here rather
        // than later at a lookup.
        for (String id : List.of(FREE_BOOK, PRICED_BOOK, OTHER_BOOK)) {
            assertTrue(Application.getAppComponent().oneStore().addNewLibraryItem(id));
        }
        sync.doLibrarySyncIfPossible(true);
        // OTHER_BOOK is added last, so its presence in the local content provider, with no sync
        // running, is taken as the end of setup.
        waitFor(() -> Application.getAppComponent().contentProvider().getLibraryItem(OTHER_BOOK) != null && !sync.isSyncInProgress());
    }

    /** The device's document provider: the picked files, under their display names. */
    public static class PickedDocuments extends ContentProvider {
        /**
         * Authority both of the URIs that add builds and of the provider installPicker registers,
         * so queries on those URIs reach this class.
         */
        static final String AUTHORITY = "org.example.host.documents";
        /**
         * Static and never cleared: names added by earlier tests in the same JVM stay, and adding
         * a name again replaces its bytes.
         */
        static final java.util.Map<String, byte[]> FILES = new java.util.HashMap<>();

        /**
         * Stores the bytes under the name, builds a content URI of the authority and that name,
         * and registers a stream of the bytes with the shadow content resolver so opening the URI
         * yields them.
         */
        public static Uri add(String name, byte[] content) {
            FILES.put(name, content);
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                    new ByteArrayInputStream(content));
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers any query, whatever its projection or selection, with one row: the URI's
            // last segment as display name and its stored byte count as size. That segment must
            // have been passed to add first.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), FILES.get(uri.getLastPathSegment()).length});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/epub+zip";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** An EPUB with one chapter, by "Bars Tester". */
    /** The device's document picker, which My Books' side loading opens, and its documents. */
    public static void installPicker(android.app.Activity main) throws Exception {
        // A component no installed app declares; the package manager is told it exists and what it
        // opens.
        ComponentName picker = new ComponentName("org.example.host.documents", "org.example.host.documents.Picker");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter opens = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
        opens.addCategory(Intent.CATEGORY_OPENABLE);
        opens.addCategory(Intent.CATEGORY_DEFAULT);
        opens.addDataType("application/*");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(picker, opens);
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
    }

    public static byte[] epub(String title) throws IOException {
        return epub(title, "Chapter 1");
    }

    /** An EPUB whose one chapter has the given title. */
    public static byte[] epub(String title, String chapter) throws IOException {
        // Builds an EPUB 2 archive: the mimetype, a container pointing at OEBPS/content.opf, a
        // package with metadata, manifest and a one-item spine, an NCX whose one nav point carries
        // the chapter title, and the chapter page.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "mimetype", "application/epub+zip");
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            // The title goes into the XML unescaped, so it must hold no markup characters; its
            // spaces become hyphens in the identifier, so "Tide Notes" gives urn:Tide-Notes.
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title><dc:creator>Bars Tester</dc:creator>"
                    + "<dc:language>en</dc:language><dc:identifier id=\"id\">urn:" + title.replace(' ', '-') + "</dc:identifier></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/></spine></package>");
            entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                    + "<head/><docTitle><text>" + title + "</text></docTitle><navMap><navPoint id=\"p1\" playOrder=\"1\">"
                    + "<navLabel><text>" + chapter + "</text></navLabel><content src=\"chapter1.xhtml\"/></navPoint></navMap></ncx>");
            entry(zip, "OEBPS/chapter1.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                    + title + "</title></head><body><p>" + title + "</p></body></html>");
        }
        // Read only after the try block has closed the zip, since closing writes the archive's
        // central directory; bytes taken earlier would not form a readable archive.
        return bytes.toByteArray();
    }

    static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Taps a bottom tab; the main screen swaps in that tab's fragment itself, starting no screen. */
    <T extends Fragment> T tab(int item, Class<T> type) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Selecting the item only starts a fragment swap; the wait holds until the container shows
        // a fragment of the asked type whose view exists, so callers can search that view.
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null);
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /**
     * Waits for My Books to add its books card shelf as a child fragment, takes the first one,
     * then waits until its grid and adapter exist so titles and card lookups can run.
     */
    static ShelfFragment booksShelf(MyBooksFragment myBooks) throws Exception {
        waitFor(() -> myBooks.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BooksCardViewShelfFragment));
        ShelfFragment books = (ShelfFragment) myBooks.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BooksCardViewShelfFragment).findFirst().get();
        waitFor(() -> books.gridView != null && books.gridView.getAdapter() != null);
        return books;
    }

    /** The titles the shelf's grid holds, in its order. */
    static List<String> titles(ShelfFragment shelf) {
        List<Object> data = ((LibraryGridViewAdapter) shelf.gridView.getAdapter()).getData();
        return data.stream().map(i -> ((ContentHolderInterface) i).getContent().getTitle()).collect(Collectors.toList());
    }

    static View cardOf(ShelfFragment shelf, String title) throws Exception {
        waitFor(() -> findCard(shelf, title) != null);
        return findCard(shelf, title);
    }

    static View findCard(ShelfFragment shelf, String title) {
        // Only the grid's attached child views are scanned, so a card not bound on screen is not
        // found; the first whose title text equals the title exactly wins, and null means none.
        for (int i = 0; i < shelf.gridView.getChildCount(); i++) {
            TextView text = shelf.gridView.getChildAt(i).findViewById(R.id.title_text);
            if (text != null && title.contentEquals(text.getText())) {
                return shelf.gridView.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the shelf's sort header and the popup's row of the given text. */
    static void pickFromPopup(ShelfFragment shelf, String row) throws Exception {
        waitFor(() -> shelf.gridView.findViewById(R.id.sort_header_textview) != null);
        // The popup shown before the tap is kept so the wait below can tell the new popup from an
        // old one, which may still be the latest.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The header's text view is found inside the grid, and the click goes to the item view of
        // the view holder that contains it.
        shelf.gridView.findContainingViewHolder(shelf.gridView.findViewById(R.id.sort_header_textview)).itemView.performClick();
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup != before && popup.isShowing() && rows(popup).contains(row);
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks by position, with no view and id 0; if two rows share the text, indexOf picks the
        // first.
        list.performItemClick(null, rows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).indexOf(row), 0);
    }

    static List<String> rows(PopupWindow popup) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = ((ListView) popup.getContentView()).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    /** The collection's "edit", as its screen's menu item opens it. */
    CustomizeCustomShelfActivity editCollection(String id) throws Exception {
        // The helper only asks for the screen; it is built from the recorded intent and returned
        // once its title field has text.
        Application.getAppComponent().navigationHelper().launchCustomizeCustomShelfActivity(main, id);
        CustomizeCustomShelfActivity edit = Robolectric.buildActivity(CustomizeCustomShelfActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((EditText) edit.findViewById(R.id.shelf_title)).length() > 0);
        return edit;
    }

    /** The app's collections provider, the one its dependency graph injects into the collection screens. */
    static TagsProvider tags() throws Exception {
        // Reads the component's private tagsProvider field by reflection and calls get() on what
        // it holds, giving the instance the component injects. Renaming that field makes this
        // throw NoSuchFieldException.
        Object component = Application.getAppComponent();
        java.lang.reflect.Field field = component.getClass().getDeclaredField("tagsProvider");
        field.setAccessible(true);
        Object provider = field.get(component);
        return (TagsProvider) provider.getClass().getMethod("get").invoke(provider);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each round; each round advances the main looper's clock by
        // 250 ms, running due tasks, and sleeps 250 ms for other threads. After at most 120
        // rounds, about 30 seconds, one last check must pass.
        for (int i = 0; i < 120 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertTrue("timed out", condition.call());
    }
}
