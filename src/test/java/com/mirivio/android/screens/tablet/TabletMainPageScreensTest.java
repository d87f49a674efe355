package com.mirivio.android.screens.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.readinglife.ReadingLifeActivityTablet;
import com.mirivio.android.readinglife.ui.AwardDetailCarousel;
import com.mirivio.android.readinglife.ui.AwardListItemView;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.screens.LibraryPreferences;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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

        homeShowsTheAwardsRowAndAnAwardsDetail();
    }

    /** The tablet home lists the user's awards in its awards row; a tap on one shows that award's detail. */
    private static void homeShowsTheAwardsRowAndAnAwardsDetail() throws InterruptedException {
        RuntimeEnvironment.setQualifiers("xlarge-land");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup awards = home.findViewById(R.id.home_page_awards_group).findViewById(R.id.carousel_items);
        for (int i = 0; i < 40 && !(awards.getChildCount() > 0 && awards.getChildAt(0).isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        AwardListItemView award = (AwardListItemView) awards.getChildAt(0);
        assertTrue(award.isShown() && award.getWidth() > 0);
        // the award shows its badge and, under it in its cell, its name on one line
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = award.findViewById(R.id.award_name);
        View badge = award.findViewById(R.id.award_image);
        ScreenWalker.assertApart(badge, name);
        assertTrue(bounds(badge) + " " + bounds(name), name.getText().length() > 0 && name.getLineCount() == 1
                && bounds(badge).bottom <= bounds(name).top && bounds(award).contains(bounds(name)));

        award.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AwardDetailCarousel detail = home.findViewById(R.id.detail_frame);
        assertTrue(detail.isShown() && detail.getHeight() > 0);
        assertEquals(award.getAward(), detail.getCurrentAward());
        // the detail lies on the greyed page, its close button and next arrow beside it; the button closes it
        View grayOut = home.findViewById(R.id.gray_out);
        Rect page = bounds(home.findViewById(R.id.home_page_scroll_layout));
        assertTrue(bounds(grayOut).contains(page) && page.contains(bounds(detail)));
        View close = home.findViewById(R.id.close_detail_view_button);
        ScreenWalker.assertApart(close, detail.findViewById(R.id.awardDetailView), detail.findViewById(R.id.right_button));
        assertTrue(bounds(detail).contains(bounds(close)));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!detail.isShown() && !grayOut.isShown());
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
