package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.screens.phone.Discover;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The tab library screen of another version, brought back from src/unbuilt, opens as declared in the manifest.
 */
@RunWith(HostRunner.class)
public class TabLibraryScreensTest {

    /**
     * A new user's library is empty: after its first sync the screen shows the empty page, whose discover row
     * opens Discover.
     */
    @Test
    public void libraryScreenShowsTheEmptyPageForANewUser() throws Exception {
        SignIn.newUser();
        LibraryBase library = Robolectric.buildActivity(LibraryBase.class).setup().get();
        View discoverRow = null;
        for (int i = 0; i < 60 && discoverRow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            discoverRow = library.findViewById(R.id.imr_empty_page_discover_row);
            if (discoverRow == null) {
                Thread.sleep(250);
            }
        }
        assertNotNull(discoverRow);
        assertEquals(View.VISIBLE, library.emptyLibraryView.getVisibility());

        discoverRow.performClick();
        Intent started = shadowOf(library).getNextStartedActivity();
        assertEquals(Discover.class.getName(), started.getComponent().getClassName());
    }
}
