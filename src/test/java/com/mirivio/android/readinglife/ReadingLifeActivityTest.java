package com.mirivio.android.readinglife;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.addAndOpen;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.library.LibraryJobTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3JavaScriptCallback;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;
import com.mirivio.android.readinglife.ui.AwardListItemView;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Reading Life screen of another version brought back from src/unbuilt, started as declared in the manifest for
 * a signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class ReadingLifeActivityTest {
    private static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";
    private static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";

    /**
     * The phone screen pages through stats, awards and friends; its stats page loads and its awards page lays out the
     * awards. The declared ReadingLifeActivity itself opens with the same pages.
     */
    @Test
    public void phoneScreenShowsItsStatsAndAwardsPagesForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        ReadingLifeActivityPhone screen = Robolectric.buildActivity(ReadingLifeActivityPhone.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.reading_life_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        View statsContent = screen.findViewById(R.id.stats_content);
        ViewGroup awards = screen.findViewById(R.id.reading_life_awards_list);
        for (int i = 0; i < 60 && (statsContent.getVisibility() != View.VISIBLE || awards.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
        assertEquals(View.VISIBLE, statsContent.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.stats_latest_volume_empty).getVisibility());
        assertTrue(awards.getChildCount() > 0);

        ReadingLifeActivity base = Robolectric.buildActivity(ReadingLifeActivity.class).setup().get();
        ViewPager basePager = base.findViewById(R.id.reading_life_view_pager);
        assertEquals(3, basePager.getAdapter().getCount());

        readingThreeBooksShowsInReadingLife(main);
    }

    /**
     * Then the user reads three books in the reader: two pages of the free book added to the library (Home then shows
     * its card), three pages of an EPUB imported through My Books' side loading, and a page of a priced one's preview.
     * With the debug page's stats safety checks off, each page turn and each end or pause of a session counts an
     * hour. Reading Life then shows the pages and time of all, no finished book, the store book read last as the
     * current one with its page and time, and the awards earned, among them "Once upon a time" (one reading session).
     */
    private static void readingThreeBooksShowsInReadingLife(MainNavActivity main) throws Exception {
        Application.getAppComponent().readingSessionManager().setStatsSafetyChecksOn(false);
        read(main, addAndOpen(main, FREE_BOOK, 3), 2);
        // Home shows the one book in progress as a card in place of the list
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.home);
        assertTrue(waitFor(() -> {
            ViewGroup row = main.findViewById(R.id.current_reads_container);
            return row != null && row.getChildCount() == 2 && row.getChildAt(1).isShown() && row.getChildAt(1).getHeight() > 0
                    && !row.getChildAt(0).isShown() && row.getHeight() >= row.getChildAt(1).getHeight();
        }));
        View card = ((ViewGroup) main.findViewById(R.id.current_reads_container)).getChildAt(1);
        assertEquals("A Short Guide to Home Bread", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        assertTrue(card.findViewById(R.id.cover).isShown());
        Intent preview = addAndOpen(main, PRICED_BOOK, 2);
        read(main, sideLoaded(main, "Harbour Days"), 3);
        read(main, preview, 1);

        ReadingLifeActivityPhone screen = Robolectric.buildActivity(ReadingLifeActivityPhone.class).setup().get();
        View stats = screen.findViewById(R.id.stats_content);
        ViewGroup awards = screen.findViewById(R.id.reading_life_awards_list);
        assertTrue(waitFor(() -> stats.isShown() && awards.getChildCount() > 0 && !"0".equals(value(stats, R.id.completed_page_turns_stats))));
        assertEquals("The Lighthouse Keeper's Almanac", ((TextView) stats.findViewById(R.id.stats_latest_volume_title)).getText().toString());
        assertEquals("1", value(stats, R.id.stats_current_page_turns_stats));
        // the app's own pauses and resumes of the session may add an hour each
        assertTrue(minutes(value(stats, R.id.stats_current_avg_hours_read_stats)) >= 120);
        assertEquals("6", value(stats, R.id.completed_page_turns_stats));
        assertTrue(minutes(value(stats, R.id.total_read_time)) >= 300);
        assertEquals("0", value(stats, R.id.completed_stats));
        int earned = AwardsEngine.instance().getCompletedAwardCount();
        assertTrue(earned > 0);
        // Home's current reads come in the same order, the book read last first (once the list takes the last reads)
        List<String> order = List.of("The Lighthouse Keeper's Almanac", "Harbour Days", "A Short Guide to Home Bread");
        List<String> reads = new ArrayList<>();
        waitFor(() -> {
            reads.clear();
            for (Object read : CurrentReadsProvider.INSTANCE.getCurrentReads()) {
                reads.add(((LibraryItem) read).getContent().getTitle());
            }
            return reads.equals(order);
        });
        assertEquals(order, reads);
        // and show under "Current reads" on the Home the new user came from, which hid the row while the library was empty
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.home);
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewHomeFragment));
        assertTrue(waitFor(() -> main.findViewById(R.id.current_reads_header).isShown() && main.findViewById(R.id.current_reads).isShown()));
        assertEquals(earned + " / 32", value(stats, R.id.completed_awards_stats));
        boolean onceUponATime = false;
        for (int i = 0; i < awards.getChildCount(); i++) {
            AwardListItemView award = (AwardListItemView) awards.getChildAt(i);
            onceUponATime |= award.getAward().getType() == AwardType.ONCE_UPON_A_TIME && award.getAward().isComplete();
        }
        assertTrue("Once upon a time is earned", onceUponATime);
    }

    /**
     * The reader the library opens for an EPUB that My Books' side loading imports from the device's picker.
     */
    static Intent sideLoaded(MainNavActivity main, String title) throws Exception {
        return sideLoaded(main, title, "Chapter 1");
    }

    /** The reader for a side-loaded EPUB whose one chapter has the given title. */
    public static Intent sideLoaded(MainNavActivity main, String title, String chapter) throws Exception {
        LibraryJobTest.installPicker(main);
        Uri file = LibraryJobTest.PickedDocuments.add(title + ".epub", LibraryJobTest.epub(title, chapter));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my_books);
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyBooksFragment));
        shadowOf(main).clickMenuItem(R.id.side_loading_menu_item);
        SideLoadingPage page = Robolectric.buildActivity(SideLoadingPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", file));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertTrue(waitFor(() -> page.getListAdapter().getItemsSelectedForImport().length == 1 && page.findViewById(R.id.side_loading_list_import_button).isEnabled()));
        page.findViewById(R.id.side_loading_list_import_button).performClick();
        assertTrue(waitFor(() -> !Application.getAppComponent().contentProvider().getSideLoadedLibraryContents().isEmpty()));
        Content book = (Content) Application.getAppComponent().contentProvider().getSideLoadedLibraryContents().get(0);
        assertTrue(Application.getAppComponent().contentOpener().loadContent(main, book, null).blockingGet());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Opens the reader the library started for a book, turns the given number of pages forward (the page's script,
     * which the host's web view does not run, reports each page and its bookmark position) and closes the book.
     */
    private static void read(MainNavActivity main, Intent reader, int pages) throws Exception {
        assertEquals(EPub3Viewer.class.getName(), reader.getComponent().getClassName());
        ActivityController<EPub3Viewer> controller = Robolectric.buildActivity(EPub3Viewer.class, reader).setup();
        EPub3Viewer viewer = controller.get();
        Epub3JavaScriptCallback page = viewer.getWebviewController().getTapHandlerJavaScriptCallback();
        assertTrue(waitFor(() -> viewer.getCurrentChapterEPubItem() != null));
        page.onChapterLoaded(3, 0, 320, 480, 0, 0, "horizontal-tb");
        page.finishedSetupChapter("[]", "[]", "0");
        assertTrue(waitFor(() -> !viewer.isChapterLoadingInProgress()));
        for (int to = 1; to <= pages; to++) {
            page.saveTap(viewer.getResources().getDisplayMetrics().widthPixels - 4, viewer.getResources().getDisplayMetrics().heightPixels / 2);
            page.processDefaultTap();
            shadowOf(Looper.getMainLooper()).idle();
            page.onPageChanged(to / 3f, to, 3, "");
            page.saveBookmark("kobo.1." + (to + 1)); // the page's script answers the viewer's bookmark request
            assertTrue(waitFor(() -> !viewer.isPageTransitionControllerBusy()));
        }
        viewer.finish();
        controller.pause().stop().destroy();
    }

    /** Minutes shown as [days:]hours:minutes. */
    private static int minutes(String shown) {
        String[] parts = shown.split(":");
        int n = parts.length;
        int days = n == 3 ? Integer.parseInt(parts[0]) : 0;
        return days * 24 * 60 + Integer.parseInt(parts[n - 2]) * 60 + Integer.parseInt(parts[n - 1]);
    }

    /** The number a stats block shows. */
    private static String value(View stats, int block) {
        return String.valueOf(ReflectionHelpers.<CharSequence>getField(stats.findViewById(block).findViewById(R.id.stats_block_numeric_value), "text"));
    }
}
