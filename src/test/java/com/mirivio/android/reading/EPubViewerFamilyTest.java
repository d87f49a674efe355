/*
 * Checks that the book-viewer intent produced by opening a downloaded free book works for both the
 * phone and tablet viewer classes. A new signed-in user adds and opens the book through the shared
 * helper. The returned intent is copied and pointed at each viewer class in turn. Each viewer is
 * built with Robolectric and polled until its web view has been fed the book's first chapter. The
 * phone viewer is closed before the tablet one is built, so only one viewer activity is live at a
 * time.
 */
package com.mirivio.android.reading;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.addAndOpen;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.findWebView;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.R;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.reading.phone.EPubViewerPhone;
import com.mirivio.android.reading.tablet.EPubViewerTablet;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The older EPub viewer family: started with the intent the content opener gives a book viewer, the phone and the
 * tablet forms each open on their page and load the book's first chapter into it.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class EPubViewerFamilyTest {

    @Test
    public void phoneAndTabletViewersShowTheFirstChapter() throws Exception {
        MainNavActivity main = SignIn.newUser();
        // The returned intent carries whatever extras the opener put on it, and both viewers below
        // start from copies of it, so the book never has to be opened twice.
        Intent book = addAndOpen(main, FREE_BOOK, 3);

        // The copy keeps the opener's extras, and setClass only swaps the target, so the phone
        // viewer gets the same book regardless of which viewer class the opener picked.
        EPubViewerBase phone = Robolectric.buildActivity(EPubViewerPhone.class,
                new Intent(book).setClass(main, EPubViewerPhone.class)).setup().get();
        assertTrue("the phone viewer shows its page", showsPage(phone));
        assertTrue("the phone viewer loads the first chapter", showsFirstChapter(phone));
        // its footer: the book's line, then the chapter's row (title, page numbers) under it
        View footer = phone.findViewById(R.id.footer);
        ScreenWalker.assertApart(footer.findViewById(R.id.vollume_page_info_title),
                footer.findViewById(R.id.volume_page_info_chapter_elements));
        assertFalse(phone.isFinishing());
        // Closing the phone viewer here keeps it from running alongside the tablet viewer built
        // next.
        phone.finish();

        EPubViewerBase tablet = Robolectric.buildActivity(EPubViewerTablet.class,
                new Intent(book).setClass(main, EPubViewerTablet.class)).setup().get();
        assertTrue("the tablet viewer shows its page", showsPage(tablet));
        assertTrue("the tablet viewer loads the first chapter", showsFirstChapter(tablet));
        assertFalse(tablet.isFinishing());
    }

    /**
     * The web view is looked up again on every poll because it may be added to the container only
     * after setup. The check passes only when the last loaded base URL contains the book's ID and
     * ends in chapter1.xhtml, and the HTML holds the first chapter's heading.
     */
    private static boolean showsFirstChapter(EPubViewerBase viewer) throws Exception {
        return waitFor(() -> {
            WebView page = findWebView(viewer.findViewById(R.id.e_pub_webview_container));
            // A missing web view or no load yet yields null, so the poll just keeps waiting
            // instead of throwing.
            ShadowWebView.LoadDataWithBaseURL loaded = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
            return loaded != null && loaded.baseUrl.contains(FREE_BOOK) && loaded.baseUrl.endsWith("chapter1.xhtml")
                    && loaded.data.contains("<h1>Chapter 1</h1>");
        });
    }

    /**
     * No polling here: the container must already exist after setup, and isShown is false if the
     * view or any ancestor is hidden.
     */
    private static boolean showsPage(EPubViewerBase viewer) {
        View page = viewer.findViewById(R.id.e_pub_webview_container);
        return page != null && page.isShown();
    }
}
