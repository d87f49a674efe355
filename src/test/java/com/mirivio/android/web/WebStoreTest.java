package com.mirivio.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.itemdetails.ItemDetailsBookActivity;
import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The store's web pages as a signed-in user reaches them: the web store tab (from the LaunchWebStore action and from a
 * link of the app's own scheme), a search submitted there, and the slide-out pages (a series link, the audiobook
 * offer's free trial, the gift-card page); and, before sign-in, the reduced-price offer's address. The host's web view
 * renders nothing, so the test fetches the page it was told to load, with the headers it was given, as a web view would.
 */
@RunWith(HostRunner.class)
public class WebStoreTest {
    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";

    private final ScreenWalker walker = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/web"));

    @Before
    public void freshProcess() {
        AppProcess.restart();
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

    /** The address the screen's web view was told to load, once it has been. */
    private static String loaded(Activity screen) throws InterruptedException {
        waitFor(() -> webView(screen.getWindow().getDecorView()) != null
                && shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl() != null);
        return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** The page the screen's web view loads, fetched with the headers the app gave it. */
    private static String page(Activity screen) throws Exception {
        String url = loaded(screen);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        Map<String, String> headers = shadowOf(webView(screen.getWindow().getDecorView())).getLastAdditionalHttpHeaders();
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        assertEquals(url, 200, connection.getResponseCode());
        try (var in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The slide-out store page that the given screen started, shown. */
    private static WebstoreDefaultSlideout slideOut(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebstoreDefaultSlideout.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebstoreDefaultSlideout.class, intent).setup().get();
    }

    private static String storeAddress() {
        Context app = Application.getContext();
        return app.getSharedPreferences("DEBUG_PREFS", Context.MODE_PRIVATE)
                .getString(app.getString(R.string.debug_options_manual_os_server), null);
    }

    /** A reader not yet signed in, for whom no deals have come, still gets the reduced-price offer's store address. */
    @Test
    public void reducedPriceOfferAddressIsBuiltBeforeAnyDeals() throws Exception {
        walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        String url = Application.getAppComponent().webStoreHelper().getUrlFromIntent(new Intent().putExtra("WebStorePage", 30));
        assertTrue(url, url != null && url.contains("wsa="));
    }

    /** The e-book and magazine landing pages, like the audiobook one, get the reader's culture put into their address. */
    @Test
    public void landingPagesGetTheReadersCulture() throws Exception {
        walker.walkTo(ScreenWalker.launcherIntent(), FTEActivity.class);
        Urls urls = Application.getAppComponent().urlConfigurationProvider().getUrls();
        urls.book_landing_page = "https://store.example/{culture}/ebooks";
        urls.magazine_landing_page = "https://store.example/{culture}/magazines";
        for (ProductType type : new ProductType[] {ProductType.books, ProductType.issues}) {
            String url = Application.getAppComponent().webStoreHelper().getUrlFromIntent(
                    new Intent().putExtra("WebStorePage", 8).putExtra("ProductType", type));
            assertTrue(url, url != null && !url.contains("{culture}"));
        }
    }

    @Test
    public void storePagesOpenAndLoad() throws Exception {
        MainNavActivity main = SignIn.newUser();
        String store = storeAddress();

        // the LaunchWebStore action opens the web store tab on the stand-in's store home
        Activity tab = walker.walkTo(new Intent("com.mirivio.android.LaunchWebStore"), MainNavActivity.class);
        assertTrue(loaded(tab), loaded(tab).startsWith(store + "store?"));
        assertTrue(page(tab).contains("<h1>store</h1>"));

        // while the app runs, a LaunchRead of a book the user doesn't own opens that book's store page
        Intent read = new Intent(AppLoading.LAUNCH_READ).setPackage(main.getPackageName())
                .putExtra("ContentID", "b0000003-0000-4000-8000-000000000003");
        String bookPage = page(walker.walkTo(read, WebstoreDefaultSlideout.class));
        assertTrue(bookPage, bookPage.contains("A Short Guide to Home Bread") && !bookPage.contains("Salt and Signal"));

        // a search submitted from the tab's search item reaches the web store with its query
        shadowOf(tab).clickMenuItem(R.id.search_menu_item);
        ShadowActivity.IntentForResult forResult = shadowOf(tab).getNextStartedActivityForResult();
        SearchSuggestionsActivity search = Robolectric.buildActivity(SearchSuggestionsActivity.class, forResult.intent).setup().get();
        search.onQueryTextSubmit("lighthouse");
        shadowOf(tab).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Activity results = walker.walkTo(shadowOf(tab).getNextStartedActivity(), MainNavActivity.class);
        assertTrue(loaded(results), Uri.parse(loaded(results)).getQueryParameter("query").equals("lighthouse"));
        String found = page(results);
        assertTrue(found, found.contains("The Lighthouse Keeper's Almanac") && !found.contains("Salt and Signal"));

        // a link of the app's own scheme opens the web store tab on the page it names
        Activity linked = new ScreenWalker(new PrintStream(OutputStream.nullOutputStream()), new File("target/screens/web"))
                .walkTo(new Intent(Intent.ACTION_VIEW, Uri.parse(store.replaceFirst("http", "kobo") + "store")), MainNavActivity.class);
        assertEquals(store + "store", loaded(linked));
        assertTrue(page(linked).contains("<h1>store</h1>"));

        // a book's series link opens the store's search for that series
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(main, BOOK, false, ContentType.Volume,
                "c7000001-0000-4000-8000-000000000001", "ItemDetails", Origin.NOT_APPLICABLE);
        ItemDetailsBookActivity details = Robolectric.buildActivity(ItemDetailsBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> details.findViewById(R.id.item_details_header_series_text) != null
                && details.findViewById(R.id.item_details_header_series_text).hasOnClickListeners());
        details.findViewById(R.id.item_details_header_series_text).performClick();
        WebstoreDefaultSlideout series = slideOut(details);
        Uri inSeriesSearch = Uri.parse(loaded(series));
        assertEquals("Series", inSeriesSearch.getQueryParameter("fcsearchfield"));
        assertEquals("Harbour Tales", inSeriesSearch.getQueryParameter("query"));
        String inSeries = page(series);
        assertTrue(inSeries, inSeries.contains("Salt and Signal") && !inSeries.contains("Orbits of Small Moons"));
        assertEquals(View.VISIBLE, series.findViewById(R.id.bottom_navigation).getVisibility());

        // the audiobook offer's free trial opens the store's audiobook subscription page
        AudiobookFteActivity offer = Robolectric.buildActivity(AudiobookFteActivity.class,
                new Intent(main, AudiobookFteActivity.class)).setup().get();
        offer.findViewById(R.id.audiobook_fte_start_free_trial_button).performClick();
        WebstoreDefaultSlideout trial = slideOut(offer);
        assertTrue(loaded(trial), loaded(trial).startsWith(store + "pages/audiobook_subscription_purchase"));
        assertFalse(page(trial).isEmpty());

        // the gift-card page, opened as the settings entry opens it, asks for the redemption page
        Application.getAppComponent().navigationHelper().goToRedemptionWebView(main);
        WebstoreDefaultSlideout giftCard = slideOut(main);
        assertTrue(loaded(giftCard), loaded(giftCard).startsWith(store + "pages/giftcard_redeem_url"));
        assertTrue(page(giftCard).contains("<h1>giftcard redeem url</h1>"));
    }
}
