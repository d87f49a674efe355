package com.mirivio.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.phone.PurchasePage;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.ui.SimplePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The library information page and phone purchase page, started for a signed-in user. */
@RunWith(HostRunner.class)
public class InfoAndPurchasePagesTest {

    private static final String BOOK = "b0000001-0000-4000-8000-000000000001";

    /**
     * The library information page opens on its overview, with its Overview, Contents and
     * Annotations pages; then the phone purchase page opens the store's buy page.
     */
    @Test
    public void libraryInformationAndPurchasePagesOpen() throws Exception {
        SignIn.newUser();
        Intent intent = new Intent().putExtra("ContentID", BOOK).putExtra("ContentType", ContentType.Volume);
        LibraryInformationPage page = Robolectric.buildActivity(LibraryInformationPage.class, intent).setup().get();
        waitFor(() -> page.isFinishedLoading());

        assertEquals(3, page.mainContainer.getAdapter().getCount());
        assertEquals(0, page.mainContainer.getCurrentItem());
        assertTrue(page.findViewById(R.id.OverviewContainerLabel).isSelected());
        TextView title = page.overviewContainer.findViewById(R.id.text_title);
        assertEquals(page.content.getDisplayTitle(), title.getText().toString());
        // a new user has no annotations: the Annotations page shows its empty state, not its list
        View annotations = ((SimplePagerAdapter) page.mainContainer.getAdapter()).getViewAt(2);
        waitFor(() -> annotations.findViewById(R.id.annotations_container_empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, annotations.findViewById(R.id.annotations_container_list).getVisibility());

        // The phone purchase page loads the store's buy page of its item; back on an unpaid item
        // checks and closes, buying nothing.
        Intent buy = new Intent().putExtra("ContentID", BOOK).putExtra("TrackingURL", "/Test");
        PurchasePage purchase = Robolectric.buildActivity(PurchasePage.class, buy).setup().get();
        WebView web = webView(purchase.getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(BOOK));

        assertTrue(purchase.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(purchase::isFinishing);
        LibraryItem item = Application.getAppComponent().contentProvider().getLibraryItem(BOOK);
        assertTrue("the book is not owned", item == null || !item.isPurchased());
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertTrue(condition.getAsBoolean());
    }
}
