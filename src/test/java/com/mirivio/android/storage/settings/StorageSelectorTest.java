/*
 * Drives the storage screens the way a user does, through ScreenWalker on the host: one test signs
 * a new user in, downloads a book, then moves it to an SD card and back; the other two start the
 * app from its launcher with files already on disk and check the start keeps them. The SD card
 * exists only through StartApplication.sdCard and the Environment and StatFs shadows, so it must
 * be set up before any screen asks the app for its storage volumes. The private move helper runs
 * the selector, confirmation and progress screens in their order, answering each confirmation
 * dialog.
 */
package com.mirivio.android.storage.settings;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.addAndOpen;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.start.StartApplication;
import com.mirivio.android.storage.ContentStorageLocationType;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.util.EPubUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Moving content to an SD card: with a card in the device, the storage selector offers it; choosing it, then
 * Continue on the confirmation screen, moves a downloaded book onto the card; choosing internal storage moves it back.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class StorageSelectorTest {
    private static final String BOOK = "b0000003-0000-4000-8000-000000000003";

    @Test
    public void aDownloadedBookMovesToTheSdCardAndBack() throws Exception {
        // the device's second storage volume: a mounted SD card, with this machine's free space
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "sdcard");
        // StartApplication.getExternalFilesDirs reads this on each call, so every later lookup of
        // the app's volumes lists the card after the host's own folder.
        StartApplication.sdCard = card;
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        // Free space in 4 KiB blocks, capped to fit an int: 100 GiB usable gives 26,214,400
        // blocks, registered below as the card's total, free and available counts.
        int blocks = (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096);
        ShadowStatFs.registerStats(card, blocks, blocks, blocks);

        MainNavActivity main = SignIn.newUser();
        // The 3 is the same level that the save-path and highest-level checks below ask for.
        addAndOpen(main, BOOK, 3);
        EPubUtil epubs = Application.getAppComponent().epubUtil();
        // A fresh download lands on internal storage, so a later path under the card can only come
        // from the move.
        assertFalse(epubs.getEPubSavePath(BOOK, 3).startsWith(card.getPath()));

        move(main, R.id.sd_card_radio_button, ContentStorageLocationType.REMOVABLE);
        assertTrue(epubs.getEPubSavePath(BOOK, 3).startsWith(card.getPath()));
        // The level-3 copy still exists after the move, so the files went across along with the
        // path.
        assertEquals(3, epubs.getHighestExistingEPubLevel(BOOK));

        move(main, R.id.internal_storage_radio_button, ContentStorageLocationType.NONREMOVABLE);
        assertFalse(epubs.getEPubSavePath(BOOK, 3).startsWith(card.getPath()));
        assertEquals(3, epubs.getHighestExistingEPubLevel(BOOK));
    }

    @Test
    public void aLegacyBookThatCannotBeMovedIsKept() throws Exception {
        StorageDirectories dirs = Application.getAppComponent().storageDirectories();
        // The legacy layout keeps epubs directly under the root folder; the newer layout nests
        // them in a folder named after the local content root.
        File book = new File(dirs.getRootDir() + "epubs", "legacy.epub");
        book.getParentFile().mkdirs();
        assertTrue(book.createNewFile());
        // the first start's new epubs folder is already there, so the legacy one cannot be moved onto it
        new File(dirs.getRootDir() + new File(dirs.getLocalContentRootDir()).getName(), "epubs").mkdirs();

        new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/storage"))
                .walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        // The start finds the target folder taken and leaves the legacy file where it was, so it
        // is not lost.
        assertTrue("the legacy book is kept", book.exists());
    }

    @Test
    public void theAppsImagesOutliveTheFirstStart() throws Exception {
        File image = new File(Application.getAppComponent().storageDirectories().getImagesDir(), "cover.jpg");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        // an upgrading user's images were purged lately, so the start's purge of images outside the library waits
        SettingsProvider.LongPrefs.SETTINGS_NON_LIBRARY_ITEMS_LAST_PURGED.put(System.currentTimeMillis());

        new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/storage"))
                .walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        assertTrue("the app's images are kept", image.exists());
    }

    /**
     * Chooses the given storage in the selector, confirms, continues on the confirmation screen; the move's screen
     * follows it to its end.
     */
    private static void move(Activity from, int row, ContentStorageLocationType to) throws Exception {
        ScreenWalker walker = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/storage"));
        Activity selector = walker.walkTo(new Intent(from, StorageSelectorActivity.class), StorageSelectorActivity.class);
        View choice = selector.findViewById(row);
        // The choice is enabled only once the selector has found the storage, so clicking earlier
        // would do nothing.
        assertTrue("the storage is offered", waitFor(choice::isEnabled));
        choice.performClick();
        // Runs the click's queued work so its confirmation dialog is shown before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity confirmation = walker.followTo(selector, FileTransferConfirmationActivity.class);
        View proceed = confirmation.findViewById(R.id.transfer_confirmation_continue_button);
        // The continue button turns enabled once the screen is ready to start the move.
        assertTrue("the move can start", waitFor(proceed::isEnabled));
        proceed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity progress = walker.followTo(confirmation, FileTransferProgressActivity.class);
        // Both conditions together mean the move has ended with the new location recorded, not
        // merely begun.
        assertTrue("the content is moved", waitFor(() -> Application.getAppComponent().storagePrefs().getStorageLocationType() == to
                && !Application.getAppComponent().storagePrefs().isFileTransferInProgress()));
        // The close button shows once the progress screen reaches its end state.
        assertTrue("the move's screen offers to close", waitFor(() -> progress.findViewById(R.id.file_transfer_progress_close_button).isShown()));
    }
}
