package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.phone.SideLoadingPagePhone;
import com.mirivio.android.screens.tablet.SideLoadingPageTablet;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.stacks.StacksActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The phone and tablet side-loading pages and the stack page, brought back from src/unbuilt: each opens for a
 * signed-in user and shows its content. One test signs in once, as an app started earlier in this JVM leaves static
 * state behind.
 */
@RunWith(HostRunner.class)
public class SideLoadingAndStacksScreensTest {

    @Test
    public void sideLoadingAndStackScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        phoneSideLoadingHidesTheSearchMenuItem();
        tabletSideLoadingTitlesItsHeaderAndHidesSelectAllWhenNothingIsFound();
        stackPageLoadsItsStacksPage();
    }

    /** The phone page keeps select-all in its menu and hides the search item. */
    private static void phoneSideLoadingHidesTheSearchMenuItem() {
        SideLoadingPagePhone phone = Robolectric.buildActivity(SideLoadingPagePhone.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.getToolbar().getMenu().findItem(R.id.side_loading_select_all_menu_item) != null);
        assertFalse(phone.getToolbar().getMenu().findItem(R.id.search_menu_item).isVisible());
    }

    /** The tablet page titles its own header; when the picker is left with nothing, select-all is hidden. */
    private static void tabletSideLoadingTitlesItsHeaderAndHidesSelectAllWhenNothingIsFound() {
        SideLoadingPageTablet tablet = Robolectric.buildActivity(SideLoadingPageTablet.class).setup().get();
        TextView header = tablet.findViewById(R.id.header_title);
        assertEquals(tablet.getString(R.string.side_loading_search_title), header.getText().toString());

        tablet.onActivityResult(SideLoadingPage.OPEN_DIRECTORY_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, tablet.findViewById(R.id.side_loading_list_select_all_button).getVisibility());
        TextView found = tablet.findViewById(R.id.side_loading_list_select_all_text);
        assertEquals(String.format(tablet.getString(R.string.side_loading_found_items), 0), found.getText().toString());
    }

    /** The stack page loads its stack's page on the store and takes the title it is given. */
    private static void stackPageLoadsItsStacksPage() throws InterruptedException {
        Intent intent = new Intent().putExtra("TITLE_KEY", "Staff picks").putExtra("STACK_ID_KEY", "stack-1");
        StacksActivity stacks = Robolectric.buildActivity(StacksActivity.class, intent).setup().get();
        WebView web = stacks.findViewById(R.id.web_view);
        for (int i = 0; i < 60 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith("http") && url.contains("/stacks/stack-1?"));
        assertEquals("Staff picks", stacks.getSupportActionBar().getTitle().toString());
    }
}
