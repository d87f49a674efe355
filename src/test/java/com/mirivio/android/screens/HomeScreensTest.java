package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.phone.Browse;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The home screen of another version, brought back from src/unbuilt, opens as declared in the manifest.
 */
@RunWith(HostRunner.class)
public class HomeScreensTest {

    /**
     * A signed-in user sees the recent activity carousel under its title, and no anonymous section; the categories
     * tile opens Browse.
     */
    @Test
    public void homeScreenShowsRecentActivityForASignedInUser() throws Exception {
        SignIn.newUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View recentReads = home.findViewById(R.id.recent_reads);
        assertEquals(View.VISIBLE, recentReads.getVisibility());
        TextView title = recentReads.findViewById(R.id.title);
        assertEquals(home.getString(R.string.recent_activity), title.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.home_page_anonymous_view).getVisibility());

        // The categories tile opens the store's browse page.
        home.findViewById(R.id.tile_categories).findViewById(R.id.tile).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Browse.class.getName(), started.getComponent().getClassName());
    }
}
