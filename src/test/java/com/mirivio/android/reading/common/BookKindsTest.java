/*
 * Covers the viewers for non-EPUB book kinds and the preview and React Native reader paths. One
 * test checks that clearing a comic spread recycles a bitmap handed to it. The other reuses one
 * signed-in user across steps. A fixed-layout book, a read-along book and a comic are each opened
 * through the shared helper, and each check first asserts which viewer the opener chose, then
 * builds it, waits for its content and finishes it. A priced book's preview is then driven through
 * hand-made page callbacks to its end-of-preview offer. Last, the React Native reader setting is
 * turned on, and an EPUB is expected to open in that reader, which must keep its fragment across
 * recreation.
 */
package com.mirivio.android.reading.common;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.addAndOpen;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.comics.ComicsViewPager;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.comics.ComicsZoomView;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3JavaScriptCallback;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.PrintStream;

/**
 * Books other than a reflowable EPUB that a user owns: the stand-in's fixed-layout book opens in the fixed-layout
 * viewer, its read-along book in the read-along viewer with its play/pause button, and its comic in the comics viewer; a priced book's saved preview, read to its end, leads to the end of
 * preview screen that offers the book; with the React Native reader chosen, an EPUB opens in that reader's screen.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class BookKindsTest {
    /**
     * Library IDs of the user's books; each is passed to addAndOpen and the priced one is looked
     * up again for the React Native step.
     */
    private static final String FIXED_LAYOUT_BOOK = "b0000005-0000-4000-8000-000000000005";
    private static final String READ_ALONG_BOOK = "b0000007-0000-4000-8000-000000000007";
    private static final String COMIC = "b0000006-0000-4000-8000-000000000006";
    private static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";

    @Test
    public void clearingAComicSpreadRecyclesItsScaledBitmaps() throws Exception {
        MainNavActivity main = SignIn.newUser();
        // The spread is built directly on the main activity with its own pager, so no comic has to
        // be opened.
        ComicsZoomView spread = new ComicsZoomView(main, new ComicsViewPager(main));
        // A tiny real bitmap is enough, since only its recycled flag is checked after clearing.
        Bitmap scaled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        spread.setRightBitmap(scaled, true, false);
        spread.clearBitmaps(false);
        assertTrue(scaled.isRecycled());
    }

    @Test
    public void fixedLayoutBookAndComicOpenAndAPreviewEndsOnItsOffer() throws Exception {
        MainNavActivity main = SignIn.newUser();

        Intent fixed = addAndOpen(main, FIXED_LAYOUT_BOOK, 3);
        // Asserting the intent's target first shows that the opener routed this book kind to the
        // fixed-layout viewer before that viewer is built from it.
        assertEquals(FLEPubViewer.class.getName(), fixed.getComponent().getClassName());
        FLEPubViewer fixedViewer = Robolectric.buildActivity(FLEPubViewer.class, fixed).setup().get();
        ViewGroup pages = fixedViewer.findViewById(R.id.flePubContainer);
        // The page's web view is added to the container asynchronously, so this polls until the
        // first child is a WebView.
        assertTrue("the page is shown", waitFor(() -> pages.getChildAt(0) instanceof WebView));
        assertFalse(fixedViewer.isFinishing());
        fixedViewer.finish();

        Intent readAlong = addAndOpen(main, READ_ALONG_BOOK, 3);
        assertEquals(SMILFLEPubViewer.class.getName(), readAlong.getComponent().getClassName());
        SMILFLEPubViewer readAlongViewer = Robolectric.buildActivity(SMILFLEPubViewer.class, readAlong).setup().get();
        ViewGroup readAlongPages = readAlongViewer.findViewById(R.id.flePubContainer);
        assertTrue("the page is shown", waitFor(() -> readAlongPages.getChildAt(0) instanceof WebView));
        // The play/pause control is what tells the read-along viewer apart from the plain
        // fixed-layout one checked above.
        assertTrue(readAlongViewer.findViewById(R.id.setting_main_play_pause_button) instanceof ImageView);
        assertFalse(readAlongViewer.isFinishing());
        readAlongViewer.finish();

        Intent comic = addAndOpen(main, COMIC, 3);
        assertEquals(ComicsViewer.class.getName(), comic.getComponent().getClassName());
        ComicsViewer comicsViewer = Robolectric.buildActivity(ComicsViewer.class, comic).setup().get();
        ComicsViewPager spreads = comicsViewer.findViewById(R.id.comics_viewer_view_pager);
        // The adapter is null until the spreads are set up, so both the null check and a positive
        // count are needed.
        assertTrue("its pages are laid out", waitFor(() -> spreads.getAdapter() != null && spreads.getAdapter().getCount() > 0));
        assertFalse(comicsViewer.isFinishing());
        comicsViewer.finish();

        Intent preview = addAndOpen(main, PRICED_BOOK, 2);
        EPub3Viewer viewer = Robolectric.buildActivity(EPub3Viewer.class, preview).setup().get();
        // Robolectric's web view runs no page script, so the test calls the page's JavaScript
        // callback object itself to play the events the page would report.
        Epub3JavaScriptCallback page = viewer.getWebviewController().getTapHandlerJavaScriptCallback();
        assertTrue(waitFor(() -> viewer.getCurrentChapterEPubItem() != null));
        // These two calls stand in for the page announcing that the chapter has loaded and
        // finished setting up, after which the viewer's loading flag is expected to clear.
        page.onChapterLoaded(1, 0, 320, 480, 0, 0, "horizontal-tb");
        page.finishedSetupChapter("[]", "[]", "0");
        assertTrue(waitFor(() -> !viewer.isChapterLoadingInProgress()));
        // The tap lands four pixels from the right edge of the display, for example x=316 on a
        // 320-pixel-wide screen, and processDefaultTap then handles it as a turn at the preview's
        // end.
        page.saveTap(viewer.getResources().getDisplayMetrics().widthPixels - 4, 200);
        page.processDefaultTap();
        assertTrue("the end of the preview is reached", waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        Intent offer = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EndOfPreviewActivity.class.getName(), offer.getComponent().getClassName());
        // The walker's printed output goes to a discarding stream, and the first walked activity
        // is taken as the end-of-preview screen.
        EndOfPreviewActivity end = (EndOfPreviewActivity) new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()),
                new File("target/screens/endofpreview")).walk(offer, 1).get(0).activity;
        // The offer's buttons may appear only after the screen loads, so the test waits for them
        // before checking the layout.
        assertTrue(waitFor(() -> end.findViewById(R.id.buy_button) != null && end.findViewById(R.id.save_preview) != null));
        ScreenWalker.assertApart(end.findViewById(R.id.cover_view), end.findViewById(R.id.buy_hint), end.findViewById(R.id.buy_button));
        assertFalse(end.isFinishing());

        // with the remote setting for the React Native reader on, an EPUB opens in that reader's screen, whose
        // fragment holds the (here empty) React view
        SettingsProvider.BooleanPrefs.SETTINGS_USE_RN_READER.put(true);
        // The setting takes effect only for this open, which comes after every other viewer check.
        // blockingGet waits for the opener's result, and idling the main looper lets any work it
        // posted run before the started intent is read.
        assertTrue(Application.getAppComponent().contentOpener().loadContent(main,
                Application.getAppComponent().contentProvider().getLibraryItem(PRICED_BOOK).getContent(), null).blockingGet());
        shadowOf(Looper.getMainLooper()).idle();
        Intent reactReader = shadowOf(main).getNextStartedActivity();
        assertEquals(KoboReaderActivity.class.getName(), reactReader.getComponent().getClassName());
        // The controller is kept so the same activity can be recreated from its saved state below.
        ActivityController<KoboReaderActivity> readerController =
                Robolectric.buildActivity(KoboReaderActivity.class, reactReader).setup();
        KoboReaderActivity reader = readerController.get();
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) != null);
        assertFalse(reader.isFinishing());

        // made again from its saved state (a turn of the device), the reader screen gets its fragment back
        reader = readerController.recreate().get();
        // reader now refers to the recreated instance, so this checks that instance's own fragment
        // manager and not the first one's.
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) != null);
    }
}
