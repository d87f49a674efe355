package com.mirivio.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.session.MediaLibraryService;
import androidx.navigation.fragment.NavHostFragment;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.billing.ShadowGooglePlay;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewActivity;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.audiobook_player.data.service.AudiobookPlayerService;
import com.mirivio.cart.controller.CartController;
import com.mirivio.cart.data.remote.response.AddCartItemResponse;
import com.mirivio.cart.model.CartFragmentModel;
import com.mirivio.cart.model.CartItem;
import com.mirivio.cart.model.FullScreenErrorCode;
import com.mirivio.cart.usage.CartEntryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The cart and the new audiobook player module, as the app starts them: Application joins both Koin libraries, the
 * signed-in user (whom the store stand-in serves without Google's tax rules) opens the cart from Home's toolbar, and
 * the cart screen's own view model fetches, removes and checks out against the store's cart API
 * (api/shoppingcart/v1/clients...); the player's media service starts when a car binds to it.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowGooglePlay.class)
public class CartTest {
    private static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";

    @Test
    public void cartFromTheToolbarChecksOutAndThePlayerServiceStarts() throws Exception {
        MainNavActivity main = SignIn.newUser();
        onValidatedNetwork();
        // the books go into the user's cart through the cart library's entry point, as the store's pages add them
        CartController controller = new CartEntryPoint().getController();
        AddCartItemResponse added = await(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> controller.addCartItems(List.of(PRICED_BOOK, FREE_BOOK), c)));
        assertEquals(1, added.getStatus());

        // Home's toolbar shows the cart (the cart flow is on without Google's tax rules) and opens the cart screen
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        MenuItem cartItem = menu.findItem(R.id.cart_menu_item);
        assertTrue(cartItem.isVisible());
        // its badge follows the cart's stream: two books
        TextView badge = cartItem.getActionView().findViewById(R.id.cart_items_text_view);
        for (int i = 0; i < 60 && !"2".contentEquals(badge.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertEquals("2", badge.getText().toString());
        cartItem.getActionView().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), opened.getComponent().getClassName());
        // resumed, not drawn: under the host the screen's loading animation would take every frame
        ActivityController<CartActivity> cartScreen = Robolectric.buildActivity(CartActivity.class, opened).create().start().resume();
        CartActivity screen = cartScreen.get();
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.cart_nav_host_fragment);
        Fragment fragment = host.getChildFragmentManager().getFragments().get(0);
        CartViewModel cart = new ViewModelProvider(fragment).get(CartViewModel.class);

        CartFragmentModel shown = waitFor(cart, s -> !s.isLoading() && s.getCartItems().size() == 2);
        assertEquals(4.99, shown.getTotal(), 0.001);

        cart.removeFromCart(FREE_BOOK);
        shown = waitFor(cart, s -> FREE_BOOK.equals(s.getRecentlyRemovedItemId()) && s.getCartItems().size() == 1);
        assertEquals(List.of(PRICED_BOOK), ids(shown));

        // payment is not taken: the checkout of a priced cart fails and the book stays in the cart, unowned
        cart.checkoutCart();
        shown = waitFor(cart, s -> s.getFullScreenErrorCode() != null);
        assertEquals(FullScreenErrorCode.CHECKOUT_FAILED, shown.getFullScreenErrorCode());
        assertNull(shown.getCheckoutOrderId());
        assertTrue(serverLog().contains("POST /api/shoppingcart/v1/clients/checkout -> 200"));
        // the error screen's button takes the reader back to the cart
        cart.onErrorButtonClick();
        shown = waitFor(cart, s -> !s.isLoading());
        assertNull(shown.getFullScreenErrorCode());

        // the removed free book is added back from the cart screen, the priced one cleared: a free cart checks out
        cart.clearCart(shown.getId());
        waitFor(cart, s -> s.getCartItems().isEmpty() && !s.isLoading());
        cart.addToCard(FREE_BOOK);
        waitFor(cart, s -> s.getCartItems().size() == 1 && !s.isLoading());
        cart.checkoutCart();
        // a free cart checks out: the store gives an order
        shown = waitFor(cart, s -> s.getCheckoutOrderId() != null || s.getFullScreenErrorCode() == FullScreenErrorCode.CHECKOUT_FAILED);
        assertTrue(!shown.getCheckoutOrderId().isEmpty());
        // the screen, drawn now, goes on with the order (its composition's effect) to the order sheet; it is drawn in
        // the background, where Compose holds its frames, as under the host its running spinner would take every frame.
        // With the host's Play taking the store's offer, the order completes as the app completes one
        cartScreen.pause().stop().visible();
        for (int i = 0; i < 60 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        Intent sheetScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchasePreviewActivity.class.getName(), sheetScreen.getComponent().getClassName());
        PurchasePreviewActivity order = Robolectric.buildActivity(PurchasePreviewActivity.class, sheetScreen).setup().get();
        for (int i = 0; i < 60 && payButton(order) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        payButton(order).performClick();
        for (int i = 0; i < 160 && order.getSupportFragmentManager().findFragmentByTag(PostPurchaseBottomSheet.Companion.getTAG()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        for (int i = 0; i < 60 && Application.getAppComponent().contentProvider().getLibraryItem(FREE_BOOK) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        assertNotNull("the post-purchase sheet", order.getSupportFragmentManager().findFragmentByTag(PostPurchaseBottomSheet.Companion.getTAG()));
        assertNull("no error screen", shadowOf(order).peekNextStartedActivity());
        assertFalse(Application.getAppComponent().contentProvider().getLibraryItem(FREE_BOOK).isPreview());
        assertNull("the priced book stays unpaid", Application.getAppComponent().contentProvider().getLibraryItem(PRICED_BOOK));

        // the new player module's media service starts when a car binds to it
        Intent browse = new Intent(MediaLibraryService.SERVICE_INTERFACE);
        ServiceController<AudiobookPlayerService> service = Robolectric.buildService(AudiobookPlayerService.class, browse).create();
        assertNotNull(service.get().onBind(browse));
        service.destroy();
    }

    /** The order sheet's pay button, once the sheet shows the order. */
    private static View payButton(PurchasePreviewActivity order) {
        Fragment sheet = order.getSupportFragmentManager().findFragmentByTag(PurchasePreviewBottomSheet.Companion.getTAG());
        View pay = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.purchase_review_payment_btn);
        return pay != null && pay.isEnabled() && pay.hasOnClickListeners() ? pay : null;
    }

    /** A device online: its active network is validated (the host's network reports no capabilities unless told). */
    private static void onValidatedNetwork() {
        ConnectivityManager connectivity = Application.getContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static CartFragmentModel waitFor(CartViewModel cart, Predicate<CartFragmentModel> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.test(cart.get_cartStateFlow().getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        CartFragmentModel state = cart.get_cartStateFlow().getValue();
        assertTrue("cart state never came: " + state, done.test(state));
        return state;
    }

    /** The result of a call made off the main thread, whose posted work runs meanwhile. */
    private static <T> T await(Callable<T> call) throws Exception {
        ExecutorService background = Executors.newSingleThreadExecutor();
        Future<T> result = background.submit(call);
        for (int i = 0; i < 120 && !result.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        background.shutdown();
        return result.get(1, TimeUnit.SECONDS);
    }

    private static List<String> ids(CartFragmentModel state) {
        return state.getCartItems().stream().map(CartItem::getProductId).collect(Collectors.toList());
    }

    private static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get("target/store-server.log")));
    }
}
