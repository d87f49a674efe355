/*
 * Checks that protected content this user cannot unwrap ends in the decryption-failure dialog and
 * an archived book. The test opens the free book and gives its first chapter a foreign key. It
 * then expects the chapter load to yield nothing and the viewer to show the dialog. The dialog's
 * OK must drop the downloaded files and finish the viewer, and a later open must be refused with a
 * fresh copy of that dialog. The static helpers search a dialog's view tree by text, and other
 * tests reuse them.
 */
package com.mirivio.android.reading.common;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Protected (DRM) content whose key this device and user cannot unwrap: the chapter load reports a decryption
 * failure, the open viewer tells the reader the content could not be read, and its OK archives the book (its
 * downloaded files go) and closes the viewer; opened again, the archived book is refused with the same offer.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class ProtectedChapterErrorTest {

    @Test
    public void chapterWithKeyNotForThisUserReportsDecryptionFailure() throws Exception {
        MainNavActivity main = SignIn.newUser();
        EPub3Viewer viewer = BookDownloadAndOpenTest.openFreeBook(main).get();
        Volume volume = (Volume) viewer.getContent();
        // Chapter 0 in reading order is the one the viewer has open, so its failure reaches the
        // open viewer.
        EPubItem chapter = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItem(0);
        chapter.setDecryptKey("c2hvcnQ="); // a wrapped content key the store made for someone else

        // The load is called directly rather than through the page, so its null result can be
        // checked before the dialog appears.
        assertNull("nothing to show", new ChapterLoadHelper().handleFileAsStringBuilder(
                viewer.getDataManager().getLibraryItem(), chapter, null, false));

        String title = viewer.getString(R.string.content_error_decryption_failed_title);
        // The dialog is matched by its title text, because the test has no handle to the dialog
        // itself.
        assertTrue("the viewer reports it", waitFor(() -> shownDialogTexts().contains(title)));
        Dialog reported = ShadowDialog.getLatestDialog();
        // The button is found by its label, ignoring case; a null result would fail here with an
        // exception.
        findButton(reported.getWindow().getDecorView(), viewer.getString(R.string.ok)).performClick();
        assertTrue("the book is archived", waitFor(() ->
                Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(FREE_BOOK) == 0));
        assertTrue("the viewer closes", viewer.isFinishing());

        // opened again, the archived book is not: the reader is told, and offered its download again
        assertEquals(Boolean.FALSE, Application.getAppComponent().contentOpener().loadContent(main, volume, null).blockingGet());
        // Running the queued main-thread work first makes sure any dialog or activity start has
        // already happened before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // A different instance proves the refusal showed a new dialog, not that the first one was
        // still the latest.
        assertNotSame(reported, ShadowDialog.getLatestDialog());
        assertTrue(shownDialogTexts().contains(title));
    }

    /**
     * Returns an empty list when no dialog exists or the latest one was dismissed.
     */
    public static List<String> shownDialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            addTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Depth-first, with a parent's text before its children's; a Button also counts, since it is a
     * TextView.
     */
    static void addTexts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Depth-first in child order; returns the first match, or null when no button's label equals
     * the text.
     */
    public static Button findButton(View view, String text) {
        if (view instanceof Button && text.equalsIgnoreCase(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
