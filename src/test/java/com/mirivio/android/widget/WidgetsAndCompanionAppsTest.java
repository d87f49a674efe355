package com.mirivio.android.widget;

import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.FREE_BOOK;
import static com.mirivio.android.helpers.books.BookDownloadAndOpenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.books.BookDownloadAndOpenTest;
import com.mirivio.android.providers.ShadowFirebasePerfUrlConnection;
import com.mirivio.android.screens.ExternalActionActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * A signed-in user who reads a downloaded book adds each home-screen widget the way a launcher adds it, and each
 * shows the store's content; another app then reads the book's data from the companion provider and has the book
 * removed from the device through ExternalActionActivity.
 */
@RunWith(HostRunner.class)
@Config(shadows = ShadowFirebasePerfUrlConnection.class)
public class WidgetsAndCompanionAppsTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void widgetsShowContentAndCompanionAppsGetAnswers() throws Exception {
        MainNavActivity main = SignIn.newUser();
        // the user gets the free book and reads in it, which makes it the current read
        BookDownloadAndOpenTest.openFreeBook(main).pause().stop().destroy();

        int store = addWidget(StoreWidgetProvider.class);
        // the store widget's configure screen asks for the tab to show: the user picks the top 50
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue("the store widget shows the top 50's covers", waitFor(() ->
                showsCover(view(store), R.id.store_widget_book_1)
                && view(store).findViewById(R.id.widget_store_loading).getVisibility() != View.VISIBLE));
        assertEquals(main.getString(R.string.store_widget_top_50),
                ((TextView) view(store).findViewById(R.id.widget_store_title_text)).getText().toString());
        // a second one, on the new releases (until the pick is applied, it shows the default tab, the top 50)
        int releases = addWidget(StoreWidgetProvider.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue("the store widget shows the new releases' covers", waitFor(() ->
                main.getString(R.string.store_widget_new_releases).contentEquals(
                        ((TextView) view(releases).findViewById(R.id.widget_store_title_text)).getText())
                && showsCover(view(releases), R.id.store_widget_book_1)
                && view(releases).findViewById(R.id.widget_store_loading).getVisibility() != View.VISIBLE));
        // the first one's forward arrow moves that widget on from the top 50; the second stays on the new releases
        view(store).findViewById(R.id.widget_store_title_fwd_button).performClick();
        assertTrue("the first store widget moves to its next tab", waitFor(() ->
                !main.getString(R.string.store_widget_top_50).contentEquals(
                        ((TextView) view(store).findViewById(R.id.widget_store_title_text)).getText())));
        assertEquals(main.getString(R.string.store_widget_new_releases),
                ((TextView) view(releases).findViewById(R.id.widget_store_title_text)).getText().toString());

        int comics = addWidget(ComicsWidgetProvider.class);
        assertTrue("the comics widget shows the comics list's covers", waitFor(() ->
                showsCover(view(comics), R.id.comics_widget_book_1)
                && view(comics).findViewById(R.id.autoclick_empty_view).getVisibility() != View.VISIBLE));

        int reading = addWidget(CurrentlyReading1x1WidgetProvider.class);
        assertTrue("the current-read widget shows the book's cover", waitFor(() ->
                showsCover(view(reading), R.id.book_cover)));

        addWidget(CurrentlyReading4x1WidgetProvider.class);
        View book = firstStackItem(LibraryWidgetService.class);
        assertTrue("the library widget's stack shows the book", showsCover(book, R.id.book_cover));
        assertEquals(main.getString(R.string.time_remaining),
                ((TextView) book.findViewById(R.id.library_widget_book_time_remaining_label)).getText().toString());

        addWidget(RecommendationsWidgetProvider.class);
        assertTrue("the recommendations widget's stack shows a recommended cover",
                showsCover(firstStackItem(RecommendationsWidgetService.class), R.id.rec_widget_cover));

        // a companion app reads the book's data
        Cursor row = offMain(() -> main.getContentResolver().query(Uri.parse(
                "content://com.mirivio.android.providers.external.BookDataContentProvider/bookdata/" + FREE_BOOK),
                new String[] {"download_status", "is_openable"}, null, null, null));
        assertTrue(row.moveToFirst());
        assertEquals("A Short Guide to Home Bread", row.getString(row.getColumnIndex("title")));
        assertEquals("true", row.getString(row.getColumnIndex("in_library")));
        assertEquals("COMPLETE", row.getString(row.getColumnIndex("download_status")));
        assertEquals("true", row.getString(row.getColumnIndex("is_openable")));

        // and has the book removed from the device
        ArrayList<String> ids = new ArrayList<>(List.of(FREE_BOOK));
        ActivityController<ExternalActionActivity> action = Robolectric.buildActivity(ExternalActionActivity.class,
                new Intent().setClassName(main, ExternalActionActivity.class.getName())
                        .putExtra("task_name", "com.mirivio.android.LaunchRemoveMultipleBooks")
                        .putStringArrayListExtra("DeviceRemoveIDList", ids)).setup();
        assertTrue("the action answers", waitFor(() -> action.get().isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(action.get()).getResultCode());
        assertTrue("the book's files are gone", waitFor(() ->
                Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(FREE_BOOK) < 3));
    }

    /**
     * Adds the provider's widget as a launcher does: a widget with the initial layout that the provider's widget info
     * names (the system sends it its first update), then the configure screen the info names, started with the
     * widget's id. Returns the widget's id.
     */
    private static int addWidget(Class<? extends AppWidgetProvider> provider) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int infoId = app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
                .metaData.getInt("android.appwidget.provider");
        XmlResourceParser info = app.getResources().getXml(infoId);
        while (info.getEventType() != XmlPullParser.START_TAG) {
            info.next();
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(provider, info.getAttributeResourceValue(ANDROID, "initialLayout", 0));
        String configure = info.getAttributeValue(ANDROID, "configure");
        if (configure != null) {
            Robolectric.buildActivity(Class.forName(configure).asSubclass(Activity.class),
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(app, configure)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        }
        return id;
    }

    /** The widget's view on the home screen, as its last update left it. */
    private static View view(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widgetId);
    }

    /** The first item of a widget's stack, as the launcher gets it from the widget's service. */
    private static View firstStackItem(Class<? extends RemoteViewsService> service) throws Exception {
        RemoteViewsService started = Robolectric.buildService(service).create().get();
        RemoteViewsService.RemoteViewsFactory items = started.onGetViewFactory(new Intent());
        return offMain(() -> {
            items.onDataSetChanged();
            return items.getCount() == 0 ? null : items.getViewAt(0).apply(started, new FrameLayout(started));
        });
    }

    /** Whether the image view shows a book cover (portrait) rather than the square placeholder. */
    private static boolean showsCover(View root, int imageId) {
        Drawable image = root == null ? null : ((ImageView) root.findViewById(imageId)).getDrawable();
        return image instanceof BitmapDrawable
                && ((BitmapDrawable) image).getBitmap().getHeight() > ((BitmapDrawable) image).getBitmap().getWidth();
    }

    /** Runs the call on a background thread (as a binder call or a worker would), idling the main thread meanwhile. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        CompletableFuture<T> result = CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
        waitFor(result::isDone);
        return result.get();
    }
}
