package com.mirivio.android.screens.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /**
     * Browse opens with its title, under its carousel, which it tracks under; the carousel dismissed, it shows the
     * store's top categories, and a category's tap its subcategories.
     */
    private static void browseOpensUnderItsCarousel() throws Exception {
        Browse browse = Robolectric.buildActivity(Browse.class, new Intent()).setup().get();
        assertEquals(browse.getString(R.string.browse), browse.getTitle().toString());
        TextView title = browse.findViewById(R.id.recommendation_title);
        assertEquals(browse.getString(R.string.rec_carousel_title_browse), title.getText().toString());
        // Browse sets the path again as its tab loads: it names the shown recommendation's type if one shows by then.
        assertTrue(browse.getTrackingURL(), browse.getTrackingURL().matches("/Browse/RecommendationsCarousel(_[A-Z_]+)?"));

        browse.findViewById(R.id.dismiss_button).performClick();
        ListView list = browse.findViewById(R.id.tab_list_view);
        waitFor(() -> list.getChildCount() == 3 && !browse.isContentLoading());
        ScreenWalker.assertApart(list);
        assertEquals("Nonfiction", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Nonfiction", browse.getTitle().toString());
        assertEquals("Cooking", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Science", ((TextView) list.getChildAt(1)).getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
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
