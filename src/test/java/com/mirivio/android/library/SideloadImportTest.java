/*
 * Drives My Books' side-loading page against the base class's picker and document provider. Each
 * test installs the picker, registers EPUB bytes under a display name, opens the page from the My
 * Books menu item, and answers the page's pick request with a result whose clip data carries the
 * picked URIs. The first test imports two complete EPUBs and expects both titles in the shelf; the
 * other two build packages by hand, one with an empty spine and no chapter file, one with no
 * version attribute, and only check that the page offers them by title.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.mirivio.android.R;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipOutputStream;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class SideloadImportTest extends LibraryJobTest {
    /** My Books' "side loading" opens the device's picker; two picked EPUBs are imported and listed in My Books. */
    @Test
    public void importsTwoPickedEpubsIntoMyBooks() throws Exception {
        // Registers the picker and the provider before any URI is added or picked.
        installPicker(main);
        // The display name is the URI's last segment, which the provider's query returns along
        // with the byte size.
        Uri tide = PickedDocuments.add("tide-notes.epub", epub("Tide Notes"));
        Uri harbour = PickedDocuments.add("harbour-sketches.epub", epub("Harbour Sketches"));

        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        // The three synced books are the baseline, so five titles below means both imports
        // arrived.
        waitFor(() -> titles(books).size() == 3);
        shadowOf(main).clickMenuItem(R.id.side_loading_menu_item);
        SideLoadingPage page = Robolectric.buildActivity(SideLoadingPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Setting up the page starts the picker for a result; its recorded request is what the
        // result is delivered against.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // An empty label with the first URI, then the second as another item, gives a two-item
        // selection.
        ClipData picked = ClipData.newRawUri("", tide);
        picked.addItem(new ClipData.Item(harbour));
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the picked files as if the picker returned them, matched to the pending
        // request's intent.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, result);

        Button importButton = page.findViewById(R.id.side_loading_list_import_button);
        // Both picked files must be read and selected, and the button enabled, before it is
        // clicked.
        waitFor(() -> page.getListAdapter().getItemsSelectedForImport().length == 2 && importButton.isEnabled());
        importButton.performClick();
        // The page finishes after importing; 3 synced plus 2 imported gives 5 titles.
        waitFor(() -> page.isFinishing() && titles(books).size() == 5);
        // The titles come from each package's dc:title, not from the file names.
        assertTrue(titles(books).containsAll(List.of("Tide Notes", "Harbour Sketches")));
    }

    /** A picked EPUB without a cover whose spine holds no itemref is still found and offered for import. */
    @Test
    public void offersPickedEpubWithAnEmptySpine() throws Exception {
        installPicker(main);
        // A minimal package: no creator, no NCX, no cover, a manifest chapter whose file is
        // absent, and an empty spine.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "mimetype", "application/epub+zip");
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Bare Spine</dc:title><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"id\">urn:Bare-Spine</dc:identifier></metadata>"
                    + "<manifest><item id=\"c1\" href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine/></package>");
        }
        Uri bare = PickedDocuments.add("bare-spine.epub", bytes.toByteArray());

        // Only the page's list is checked, so the shelf is not awaited here.
        tab(R.id.my_books, MyBooksFragment.class);
        shadowOf(main).clickMenuItem(R.id.side_loading_menu_item);
        SideLoadingPage page = Robolectric.buildActivity(SideLoadingPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", bare));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, result);

        // Offered rows are matched by the title in the package metadata.
        waitFor(() -> Arrays.stream(page.getListAdapter().getItemsSelectedForImport()).anyMatch(r -> "Bare Spine".equals(r.getTitle())));
    }

    /** A picked EPUB whose package element has no version attribute is still found and offered for import. */
    @Test
    public void offersPickedEpubWithoutAPackageVersion() throws Exception {
        installPicker(main);
        // Like a minimal package with one spine item and its chapter file, but the package element
        // has no version attribute.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "mimetype", "application/epub+zip");
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>No Version</dc:title><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"id\">urn:No-Version</dc:identifier></metadata>"
                    + "<manifest><item id=\"c1\" href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/></spine></package>");
            entry(zip, "OEBPS/chapter1.xhtml", "<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>No Version</title></head>"
                    + "<body><p>No Version</p></body></html>");
        }
        Uri bare = PickedDocuments.add("no-version.epub", bytes.toByteArray());

        tab(R.id.my_books, MyBooksFragment.class);
        shadowOf(main).clickMenuItem(R.id.side_loading_menu_item);
        SideLoadingPage page = Robolectric.buildActivity(SideLoadingPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", bare));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, result);

        // The file counts as offered once a row with its package title appears among those
        // selected for import.
        waitFor(() -> Arrays.stream(page.getListAdapter().getItemsSelectedForImport()).anyMatch(r -> "No Version".equals(r.getTitle())));
    }
}
