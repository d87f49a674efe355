package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.databinding.NewHomeKoboBrowseStoreLayoutBinding;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.phone.Browse;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Home fills its banner and e-reader slots; the home screen of another version, brought back from src/unbuilt, opens as
 * declared in the manifest.
 */
@RunWith(HostRunner.class)
public class HomeScreensTest {

    /**
     * Signed in, a user finds Home's own slots filled, then sees the older page's recent activity carousel under its
     * title, no anonymous section and none of the tablet page's rows; the categories tile opens Browse.
     */
    @Test
    public void homeScreenShowsRecentActivityForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        homeRowsShowReadableCovers(main);
        homeShowsTheBannerAndTheEReaderViewInTheirSlots(main);
        homeShowsTheBrowseSectionInItsSlot(main);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View recentReads = home.findViewById(R.id.recent_reads);
        assertEquals(View.VISIBLE, recentReads.getVisibility());
        TextView title = recentReads.findViewById(R.id.title);
        assertEquals(home.getString(R.string.recent_activity), title.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.home_page_anonymous_view).getVisibility());
        assertFalse(home.findViewById(R.id.home_page_sign_in_button).isShown());
        // The tiles and the carousel show in the page's scroll view, the carousel under the tiles.
        Rect tiles = bounds((View) home.findViewById(R.id.tile_categories).getParent());
        Rect recent = bounds(recentReads);
        assertTrue(tiles + " " + recent, tiles.height() > 0 && recent.height() > 0 && tiles.bottom <= recent.top
                && recent.top < home.getWindow().getDecorView().getHeight());

        // The new releases row and the categories tile's covers come from the store's tabs.
        CarouselView newReleases = home.findViewById(R.id.recommendations_new_releases_group);
        ViewGroup categoryCovers = home.findViewById(R.id.tile_categories).findViewById(R.id.tile);
        for (int i = 0; i < 60 && (newReleases.getItemCount() < 3 || shownCovers(categoryCovers) < 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertEquals(3, newReleases.getItemCount());
        assertEquals(1, shownCovers(categoryCovers));
        // The tablet page's featured, popular and awards rows, which this page neither titles nor fills, stay hidden.
        for (int row : new int[] {R.id.recommendations_featured_group, R.id.recommendations_popular_group, R.id.home_page_awards_group}) {
            assertFalse(home.getResources().getResourceEntryName(row), home.findViewById(row).isShown());
        }

        // The categories tile opens the store's browse page.
        home.findViewById(R.id.tile_categories).findViewById(R.id.tile).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Browse.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Home, where the sign-in lands, fills the banner's and the e-reader view's slots; the e-reader view's "view all"
     * opens the e-readers collection, and a dismissed banner stays gone on the next Home.
     */
    private static void homeShowsTheBannerAndTheEReaderViewInTheirSlots(MainNavActivity main) throws Exception {
        ComposeView banner = main.findViewById(R.id.banner_compose_view);
        ComposeView eReaders = main.findViewById(R.id.shopify_compose_view);
        waitUntil(() -> banner.getHeight() > 0 && eReaders.getHeight() > 0);
        ScreenWalker.assertApart(banner, eReaders);

        shadowOf(main).clearNextStartedActivities();
        click(eReaders, main.getString(R.string.home_shopify_view_all_content_description));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains("/collections/ereaders?"));

        click(banner, main.getString(R.string.close_button_description));
        assertEquals(View.GONE, banner.getVisibility());
        MainNavActivity next = Robolectric.buildActivity(MainNavActivity.class).setup().get();
        View nextBanner = next.findViewById(R.id.banner_compose_view);
        View nextEReaders = next.findViewById(R.id.shopify_compose_view);
        waitUntil(() -> nextBanner.getVisibility() == View.GONE && nextEReaders.getHeight() > 0);
        assertEquals(View.GONE, nextBanner.getVisibility());
        assertTrue(nextEReaders.getHeight() > 0);
    }

    /**
     * Home's browse section fills its slot: its title over the eBooks and audiobooks chips, and the eBooks chip opens
     * the store's e-book page. The credits line follows the user's balance at the store, which holds none for a new
     * user (the stand-in answers unpaid), so it stays hidden.
     */
    private static void homeShowsTheBrowseSectionInItsSlot(MainNavActivity main) throws Exception {
        View slot = main.findViewById(R.id.browse_kobo_store_container);
        waitUntil(() -> slot.getHeight() > 0);
        NewHomeKoboBrowseStoreLayoutBinding section = NewHomeKoboBrowseStoreLayoutBinding.bind(slot);
        ScreenWalker.assertApart(section.storeTitle, section.storeGroup);
        assertTrue(section.storeEbooks.isShown() && section.storeAudiobooks.isShown());
        assertEquals(0, Application.getAppComponent().userProvider().getAudiobookSubscriptionCreditBalance());
        assertFalse(section.audiobookCreditContainer.isShown());
        WebStoreHelper store = Application.getAppComponent().webStoreHelper();
        shadowOf(main).clearNextStartedActivities();
        section.storeEbooks.performClick();
        String page = store.getUrlFromIntent(shadowOf(main).getNextStartedActivity());
        assertTrue(page, page.contains("/pages/book_landing_page/"));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
    }

    /** Taps the compose view's element that screen readers describe with the given words. */
    private static void click(ComposeView view, String description) {
        SemanticsNode node = find(((RootForTest) view.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), description);
        assertTrue(description, node != null);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode find(SemanticsNode node, String description) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> List.of()).contains(description)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * On a phone, the signed-in Home's rows give each cover a size a reader can make out (the rows divide the window
     * into as many slots as they may hold), and none is squeezed to nothing; each picture fills its slot, a row of four
     * shows whole within the screen, and covers are asked of the store at a size.
     */
    private static void homeRowsShowReadableCovers(MainNavActivity main) throws Exception {
        List<ViewGroup> rows = new ArrayList<>();
        for (int i = 0; i < 60 && rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
            rows = filledRows(main.getWindow().getDecorView());
        }
        assertFalse("Home shows a row of covers", rows.isEmpty());
        for (ViewGroup row : rows) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View slot = row.getChildAt(i);
                View cover = ((ViewGroup) slot).getChildAt(0);
                String size = cover.getWidth() + "x" + cover.getHeight() + " in " + slot.getWidth() + " px";
                assertTrue(size, cover.getWidth() >= 60 && cover.getHeight() > cover.getWidth() && slot.getWidth() > 0);
                // the picture fills its slot, and the row's four covers show whole within the screen's width
                View picture = cover.findViewById(R.id.cover);
                size += ", picture " + picture.getWidth() + "x" + picture.getHeight() + ", right edge at " + bounds(cover).right;
                assertTrue(size, picture.getWidth() == cover.getWidth() && picture.getHeight() == cover.getHeight()
                        && cover.getRight() <= slot.getWidth() && bounds(cover).right <= main.getWindow().getDecorView().getWidth());
            }
        }
        assertTrue(rows.stream().anyMatch(row -> row.getChildCount() == 4));
        // the covers are asked of the store at a size
        List<String> covers = Files.readAllLines(Path.of("target/store-server.log")).stream()
                .filter(line -> line.startsWith("GET /images/")).collect(Collectors.toList());
        assertFalse(covers.isEmpty());
        for (String cover : covers) {
            assertTrue(cover, cover.matches("GET /images/[^/]+/\\d+/\\d+/.*"));
        }
    }

    /** Home's carousel rows that hold covers. */
    private static List<ViewGroup> filledRows(View view) {
        List<ViewGroup> rows = new ArrayList<>();
        if (view.getId() == R.id.content_container && view.isShown() && ((ViewGroup) view).getChildCount() > 0) {
            rows.add((ViewGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(filledRows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static int shownCovers(ViewGroup grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cover = grid.getChildAt(i);
            if (cover instanceof ImageView && cover.getVisibility() == View.VISIBLE && ((ImageView) cover).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }
}
