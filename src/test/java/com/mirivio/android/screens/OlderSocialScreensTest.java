package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.ftux.FTUXActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Screens of another version brought back from src/unbuilt (recommendations, search, first-run and social area),
 * started as declared in the manifest. One test signs in once, as an app started earlier in this JVM leaves static
 * state behind.
 */
@RunWith(HostRunner.class)
public class OlderSocialScreensTest {

    @Test
    public void olderScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        firstRunScreenShowsItsPagesAndSendsASignedInUserOn();
    }

    /** The first-run screen shows its three pages; a user who is already signed in is sent on to the app's start. */
    private static void firstRunScreenShowsItsPagesAndSendsASignedInUserOn() {
        FTUXActivity ftux = Robolectric.buildActivity(FTUXActivity.class).setup().get();
        ViewPager pager = ftux.findViewById(R.id.ftux_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        Intent next = shadowOf(ftux).getNextStartedActivity();
        assertEquals(AppLoading.class.getName(), next.getComponent().getClassName());
        assertTrue(ftux.isFinishing());
    }
}
