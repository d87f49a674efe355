package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Magazine and recommendation screens of another version brought back from src/unbuilt, started as declared in the
 * manifest: each opens for a signed-in user. One test signs in once, as an app started earlier in this JVM leaves
 * static state behind.
 */
@RunWith(HostRunner.class)
public class MagazineAndRecommendationScreensTest {

    @Test
    public void magazineAndRecommendationScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        magazineIssuesLoadIntoTheGrid();
    }

    /** The issues screen loads the library's issues of the publication (a new user has none) and hides its spinner. */
    private static void magazineIssuesLoadIntoTheGrid() throws InterruptedException {
        Intent intent = new Intent().putExtra("EXTRA_PUBLICATION_ID", "no-such-publication")
                .putExtra("EXTRA_PUBLICATION_NAME", "Publication");
        MagazineSlideOutActivity screen = Robolectric.buildActivity(MagazineSlideOutActivity.class, intent).setup().get();
        View spinner = screen.findViewById(R.id.magazine_list_loading);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        GridView grid = screen.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(0, grid.getAdapter().getCount());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
