package com.mirivio.android.screens.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The phone Browse and Discover tabs of another version, brought back from src/unbuilt: each opens for a signed-in
 * user under its recommendation carousel, which its dismiss button takes away. One test signs in once.
 */
@RunWith(HostRunner.class)
public class BrowseDiscoverScreensTest {

    @Test
    public void browseAndDiscoverOpenUnderTheirCarousel() throws Exception {
        SignIn.newUser();
        discoverOpensFromADiscoverTabsHomeButton();
        browseOpensUnderItsCarousel();
    }

    /** Browse opens with its title, under its carousel, which it tracks under. */
    private static void browseOpensUnderItsCarousel() {
        Browse browse = Robolectric.buildActivity(Browse.class, new Intent()).setup().get();
        assertEquals(browse.getString(R.string.browse), browse.getTitle().toString());
        TextView title = browse.findViewById(R.id.recommendation_title);
        assertEquals(browse.getString(R.string.rec_carousel_title_browse), title.getText().toString());
        assertEquals("/Browse/RecommendationsCarousel", browse.getTrackingURL());
    }

    /** A dynamic tab of type 1 opens Discover on its home button; the carousel's dismiss button shows the tab. */
    private static void discoverOpensFromADiscoverTabsHomeButton() {
        Intent tabIntent = new Intent().putExtra("TabDisplayName", "Picks").putExtra("TabServerName", "picks").putExtra("TabType", 1);
        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, tabIntent).setup().get();
        tab.doHomeButtonAction();
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(Discover.class.getName(), started.getComponent().getClassName());

        Discover discover = Robolectric.buildActivity(Discover.class, started).setup().get();
        TextView title = discover.findViewById(R.id.recommendation_title);
        assertEquals(discover.getString(R.string.rec_carousel_title_discover), title.getText().toString());
        assertEquals("/Discover/RecommendationsCarousel", discover.getTrackingURL());

        TextView dismiss = discover.findViewById(R.id.dismiss_button);
        assertEquals(discover.getString(R.string.let_me_discover), dismiss.getText().toString());
        dismiss.performClick();
        assertEquals(View.GONE, ((View) title.getParent().getParent()).getVisibility());
        assertEquals("/Discover", discover.getTrackingURL());
    }
}
