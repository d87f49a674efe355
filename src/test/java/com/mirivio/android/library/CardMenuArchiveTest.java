/*
 * Downloads a library book through its card, then removes it from the device through the card's
 * options menu and the confirmation dialog. The flow relies on the inherited helpers for the
 * signed-in main screen, the My Books tab, the shelf and polling. The epub level is the signal
 * used at each stage: it reaches 3 once the download has finished and drops to 0 once the file is
 * removed. Library membership is then checked separately, so "remove from device" is told apart
 * from removing the book from the library.
 */
package com.mirivio.android.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class CardMenuArchiveTest extends LibraryJobTest {
    /** A book downloaded from its card: the card's menu offers remove, and removing it from the device keeps it in the library without its file. */
    @Test
    public void archivesABookFromItsCardMenu() throws Exception {
        BookDownloadAndOpenTest.onWifi();
        // The shelf is expected to list three titles before any card is used, so the card looked
        // up next exists.
        ShelfFragment books = booksShelf(tab(R.id.my_books, MyBooksFragment.class));
        waitFor(() -> titles(books).size() == 3);
        cardOf(books, "A Short Guide to Home Bread").findViewById(R.id.download_progress_button).performClick();
        waitFor(() -> Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(FREE_BOOK) == 3);

        View card = cardOf(books, "A Short Guide to Home Bread");
        card.findViewById(R.id.card_options_menu_button).performClick();
        // The latest popup is the one the options button just opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Stays -1 if no menu title matches the remove string.
        int remove = -1;
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(main.getString(R.string.remove_camelcase))) {
                remove = i;
            }
        }
        // Calling the listener directly runs the app's menu handling, and its true result shows
        // the click was consumed.
        assertTrue(shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(remove)));
        // The dialog appears after the click and is not shown at once, so polling waits until its
        // device-only option is visible.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.remove_from_device) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.remove_from_device).isShown());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.remove_from_device)).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A level of 0 means no epub file is left, while the next line shows the library entry
        // still exists.
        waitFor(() -> Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(FREE_BOOK) == 0);
        assertTrue(Application.getAppComponent().contentProvider().getLibraryItem(FREE_BOOK).isInLibrary());
    }
}
