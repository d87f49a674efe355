package com.mirivio.android.readinglife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The Reading Life screen of another version brought back from src/unbuilt, started as declared in the manifest for
 * a signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class ReadingLifeActivityTest {

    /**
     * The phone screen pages through stats, awards and friends; its stats page loads and its awards page lays out the
     * awards. The declared ReadingLifeActivity itself opens with the same pages.
     */
    @Test
    public void phoneScreenShowsItsStatsAndAwardsPagesForASignedInUser() throws Exception {
        SignIn.newUser();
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
    }
}
