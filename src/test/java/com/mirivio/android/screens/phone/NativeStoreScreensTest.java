package com.mirivio.android.screens.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.SortViewDialog;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.views.nav.store.StoreSideNavigationContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The native store of another version brought back from src/unbuilt opens, as declared, for a signed-in user. One
 * test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class NativeStoreScreensTest {

    @Test
    public void nativeStoreOpensForASignedInUser() throws Exception {
        SignIn.newUser();
        NativeStore store = storeOpensOnItsStoreFrontWithItsCarousels();
        merchCarouselsLoadTheirStoreTabs(store);
        sortButtonOpensTheSortDialogWithTheStoresSortAndStoresTheChosenOne(store);
    }

    /** The store opens on its first page, the store front, whose browse carousel carries its title. */
    private static NativeStore storeOpensOnItsStoreFrontWithItsCarousels() {
        NativeStore store = Robolectric.buildActivity(NativeStore.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StoreSideNavigationContainer pages = store.findViewById(R.id.sideNavigationMenuContainer);
        assertEquals(0, pages.getViewPager().getCurrentItem());
        TextView browseTitle = store.findViewById(R.id.carousel_browse).findViewById(R.id.title);
        assertEquals(store.getString(R.string.browse_store), browseTitle.getText().toString());
        return store;
    }

    /** The favourites, recommended and browse carousels each show their store tab's items. */
    private static void merchCarouselsLoadTheirStoreTabs(NativeStore store) throws InterruptedException {
        int[] carousels = {R.id.carousel_favourites, R.id.carousel_recommended, R.id.carousel_browse};
        BooleanSupplier loaded = () -> Arrays.stream(carousels).allMatch(id -> ((CarouselView) store.findViewById(id)).getItemCount() > 0);
        for (int i = 0; i < 60 && !loaded.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(loaded.getAsBoolean());
    }

    /** The sort button opens the sort dialog with the store's sort (bestsellers) marked; picking another stores it. */
    private static void sortButtonOpensTheSortDialogWithTheStoresSortAndStoresTheChosenOne(NativeStore store) {
        store.handleBottomBar(store.findViewById(R.id.sort));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SortViewDialog);
        assertTrue(dialog.findViewById(R.id.sort_best_sellers).isSelected());
        assertFalse(dialog.findViewById(R.id.sort_whats_new).isSelected());

        dialog.findViewById(R.id.sort_whats_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TabSort.WHATS_NEW, store.getSort());
        assertFalse(dialog.isShowing());
    }
}
