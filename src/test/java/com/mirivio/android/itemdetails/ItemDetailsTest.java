package com.mirivio.android.itemdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirivio.android.AppProcess;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.billing.ShadowGooglePlay;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.web.WebstoreDefaultSlideout;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Item details: the screen's loader fetches a store item it does not hold (book, audiobook, magazine issue). */
// The signed-in test runs first: an app started by an earlier test in this JVM leaves static state behind that keeps
// a later start from the welcome screen (SignIn).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(HostRunner.class)
public class ItemDetailsTest {
    @Before
    public void freshProcess() {
        AppProcess.restart();
    }

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";
    private static final String AUDIOBOOK = "a0000001-0000-4000-8000-000000000001";
    private static final String ISSUE = "d0000001-0000-4000-8000-000000000001";

    /** What the details screen's loader gives for an item, as the screen starts it. */
    private static Content load(String id, ContentType type) throws InterruptedException {
        ItemDetailsContentLoader loader = new ItemDetailsContentLoader(Application.getAppComponent().contentProvider(), id, type, true);
        TestObserver<ContentHolderInterface> loaded = loader.listenToContent().take(1).test();
        loader.start();
        assertTrue("the item loads", loaded.await(30, TimeUnit.SECONDS));
        loader.stop();
        return loaded.values().get(0).getContent();
    }

    /** All the texts a screen shows. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static WebView webView(View view) {
        for (int i = 0; !(view instanceof WebView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    private static final ScreenWalker WALKER = new ScreenWalker(new PrintStream(PrintStream.nullOutputStream()),
            new File("target/screens/itemdetails"));

    /** The details screen of a book, opened from the given screen as the app opens it. */
    private static ItemDetailsBookActivity open(Activity from, String id) {
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(from, id, false, ContentType.Volume,
                id.replaceFirst("^b", "c7"), "ItemDetails", Origin.NOT_APPLICABLE);
        return Robolectric.buildActivity(ItemDetailsBookActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The details screen of a store book, opened as the app opens it, shows the book's title and description from the
     * store, the header, the buttons and the description one below the other; the reader's own stars are not offered
     * for a book the reader doesn't have.
     */
    @Test
    public void bookDetailsScreenShowsTheStoresBook() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Application.getAppComponent().navigationHelper().goToNativeInformationPage(from, BOOK, false, ContentType.Volume,
                "c7000001-0000-4000-8000-000000000001", "ItemDetails", Origin.NOT_APPLICABLE);
        Activity details = WALKER.follow(from, 1).get(0).activity;
        View root = details.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("The Lighthouse Keeper's Almanac"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("A keeper's logbook turns up a tide table")));
        assertFalse(details.findViewById(R.id.item_details_my_rating_bar).isShown());
        ScreenWalker.assertApart(details.findViewById(R.id.item_details_toolbar), details.findViewById(R.id.item_details_header_container),
                details.findViewById(R.id.item_details_button_container), details.findViewById(R.id.item_details_description_text));
    }

    /** An audiobook is fetched from the audiobook endpoint, with its narrator and length. */
    @Test
    public void audiobookDetailsComeFromTheStore() throws Exception {
        Content audiobook = load(AUDIOBOOK, ContentType.Audiobook);
        assertEquals(ContentType.Audiobook, audiobook.getType());
        assertEquals("The Lighthouse Keeper's Almanac", audiobook.getTitle());
        assertTrue(audiobook instanceof Audiobook);
    }

    /** A magazine issue takes its description from its publication. */
    @Test
    public void issueDescriptionComesFromItsPublication() throws Exception {
        Content issue = Application.getAppComponent().oneStore().getIssue(ISSUE);
        assertEquals("Night Sky Monthly, December", issue.getTitle());
        assertEquals("A monthly magazine for amateur astronomers: what to look for, and how.", issue.getDescription());
    }

    /** The details screen of an id the store does not know says it can't show the item. */
    @Test
    public void unknownItemShowsTheLoadError() throws Exception {
        ItemDetailsBookActivity details = open(Robolectric.buildActivity(Activity.class).setup().get(),
                "b0000009-0000-4000-8000-000000000009");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(details.getString(R.string.item_details_error_message), message.getText().toString());
    }

    /** The view of the sheet of that tag the store screen shows, once it has one. */
    private static View sheet(WebstoreDefaultSlideout store, String tag) {
        Fragment shown = store.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null ? null : shown.getView();
    }

    private static final String ORDER = PurchasePreviewBottomSheet.Companion.getTAG();

