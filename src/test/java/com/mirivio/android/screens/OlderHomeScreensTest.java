/*
 * One test signs in a new user and then runs three checks in a fixed order on the same app. The
 * first configures the recent-book mosaic widget and handles a click on one of its books. The
 * second checks the phone home's wide recommendations button. The third opens a book and checks
 * that the home's recent reads then lists it. The polling loops advance Robolectric's main looper
 * and sleep the test thread, so background work can finish before each assertion.
 */
package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.ScreenWalker;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.views.CarouselView;
import com.mirivio.android.widget.MosaicBookClickedReceiver;
import com.mirivio.android.widget.RecentBookMosaicWidgetConfigurationActivity;
import com.mirivio.android.widget.RecentBookMosaicWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Older home screens brought back from src/unbuilt, started as declared in the manifest for a signed-in user.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class OlderHomeScreensTest {

    @Test
    public void olderHomeScreensOpenForASignedInUser() throws Exception {
        // The signed-in main activity is kept for the last check, which opens the free book from
        // it.
        MainNavActivity main = SignIn.newUser();
        recentBookMosaicWidgetIsConfiguredAndOpensTheClickedBook();
        phoneHomesWideButtonSaysWhereItLeads();
        phoneHomeListsTheBookBeingRead(main);
    }

    /** Once the reader has opened a book, the phone home loads with that book's cover whole in its recent reads. */
    private static void phoneHomeListsTheBookBeingRead(MainNavActivity main) throws Exception {
        // Pausing, stopping and destroying closes the reader activity that openFreeBook returns,
        // so the home built below starts on its own.
        BookDownloadAndOpenTest.openFreeBook(main).pause().stop().destroy();
        String book = BookDownloadAndOpenTest.FREE_BOOK;
        // Polls up to 60 times, 250 ms apart (about 15 s), until the library marks the book as
        // being read; the looper is not advanced here.
        for (int i = 0; i < 60 && !Application.getAppComponent().contentProvider().getLibraryItem(book).getReadingStatus().isReading(); i++) {
            Thread.sleep(250);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CarouselView recent = home.findViewById(R.id.recent_reads);
        // Each round idles the main looper by 500 ms and sleeps 250 ms, for up to 60 rounds. The
        // assertion below then needs exactly one item: the book just opened.
        for (int i = 0; i < 60 && recent.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(250);
        }
        assertEquals(1, recent.getItemCount());
        assertFalse(home.isFinishing());
        // the row is as high as its item, so the cover and the download button (at its frame's bottom) show whole
        ViewGroup row = recent.findViewById(R.id.carousel_items);
        // The expected row height is the carousel height dimension in pixels. The wait ends once
        // the row has a child and is laid out at that height, or after 40 rounds.
        int height = home.getResources().getDimensionPixelSize(R.dimen.home_page_carousel_height);
        for (int i = 0; i < 40 && !(row.getChildCount() > 0 && row.getHeight() == height); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
        View frame = row.getChildAt(0).findViewById(R.id.home_page_carousel_height_view);
        assertEquals(height, frame.getHeight());
        // Both rectangles are in screen coordinates, so contains holds only when the frame lies
        // wholly inside the row.
        assertTrue(bounds(row) + " " + bounds(frame), bounds(row).contains(bounds(frame)));
    }

    /**
     * Builds the rectangle from the view's top-left corner on screen and its current size; a view
     * not yet laid out gives a rectangle with zero width and height.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The phone home's wide recommendations button shows its label beside its cover, and opens the recommendations. */
    private static void phoneHomesWideButtonSaysWhereItLeads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View button = home.findViewById(R.id.recommendations_button_wide);
        TextView label = button.findViewById(R.id.rec_button_wide_label);
        assertEquals(home.getString(R.string.recommended_for_you), label.getText().toString());
        ScreenWalker.assertApart(button.findViewById(R.id.rec_button_wide_cover_image), label);
        assertTrue(label.getWidth() > 0);
        button.performClick();
        // The wide button starts MainNavActivity rather than a separate recommendations screen.
        assertEquals(MainNavActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mosaic widget's configure screen accepts the added widget; a click on one of its books opens that book. */
    private static void recentBookMosaicWidgetIsConfiguredAndOpensTheClickedBook() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow AppWidgetManager creates a widget bound to the provider and returns its id,
        // which the configure intent carries.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RecentBookMosaicWidgetProvider.class,
                R.layout.widget_library);
        ActivityController<RecentBookMosaicWidgetConfigurationActivity> configure = Robolectric.buildActivity(
                RecentBookMosaicWidgetConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup();
        // The configure screen finishes during setup with RESULT_OK, accepting the widget without
        // any user input.
        assertTrue(configure.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());

        // Each call pops one started intent until none remain, so the next intent read is the
        // receiver's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the click
        }
        // The receiver is called directly with a content id; it must start AppLoading with the
        // widget launch action and that same id.
        new MosaicBookClickedReceiver().onReceive(app, new Intent().putExtra("ContentID", "b0000001"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLoading.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.mirivio.android.LaunchReadFromWidget", opened.getAction());
        assertEquals("b0000001", opened.getStringExtra("ContentID"));
    }
}
