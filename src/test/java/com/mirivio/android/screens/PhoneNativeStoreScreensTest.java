package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.screens.phone.NativeStoreTabActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The phone store screens of another version brought back from src/unbuilt open for a signed-in user. One test signs
 * in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class PhoneNativeStoreScreensTest {

    @Test
    public void phoneStoreScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        storeTabShowsItsTitleAndOffersARetryWhenItsTabHoldsNothing();
    }

    /**
     * The store tab shows the tab name it was started with; the store serves no tab content in this version, so its
     * load ends in the retry state.
     */
    private static void storeTabShowsItsTitleAndOffersARetryWhenItsTabHoldsNothing() throws InterruptedException {
        Intent intent = new Intent().putExtra("TabDisplayName", "Top Picks").putExtra("TabServerName", "top-picks")
                .putExtra("TabType", 2);
        Activity tab = Robolectric.buildActivity(NativeStoreTabActivity.class, intent).setup().get();
        assertEquals("Top Picks", ((TextView) tab.findViewById(R.id.tab_title)).getText().toString());
        waitFor(() -> tab.findViewById(R.id.error_button) != null
                && tab.findViewById(R.id.error_button).getVisibility() == View.VISIBLE);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
