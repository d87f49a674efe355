package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.R;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.widget.MosaicBookClickedReceiver;
import com.mirivio.android.widget.RecentBookMosaicWidgetConfigurationActivity;
import com.mirivio.android.widget.RecentBookMosaicWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Older home screens brought back from src/unbuilt, started as declared in the manifest for a signed-in user.
 */
@RunWith(HostRunner.class)
public class OlderHomeScreensTest {

    @Test
    public void olderHomeScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        recentBookMosaicWidgetIsConfiguredAndOpensTheClickedBook();
    }

    /** The mosaic widget's configure screen accepts the added widget; a click on one of its books opens that book. */
    private static void recentBookMosaicWidgetIsConfiguredAndOpensTheClickedBook() {
        Context app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(RecentBookMosaicWidgetProvider.class,
                R.layout.widget_library);
        ActivityController<RecentBookMosaicWidgetConfigurationActivity> configure = Robolectric.buildActivity(
                RecentBookMosaicWidgetConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
                .setup();
        assertTrue(configure.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the click
        }
        new MosaicBookClickedReceiver().onReceive(app, new Intent().putExtra("ContentID", "b0000001"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLoading.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.mirivio.android.LaunchReadFromWidget", opened.getAction());
        assertEquals("b0000001", opened.getStringExtra("ContentID"));
    }
}
