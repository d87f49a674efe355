package com.mirivio.cart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.DatadogHandler;
import com.mirivio.android.analytics.datadog.DatadogWrapper;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.utils.WebCheckoutEnableGeoProvider;
import com.mirivio.android.cart.usecase.AddToCartUseCase;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.frankie.cart.FrankieCartModule;
import com.mirivio.android.frankie.cart.impl.CartActionListenerImpl;
import com.mirivio.android.frankie.cart.impl.CartDisplayableGeoProvider;
import com.mirivio.android.frankie.cart.impl.CartImageUrlTemplateProvider;
import com.mirivio.android.frankie.cart.impl.CartIsWebCheckoutEnabledProvider;
import com.mirivio.android.frankie.cart.impl.CartStorefrontProvider;
import com.mirivio.android.frankie.log.FrankieKoboLog;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.UserProviderModule_FunnelMetricsFactory;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.cart.controller.CartController;
import com.mirivio.cart.data.remote.response.AddCartItemResponse;
import com.mirivio.cart.model.CartFragmentModel;
import com.mirivio.cart.model.CartItem;
import com.mirivio.cart.model.FullScreenErrorCode;
import com.mirivio.cart.usage.CartInitialization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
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
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * The shopping cart against the store's cart API (api/shoppingcart/v1/clients...), joined as FrankieCartModule and
 * CartInitialization say: the purchasing Retrofit on the app's signed-in client, the cart's Koin modules, items added
 * through AddToCartUseCase (as item details add them) and the cart screen's CartViewModel for the rest.
 */
@RunWith(HostRunner.class)
public class CartTest {
    private static final String PRICED_BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String FREE_BOOK = "b0000003-0000-4000-8000-000000000003";

    @Test
    public void cartAddsRemovesClearsAndAPricedCheckoutStaysUnpaid() throws Exception {
        SignIn.newUser();
        onValidatedNetwork();
        CartController controller = startCart();
        AddToCartUseCase addToCart = new AddToCartUseCase(controller);

        AddCartItemResponse added = await(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> addToCart.invoke(List.of(PRICED_BOOK, FREE_BOOK), c)));
        assertEquals(1, added.getStatus());
        // a refused add (no such product) changes nothing, here or on the server
        AddCartItemResponse refused = await(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> addToCart.invoke(List.of("no-such-product"), c)));
        assertEquals(0, refused.getStatus());

        // the cart screen fetches the server's cart
        CartViewModel cart = KoinJavaComponent.get(CartViewModel.class);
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

        cart.clearCart(shown.getId());
        waitFor(cart, s -> s.getCartItems().isEmpty() && !s.isLoading());
        assertNull(await(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> controller.getCart(c))));

        // a free cart checks out: an order id, and the cart is empty on the server
        await(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> addToCart.invoke(List.of(FREE_BOOK), c)));
        CartViewModel again = KoinJavaComponent.get(CartViewModel.class);
        waitFor(again, s -> s.getCartItems().size() == 1);
        again.checkoutCart();
        shown = waitFor(again, s -> s.getCheckoutOrderId() != null || s.getFullScreenErrorCode() != null);
        assertNull(shown.getFullScreenErrorCode());
        assertTrue(!shown.getCheckoutOrderId().isEmpty());
    }

    /** A device online: its active network is validated (the host's network reports no capabilities unless told). */
    private static void onValidatedNetwork() {
        ConnectivityManager connectivity = Application.getContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The cart joined to the app as FrankieCartModule and CartInitialization build it; its controller. */
    private static CartController startCart() throws Exception {
        AppComponent app = Application.getAppComponent();
        OneStore oneStore = app.oneStore();
        // the app's signed-in client (@MainHttpClient), which its purchasing API on the same host uses
        Field client = app.getClass().getDeclaredField("mainHttpClientProvider");
        client.setAccessible(true);
        FrankieCartModule module = new FrankieCartModule();
        DatadogHandler datadog = new DatadogHandler(app.getContext(), app::downloadStatusPublisher, app::librarySyncManager,
                app.userProvider(), new PrivacyPolicyModule().providePrivacyPolicy(app.userProvider(), app.debugPrefs(),
                app.urlConfigurationProvider()), app.settingsHelper(), app.debugPrefs(), new DatadogWrapper());
        CartInitialization init = module.provideFrankieCartInitialization(
                module.providesOneStoreRetrofitFrankie((OkHttpClient) ((Provider<?>) client.get(app)).get(), app.urlConfigurationProvider()),
                new CartActionListenerImpl(app.navigationHelper(), new BillingAnalytics(app.analytics(),
                        UserProviderModule_FunnelMetricsFactory.funnelMetrics(new UserProviderModule(), oneStore)), app.analytics(), app.ga4analytics(), app.purchaseHelper()),
                new FrankieKoboLog(datadog),
                new CartImageUrlTemplateProvider(app.urlConfigurationProvider()),
                new CartDisplayableGeoProvider(app.userProvider(), Dispatchers.getIO()),
                new CartStorefrontProvider(app.userProvider(), Dispatchers.getIO()),
                new CartIsWebCheckoutEnabledProvider(app.userProvider(), new WebCheckoutEnableGeoProvider(), Dispatchers.getIO()));
        init.initKoinModules(app.getContext());
        return module.provideCartController();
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
