package com.mirivio.android.reading.epub3;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.DictionaryPopup;
import com.mirivio.android.dictionary.ShadowKoboDecryptBridge;
import com.mirivio.android.dictionary.ShadowMarisaBridge;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.reading.common.ProtectedChapterErrorTest;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The dictionary: after sign-in the app offers its download, which the reader accepts and which comes from the store
 * stand-in; then a word selected in an open book shows its entry in the dictionary popup, and a word the dictionary
 * lacks shows the popup's "no results" message instead.
 */
@RunWith(HostRunner.class)
@Config(shadows = {ShadowFirebasePerfUrlConnection.class, ShadowMarisaBridge.class, ShadowKoboDecryptBridge.class})
public class DictionaryLookupTest {
    @Test
    public void downloadedDictionaryShowsAWordsEntryInTheBook() throws Exception {
        MainNavActivity main = SignIn.newUser();
        String dictionary = DictionaryInfo.ENGLISH.getId();

        // on mobile data the app asks before it downloads the dictionary; the reader accepts
        String accept = main.getString(R.string.library_3g_download_confirm);
        assertTrue("the download is offered", waitFor(() -> offered(accept) != null));
        offered(accept).performClick();
        assertTrue("the download completes", waitFor(() -> DictionaryHelper.INSTANCE.checkDictionary(dictionary)));
        assertTrue(new String(Files.readAllBytes(Path.of("target/store-server.log"))).contains("GET /dictionaries/dicthtml.zip -> 200"));

        EPub3Viewer viewer = BookDownloadAndOpenTest.openFreeBook(main).get();
        Epub3JavaScriptCallback page = viewer.getWebviewController().getTapHandlerJavaScriptCallback();
        ReadingToolsTest.chapterLaidOut(viewer, page, 3);

        // a word of the book: its entry
        ReadingToolsTest.select(viewer, page, "flour");
        DictionaryPopup popup = viewer.findViewById(R.id.dictionary_popup_view);
        assertTrue("the entry shows", waitFor(() -> popup.getCurrentDefinition() != null
                && popup.findViewById(R.id.definition_view).getVisibility() == View.VISIBLE));
        assertTrue(popup.getCurrentDefinition().contains("Grain ground into a fine powder"));

        // a word with no entry: the popup says so
        ReadingToolsTest.select(viewer, page, "grams");
        View message = popup.findViewById(R.id.dictionary_popup_message);
        assertTrue("no results", waitFor(() -> "grams".equals(popup.getCurrentWord()) && message.getVisibility() == View.VISIBLE
                && popup.findViewById(R.id.definition_view).getVisibility() == View.GONE));
        assertEquals(View.GONE, popup.findViewById(R.id.dictionary_popup_download_button).getVisibility());
        assertNull(popup.getCurrentDefinition());
    }

    private static Button offered(String accept) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ProtectedChapterErrorTest.findButton(dialog.getWindow().getDecorView(), accept);
    }
}