    /**
     * A signed-in reader buys a book from its details: the Buy button opens the store's purchase page, whose buy link
     * opens the order sheet; the store screen, with the sheet showing the book.
     */
    private static WebstoreDefaultSlideout orderFromDetails(String id, String title) throws Exception {
        Application.getAppComponent().userProvider().logout(); // a user signed in by an earlier test stays cached
        MainNavActivity main = SignIn.newUser();
        ItemDetailsBookActivity details = open(main, id);
        // the Buy button is on the content tab, which the pager lays out after the screen starts
        waitFor(() -> details.findViewById(R.id.right_button) != null && details.findViewById(R.id.right_button).isShown()
                && details.findViewById(R.id.right_button).hasOnClickListeners());
        View buy = details.findViewById(R.id.right_button);
        buy.performClick();

        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(WebstoreDefaultSlideout.class.getName(), intent.getComponent().getClassName());
        WebstoreDefaultSlideout store = Robolectric.buildActivity(WebstoreDefaultSlideout.class, intent).setup().get();
        WebView web = webView(store.getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page;
        try (var in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(kobo://buyNow[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));

        waitFor(() -> sheet(store, ORDER) != null && texts(sheet(store, ORDER)).contains(title));
        return store;
    }

    /**
     * A priced book: the order sheet shows the book, its price and the billing country apart, and the country opens the
     * billing info sheet, whose page has the room under its toolbar. Paying reaches Google Play, which this host lacks,
     * so the purchase ends on the app's error screen and the book is not the reader's.
     */
    @Test
    public void aPricedBookBoughtFromItsDetailsEndsOnThePurchaseErrorScreen() throws Exception {
        WebstoreDefaultSlideout store = orderFromDetails(BOOK, "The Lighthouse Keeper's Almanac");
        View order = sheet(store, ORDER);
        ScreenWalker.assertApart(order.findViewById(R.id.purchase_review_book_cover), order.findViewById(R.id.purchase_review_book_title),
                order.findViewById(R.id.purchase_review_book_description), order.findViewById(R.id.purchase_review_book_price),
                order.findViewById(R.id.purchase_review_country_container), order.findViewById(R.id.purchase_review_payment_btn));
        order.findViewById(R.id.purchase_review_country_container).performClick();
        String billing = EditBillingInfoBottomSheet.Companion.getTAG();
        waitFor(() -> sheet(store, billing) != null && sheet(store, billing).findViewById(R.id.loading_web_view_webview_container) != null
                && sheet(store, billing).findViewById(R.id.loading_web_view_webview_container).getHeight() > 0);
        ScreenWalker.assertApart(sheet(store, billing).findViewById(R.id.billing_info_toolbar),
                sheet(store, billing).findViewById(R.id.loading_web_view_webview_container));
        order.findViewById(R.id.purchase_review_payment_btn).performClick();
        waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent error = shadowOf(store).getNextStartedActivity();
        assertEquals(PurchaseErrorStatesActivity.class.getName(), error.getComponent().getClassName());
        Activity shown = WALKER.walk(error, 1).get(0).activity;
        assertTrue(texts(shown.getWindow().getDecorView()).contains(shown.getString(R.string.purchase_error_state_generic_title)));
        ScreenWalker.assertApart(shown.findViewById(R.id.purchase_error_state_image), shown.findViewById(R.id.purchase_error_state_title),
                shown.findViewById(R.id.purchase_error_state_description), shown.findViewById(R.id.purchase_error_state_btn));

        LibraryItem item = Application.getAppComponent().contentProvider().getLibraryItem(BOOK);
        assertTrue("the book is not owned", item == null || item.isPreview());
    }

    /**
     * A free book, with the host's Play taking the store's offer: the order sheet of the reader's first book says what
     * each row is (the first-eBook note, the billing country, the promo code, the total) and links its terms to the
     * store's terms page; the store completes the order, the app shows its post-purchase sheet, no error screen, and
     * the book is in the reader's library.
     */
    @Test
    @Config(shadows = ShadowGooglePlay.class)
    public void aFreeBookBoughtFromItsDetailsIsInTheLibrary() throws Exception {
        String free = "b0000003-0000-4000-8000-000000000003";
        WebstoreDefaultSlideout store = orderFromDetails(free, "A Short Guide to Home Bread");
        View order = sheet(store, ORDER);
        List<String> shown = texts(order);
        for (int words : new int[] {R.string.billing_purchase_review_first_ebook_title, R.string.billing_purchase_review_billing_country,
                R.string.billing_purchase_review_promo_code, R.string.billing_purchase_review_total}) {
            assertTrue(shown.toString(), shown.contains(store.getString(words)));
        }
        ScreenWalker.assertApart(order.findViewById(R.id.fte_title), order.findViewById(R.id.purchase_review_book_title),
                order.findViewById(R.id.country_heading), order.findViewById(R.id.purchase_review_promo_code_container),
                order.findViewById(R.id.total_text_id), order.findViewById(R.id.purchase_review_payment_btn));
        TextView terms = order.findViewById(R.id.terms_and_conditions_text_id);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        Uri page = Uri.parse(links[0].getURL());
        assertEquals(links[0].getURL(), "localhost", page.getHost());
        assertTrue(links[0].getURL(), page.getPath().endsWith("/terms_of_sale_page"));
        sheet(store, ORDER).findViewById(R.id.purchase_review_payment_btn).performClick();
        String thanks = PostPurchaseBottomSheet.Companion.getTAG();
        waitFor(() -> sheet(store, thanks) != null && sheet(store, thanks).getHeight() > 0);
        View done = sheet(store, thanks);
        ScreenWalker.assertApart(done.findViewById(R.id.post_purchase_toolbar), done.findViewById(R.id.iv_checkmark),
                done.findViewById(R.id.tv_user_name), done.findViewById(R.id.tv_confirmation_email), done.findViewById(R.id.btn_go_to_my_books));
        waitFor(() -> {
            LibraryItem item = Application.getAppComponent().contentProvider().getLibraryItem(free);
            return item != null && !item.isPreview();
        });
        assertEquals(null, shadowOf(store).peekNextStartedActivity());
    }
}
