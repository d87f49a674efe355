package com.mirivio.android.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The wishlist heart on a store item's details screen: a tap adds the item, the wishlist lists it, a second tap removes it. */
@RunWith(HostRunner.class)
public class WishlistTest {
    private static final String BOOK = "b0000002-0000-4000-8000-000000000002";
    private static final String BOOK_CROSS = "c7000002-0000-4000-8000-000000000002";

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static boolean productRead() {
        try {
            return Files.readAllLines(Path.of("target/store-server.log")).stream()
                    .anyMatch(line -> line.startsWith("GET /v1/products/books/" + BOOK_CROSS + "?IdType=CrossRevisionId -> 200"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The reader's wishlist as the native wishlist list reads it. */
    private static List<String> wishlist() {
        return Application.getAppComponent().oneStore().getUserWishlist().blockingFirst().stream()
                .map(Content::getId).collect(Collectors.toList());
    }

    @Test
    public void heartAddsToAndRemovesFromTheWishlist() throws Exception {
        MainNavActivity main = SignIn.newUser();
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(main, BOOK, false, ContentType.Volume,
                BOOK_CROSS, "ItemDetails", Origin.NOT_APPLICABLE);
        Intent details = shadowOf(main).getNextStartedActivity();
        ItemDetailsBookActivity activity = Robolectric.buildActivity(ItemDetailsBookActivity.class, details).setup().get();
        // the heart is on the content tab, which the pager holds once the screen has laid it out
        ViewGroup pager = activity.findViewById(R.id.item_details_view_pager);
        waitFor(() -> pager.findViewById(R.id.wishlist_heart_button) != null);
        View heart = pager.findViewById(R.id.wishlist_heart_button);
        // the heart is enabled again once the screen has read the product's wishlist state from the store
        waitFor(() -> productRead() && heart.isEnabled() && heart.getVisibility() == View.VISIBLE);
        assertTrue(wishlist().isEmpty());

        heart.performClick();
        waitFor(() -> heart.isSelected() && heart.isEnabled());
        assertEquals(List.of(BOOK), wishlist());

        // the heart takes one tap per half second (WishlistFeature's debounce)
        Thread.sleep(WishlistFeature.BUTTON_SELECTED_STATE_DEBOUNCE_TIMEOUT_MS + 100);
        heart.performClick();
        waitFor(() -> !heart.isSelected() && heart.isEnabled());
        assertTrue(wishlist().isEmpty());
    }
}
