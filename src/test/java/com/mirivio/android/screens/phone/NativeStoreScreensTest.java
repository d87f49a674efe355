package com.mirivio.android.screens.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.screens.MainNavActivity;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The native store of another version brought back from src/unbuilt opens, as declared, for a signed-in user. One
 * test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class NativeStoreScreensTest {

    @Test
    public void nativeStoreOpensForASignedInUser() throws Exception {
        MainNavActivity main = SignIn.newUser();
        NativeStore store = storeOpensOnItsStoreFrontWithItsCarousels();
        merchCarouselsLoadTheirStoreTabs(store);
        carouselItemsOpenTheirPages(main, store);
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
        // the new reader is no child account, so the store shows its full content and not the child content
        assertEquals(View.VISIBLE, store.findViewById(R.id.nonchild_content).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.child_content).getVisibility());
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

    /**
     * A carousel item's tap opens its page: for an item the user doesn't hold the store's web page; back from it, for
     * one in the library its details, with the item's cross revision id.
     */
    private static void carouselItemsOpenTheirPages(MainNavActivity main, NativeStore store) throws Exception {
        String keepersCat = "b0000006-0000-4000-8000-000000000006";
        List<Integer> added = new CopyOnWriteArrayList<>();
        Volume volume = new Volume();
        volume.setId(keepersCat);
        BookAdder.INSTANCE.addBookWith3gConfirmationDialog(new AddContentContextBuilder(main, volume, 3)
                .handler(new Handler(Looper.getMainLooper(), message -> added.add(message.what))).build());
        waitFor(() -> !added.isEmpty() && Application.getAppComponent().contentProvider().getLocalContent(keepersCat) != null);

        // favourites: Tide Pools in Pictures, The Keeper's Cat, ...
        ViewGroup favourites = store.findViewById(R.id.carousel_favourites).findViewById(R.id.carousel_items);
        favourites.getChildAt(0).performClick();
        Intent web = shadowOf(store).getNextStartedActivity();
        assertEquals("com.mirivio.android.LaunchWebInfoPageAction", web.getAction());
        assertEquals("b0000005-0000-4000-8000-000000000005", web.getStringExtra("ContentID"));
        shadowOf(store).receiveResult(web, Activity.RESULT_CANCELED, null);

        favourites.getChildAt(1).performClick();
        Intent details = shadowOf(store).getNextStartedActivity();
        assertEquals(ItemDetailsBookActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("c7000008-0000-4000-8000-000000000008", details.getStringExtra("CrossRevisionId"));
        Robolectric.buildActivity(ItemDetailsBookActivity.class, details).create();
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
