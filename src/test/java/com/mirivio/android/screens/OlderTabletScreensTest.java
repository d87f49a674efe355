package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.purchase.screens.PurchasePage;
import com.mirivio.android.screens.tablet.WebStore;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Tablet and purchase screens of another version brought back from src/unbuilt: each opens for a signed-in user and
 * shows its content. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class OlderTabletScreensTest {

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";

    @Test
    public void olderTabletAndPurchaseScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        purchasePageLoadsTheItemsPurchaseAddress();
        tabletWebStoreLoadsTheStoreHome();
    }

    /** The purchase page fetches the store's purchase address for its item and loads it. */
    private static void purchasePageLoadsTheItemsPurchaseAddress() throws InterruptedException {
        Intent intent = new Intent().putExtra("ContentID", BOOK);
        String url = loaded(Robolectric.buildActivity(PurchasePage.class, intent).setup().get());
        assertTrue(url, url.contains("purchase_buy_templated") && url.contains(BOOK));
    }

    /** The tablet web store, asked for its home page, loads the store's home address. */
    private static void tabletWebStoreLoadsTheStoreHome() throws InterruptedException {
        Intent intent = new Intent().putExtra("WebStorePage", 5);
        String url = loaded(Robolectric.buildActivity(WebStore.class, intent).setup().get());
        assertEquals(Application.getAppComponent().webStoreHelper().getHomeURL(), url);
    }

    /** The address the screen's web view was told to load, once it has been. */
    private static String loaded(Activity screen) throws InterruptedException {
        waitFor(() -> webView(screen.getWindow().getDecorView()) != null
                && shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl() != null);
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
