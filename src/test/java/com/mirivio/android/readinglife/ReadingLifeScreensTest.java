package com.mirivio.android.readinglife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.ui.AwardsFragment;
import com.mirivio.android.readinglife.ui.ReadingActivityFragment;
import com.mirivio.android.readinglife.ui.StatsFragment;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading Life screens of another version brought back from src/unbuilt, each opened for a signed-in user. One test
 * signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class ReadingLifeScreensTest {

    @Test
    public void readingLifeScreensOpenForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        awardsPageShowsTheAwardsOfANewUser(main);
        statsPageShowsNoCurrentBookForANewUser(main);
        readingActivityShowsTheStatsAndAwardsTabs(main);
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

    /** The awards page lays out the engine's awards that show before they are earned, the welcome award first. */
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
    }
}
