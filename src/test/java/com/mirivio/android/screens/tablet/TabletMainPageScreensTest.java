package com.mirivio.android.screens.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.ReadingLifeActivityTablet;
import com.mirivio.android.screens.LibraryPreferences;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The tablet main page of another version brought back from src/unbuilt: it opens on the library tab for a
 * signed-in user, its header's buttons switch tabs and name the panel shown, and Back returns to the tab shown
 * before. (The host runs no activities inside a TabActivity, so the tabs' own screens are started on their own.)
 */
@RunWith(HostRunner.class)
public class TabletMainPageScreensTest {

    @Test
    public void tabletMainPageOpensOnTheLibraryAndItsHeaderSwitchesTabs() throws Exception {
        SignIn.newUser();
        TabletMainPage page = Robolectric.buildActivity(TabletMainPage.class).setup().get();
        TextView panelName = page.findViewById(R.id.nav_header_panel_name);
        assertEquals("library", page.getTabHost().getCurrentTabTag());
        assertEquals(page.getString(new LibraryPreferences().getLastPage().getTitleId()), panelName.getText().toString());

        page.findViewById(R.id.top_nav_button_store).performClick();
        assertEquals(page.getString(R.string.nav_header_store), panelName.getText().toString());

        page.findViewById(R.id.top_nav_button_readinglife).performClick();
        assertEquals("readingLife", page.getTabHost().getCurrentTabTag());
        assertEquals(page.getString(R.string.reading_life_subnav_stats), panelName.getText().toString());

        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("webstore", page.getTabHost().getCurrentTabTag());
        assertEquals(page.getString(R.string.nav_header_store), panelName.getText().toString());

        ReadingLifeActivityTablet readingLife = Robolectric.buildActivity(ReadingLifeActivityTablet.class).setup().get();
        ViewPager pager = readingLife.findViewById(R.id.reading_life_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        LibraryTablet library = Robolectric.buildActivity(LibraryTablet.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, library.findViewById(R.id.library_bottom_bar).getVisibility());
        // A signed-in user's library shows its pages above the bottom bar, and no sign-in button.
        Rect pages = bounds(library.findViewById(R.id.list_container));
        Rect bottomBar = bounds(library.findViewById(R.id.library_bottom_bar));
        assertTrue(pages + " " + bottomBar, pages.height() > bottomBar.height() && pages.bottom <= bottomBar.top);
        View signIn = library.findViewById(R.id.anon_library_signin_button);
        assertTrue(signIn == null || !signIn.isShown());
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
