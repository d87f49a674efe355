package com.mirivio.android.providers.api.AnnotationV3Services;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Highlights made while reading and their sync: when the reader closes the book, its new highlight goes to the
 * reading services (PATCH /api/v3/content/{id}/annotations), is marked sent, and the book's annotations are read
 * back (their etag kept); the book's reading state goes to the store (PUT v1/library/{id}/state).
 */
// The single highlight's test runs first: the store server stand-in keeps the signed-in user's annotations for the
// whole JVM, so a later test reads back a later version than the first ("1").
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class AnnotationSyncTest {

    @Test
    public void highlightIsSentAndReadBackWhenTheBookCloses() throws Exception {
        ActivityController<EPub3Viewer> controller = BookDownloadAndOpenTest.openFreeBook(SignIn.newUser());
        EPub3Viewer viewer = controller.get();
        SaxLiveContentProvider contents = Application.getAppComponent().contentProvider();

        // the page's script reports a selection the reader chose to highlight
        TextSelectionActionController selection = viewer.getTextSelectionActionController();
        Highlight highlight = selection.createHighlightToBeSaved("Mix five hundred grams");
        selection.saveHighlight("{\"StartElementPath\":\"p[1]\",\"StartCharOffset\":0,\"EndElementPath\":\"p[1]\","
                + "\"EndCharOffset\":22,\"IsDeleted\":false,\"IsKoboBook\":false}", "{\"rects\":[]}");
        List<Highlight> unsent = contents.getUnsentNewHighlightsByContentId(FREE_BOOK);
        assertEquals(1, unsent.size());
        assertEquals("Mix five hundred grams", unsent.get(0).getHighlightText());

        viewer.onBackPressed();
        controller.pause().stop().destroy();

        String annotations = "PATCH /api/v3/content/" + FREE_BOOK + "/annotations -> 204";
        assertTrue("the highlight is sent", waitFor(() -> storeLog().contains(annotations)));
        assertTrue("and marked sent", waitFor(() -> contents.getUnsentNewHighlightsByContentId(FREE_BOOK).isEmpty()));
        assertEquals(highlight.getId(), contents.getHighlightByCloudId(highlight.getId()).getId());
        assertTrue("the book's annotations are read back", waitFor(() -> "\"1\"".equals(viewer.getSharedPreferences(
                AnnotationsManager.ANNOTATIONS_SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(FREE_BOOK, null))));
        assertTrue("the reading state is sent", waitFor(() -> storeLog().contains("PUT /v1/library/" + FREE_BOOK + "/state -> 200")));
    }

    /**
     * A request carries at most 250 annotations, so of 251 new highlights one is left unsent for the next sync
     * instead of being marked sent and lost.
     */
    @Test
    public void highlightsPastTheRequestsCapStayUnsentForTheNextSync() throws Exception {
        ActivityController<EPub3Viewer> controller = BookDownloadAndOpenTest.openFreeBook(SignIn.newUser());
        EPub3Viewer viewer = controller.get();
        SaxLiveContentProvider contents = Application.getAppComponent().contentProvider();
        TextSelectionActionController selection = viewer.getTextSelectionActionController();
        for (int i = 0; i < 251; i++) {
            selection.createHighlightToBeSaved("Mix five hundred grams");
            selection.saveHighlight("{\"StartElementPath\":\"p[1]\",\"StartCharOffset\":0,\"EndElementPath\":\"p[1]\","
                    + "\"EndCharOffset\":22,\"IsDeleted\":false,\"IsKoboBook\":false}", "{\"rects\":[]}");
        }
        assertEquals(251, contents.getUnsentNewHighlightsByContentId(FREE_BOOK).size());

        viewer.onBackPressed();
        controller.pause().stop().destroy();

        assertTrue("250 highlights are sent and marked sent, the last one stays unsent",
                waitFor(() -> contents.getUnsentNewHighlightsByContentId(FREE_BOOK).size() == 1));
    }

    static String storeLog() throws Exception {
        return new String(Files.readAllBytes(Path.of("target/store-server.log")), StandardCharsets.UTF_8);
    }
}
