package com.mirivio.android.readinglife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsEngineListener;
import com.mirivio.android.readinglife.ui.AwardsFragment;
import com.mirivio.android.readinglife.ui.NumericStatsView;
import com.mirivio.android.readinglife.ui.ReadingActivityFragment;
import com.mirivio.android.readinglife.ui.StatsFragment;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.AutofitTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

/**
 * Reading Life screens of another version brought back from src/unbuilt, each opened for a signed-in user. One test
 * signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it, for the checks of what fits
public class ReadingLifeScreensTest {

    @Test
    public void readingLifeScreensOpenForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        awardsPageShowsTheAwardsOfANewUser(main);
        statsPageShowsNoCurrentBookForANewUser(main);
        readingActivityShowsTheStatsAndAwardsTabs(main);
        statsPageShowsACoverlessImportedBookAsTheLatestRead(main);
        statEventsDelayedDuringASyncAreHandledWhenItEnds();
    }

    /** A book-added stat event held back while a library sync runs reaches its listeners once the sync ends. */
    private static void statEventsDelayedDuringASyncAreHandledWhenItEnds() throws Exception {
        List<Set<StatType>> told = new CopyOnWriteArrayList<>();
        StatsEngineListener listener = (stats, data) -> told.add(stats);
        Application.getAppComponent().socialRequestHelper().delayStatEventHandling(
                Collections.singleton(StatType.STAT_TYPE_BOOK_ADDED), new HashMap<>(), Collections.singleton(listener));
        Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(true);
        waitFor(() -> told.contains(Collections.singleton(StatType.STAT_TYPE_BOOK_ADDED)));
    }

    /**
     * An EPUB without a cover, imported through My Books' side loading and the device's picker, then opened and
     * closed: the Reading Life stats page shows it as the latest read (its cover left as it was), with each section's
     * title and figures apart from the others.
     */
    private static void statsPageShowsACoverlessImportedBookAsTheLatestRead(MainNavActivity main) throws Exception {
        Intent reader = ReadingLifeActivityTest.sideLoaded(main, "Tide Notes");
        ActivityController<?> viewer = Robolectric.buildActivity(Class.forName(reader.getComponent().getClassName()).asSubclass(Activity.class), reader).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        viewer.pause().stop().destroy();

        ReadingLifeActivityPhone screen = Robolectric.buildActivity(ReadingLifeActivityPhone.class).setup().get();
        View stats = screen.findViewById(R.id.stats_content);
        TextView title = stats.findViewById(R.id.stats_latest_volume_title);
        waitFor(() -> stats.isShown() && "Tide Notes".contentEquals(title.getText()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        ScreenWalker.assertApart(IntStream.of(R.id.stats_latest_volume, R.id.stats_total_title, R.id.total_read_time,
                R.id.stats_current_title, R.id.stats_current, R.id.stats_completed_title, R.id.completed_stats_layout,
                R.id.stats_on_average_title, R.id.on_average_stats_layout).mapToObj(stats::findViewById).toArray(View[]::new));
        figuresFitThePhone(stats);
    }

    /** The stats page fits a phone's few screens: each figure is one line above its label; "Time read" is one line. */
    private static void figuresFitThePhone(View page) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> blocks = new ArrayList<>();
        addBlocks(page, blocks);
        for (View block : blocks) {
            AutofitTextView figure = block.findViewById(R.id.stats_block_numeric_value);
            AutofitTextView label = block.findViewById(R.id.inner_block_label);
            ScreenWalker.assertApart(figure, label);
            assertTrue(bounds(figure) + " " + bounds(label), bounds(figure).bottom <= bounds(label).top
                    && figure.getHeight() < 1.5 * figure.getMaximumTextSize());
        }
        AutofitTextView timeRead = blocks.get(0).findViewById(R.id.inner_block_label);
        assertTrue(blocks.size() + " " + bounds(timeRead), blocks.size() >= 8 && timeRead.getHeight() < 1.5 * timeRead.getMaximumTextSize());
        assertTrue(page.getHeight() + " px", page.getHeight() < 2 * page.getResources().getDisplayMetrics().heightPixels);
    }

    private static void addBlocks(View view, List<View> into) {
        if (view instanceof NumericStatsView && view.isShown()) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addBlocks(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", BookDownloadAndOpenTest.waitFor(condition));
    }

    /** The stats page loads, then shows its stats and the empty "currently reading" block, as no book was read. */
    private static void statsPageShowsNoCurrentBookForANewUser(MainNavActivity main) throws InterruptedException {
        StatsFragment stats = new StatsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stats).commitNow();
        View content = stats.getView().findViewById(R.id.stats_view_content);
        for (int i = 0; i < 60 && content.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, stats.getView().findViewById(R.id.currently_reading_container_empty).getVisibility());
        figuresFitThePhone(((ViewGroup) content).getChildAt(0));
    }

    /** The reading activity pager holds the stats and awards pages, and its tab strip names both. */
    private static void readingActivityShowsTheStatsAndAwardsTabs(MainNavActivity main) {
        ReadingActivityFragment reading = new ReadingActivityFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reading).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        addTexts(reading.getView(), texts);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.reading_life_subnav_stats)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.reading_life_subnav_awards)));
    }

    private static void addTexts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * The awards page lays out the engine's awards that show before they are earned, the welcome award first, each
     * named under its badge; a tap on one shows its detail.
     */
    private static void awardsPageShowsTheAwardsOfANewUser(MainNavActivity main) throws InterruptedException {
        AwardsFragment awards = new AwardsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, awards).commitNow();
        ViewGroup grid = awards.getView().findViewById(R.id.award_grid_view);
        for (int i = 0; i < 60 && grid.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
        }
        assertTrue(grid.getChildCount() > 0);
        TextView firstName = grid.getChildAt(0).findViewById(R.id.award_name);
        assertEquals(main.getString(R.string.welcome_name), firstName.getText().toString());
        // each award shows its badge at the size it is loaded at, and its name on one line under it, in its cell
        shadowOf(Looper.getMainLooper()).idle();
        View badge = grid.getChildAt(0).findViewById(R.id.award_image);
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.award_item_image_width), badge.getWidth());
        ScreenWalker.assertApart(badge, firstName);
        assertTrue(bounds(badge) + " " + bounds(firstName), bounds(badge).bottom <= bounds(firstName).top
                && firstName.getLineCount() == 1 && bounds(grid.getChildAt(0)).contains(bounds(firstName)));

        // a tap on it shows its detail, which fits the phone: its name, description and position each whole on it
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = ShadowDialog.getLatestDialog().findViewById(R.id.awardDetailFrame);
        Rect screen = new Rect(0, 0, main.getResources().getDisplayMetrics().widthPixels, main.getResources().getDisplayMetrics().heightPixels);
        View[] parts = IntStream.of(R.id.award_image, R.id.award_name, R.id.award_description, R.id.award_progress,
                R.id.carousel_position).mapToObj(detail::findViewById).toArray(View[]::new);
        ScreenWalker.assertApart(parts);
        for (View part : parts) {
            assertTrue(bounds(part) + " " + bounds(detail), screen.contains(bounds(part)) && bounds(detail).contains(bounds(part)));
        }
        ShadowDialog.getLatestDialog().dismiss();
    }
}
