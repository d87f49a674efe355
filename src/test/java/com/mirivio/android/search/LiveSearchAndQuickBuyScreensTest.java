package com.mirivio.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.purchase.screens.QuickBuyActivity;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Screens of another version brought back from src/unbuilt (the quick-buy dialog, the older live search), each
 * started for a signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state
 * behind.
 */
@RunWith(HostRunner.class)
public class LiveSearchAndQuickBuyScreensTest {

    @Test
    public void quickBuyAndLiveSearchOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        quickBuyShowsTheStorePriceAndLeavesPaymentToThePurchasePage();
        liveSearchListsTheStoreBooksTheTermFinds();
    }

    /**
     * The older live search searches the term it is opened with: nothing is in a new user's library, so the list
     * holds the store's header and the store book the term finds.
     */
    private static void liveSearchListsTheStoreBooksTheTermFinds() throws InterruptedException {
        Intent intent = new Intent().putExtra("query", "Salt and Signal");
        LiveSearchSlideOutActivity search = Robolectric.buildActivity(LiveSearchSlideOutActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.list_view);
        waitFor(() -> titles(list).contains("Salt and Signal"));
        assertEquals(List.of("Salt and Signal"), titles(list));
        assertTrue(list.getAdapter().getItem(0) instanceof LiveSearchSlideOutActivity.SearchHeaderItem);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Content) {
                titles.add(((Content) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /**
     * A priced book's quick buy shows its intro once, then the store's price; Buy buys nothing here: it ends on "no
     * billing info", whose Continue hands the item to the store's purchase page through the launcher.
     */
    private static void quickBuyShowsTheStorePriceAndLeavesPaymentToThePurchasePage() throws InterruptedException {
        Intent intent = new Intent().putExtra("ContentID", "b0000002-0000-4000-8000-000000000002")
                .putExtra("Title", "Salt and Signal");
        QuickBuyActivity quickBuy = Robolectric.buildActivity(QuickBuyActivity.class, intent).setup().get();
        TextView title = quickBuy.findViewById(R.id.titleView);
        TextView message = quickBuy.findViewById(R.id.messageView);
        assertEquals(quickBuy.getString(R.string.quick_buy_fte_title), title.getText().toString());

        View next = quickBuy.findViewById(R.id.nextButton);
        next.performClick();
        waitFor(() -> quickBuy.getString(R.string.quick_buy_buy_title).equals(title.getText().toString()));
        assertEquals(quickBuy.getString(R.string.quick_buy_buy_title), title.getText().toString());
        assertTrue(message.getText().toString(), message.getText().toString().contains("5.99"));
        // the dialog's message and its Buy button both show, the button below the message
        View buy = quickBuy.findViewById(R.id.buyNowButton);
        int[] messageAt = new int[2];
        int[] buyAt = new int[2];
        message.getLocationInWindow(messageAt);
        buy.getLocationInWindow(buyAt);
        assertTrue(message.getHeight() > 0 && buy.isShown() && buy.getHeight() > 0);
        assertTrue(messageAt[1] + message.getHeight() <= buyAt[1]);

        quickBuy.findViewById(R.id.buyNowButton).performClick();
        waitFor(() -> quickBuy.getString(R.string.quick_buy_no_billing_info_title).equals(title.getText().toString()));
        assertEquals(quickBuy.getString(R.string.quick_buy_no_billing_info_title), title.getText().toString());
        next.performClick();
        waitFor(quickBuy::isFinishing);
        assertTrue(quickBuy.isFinishing());
        Intent handOver = shadowOf(quickBuy).getNextStartedActivity();
        assertEquals(AppLoading.class.getName(), handOver.getComponent().getClassName());
        assertEquals(AppLoading.LAUNCH_PURCHASE_PAGE, handOver.getAction());
        assertEquals("b0000002-0000-4000-8000-000000000002", handOver.getStringExtra("ContentID"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }
}
