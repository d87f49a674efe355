package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.phone.DynamicTab;
import com.mirivio.android.screens.phone.SearchPage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Phone tab pages of another version brought back from src/unbuilt, started as declared in the manifest: each opens
 * for a signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class PhoneTabScreensTest {

    @Test
    public void phoneTabPagesOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        dynamicTabShowsTheTabsDisplayName();
        searchPageShowsTheQueryAndTellsWhenNothingIsFound();
    }

    /** A dynamic tab takes its title from the tab arguments it was started with. */
    private static void dynamicTabShowsTheTabsDisplayName() {
        Intent intent = new Intent().putExtra("TabDisplayName", "New releases").putExtra("TabServerName", "new");
        DynamicTab tab = Robolectric.buildActivity(DynamicTab.class, intent).setup().get();
        assertEquals("New releases", tab.getTitle().toString());
    }

    /** A SEARCH intent shows its query in the header; a search the store returns nothing for says so. */
    private static void searchPageShowsTheQueryAndTellsWhenNothingIsFound() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra("query", "cat");
        SearchPage page = Robolectric.buildActivity(SearchPage.class, intent).setup().get();
        TextView header = page.findViewById(R.id.search_query);
        assertEquals(page.getString(R.string.search_results) + " \"cat\"", header.getText().toString());

        String nothingFound = page.getString(R.string.no_search_results);
        waitFor(() -> nothingFound.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
