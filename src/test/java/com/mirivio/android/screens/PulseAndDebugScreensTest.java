package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.debug.screens.FacebookTimelineDebugOptionsPage;
import com.mirivio.android.debug.screens.FriendsAreReadingDebugOptionsPage;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.usertesting.ABTestingDebugOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Debug pages of another version brought back from src/unbuilt, started as declared in the manifest: each opens for a
 * signed-in user. One test signs in once, as an app started earlier in this JVM leaves static state behind.
 */
@RunWith(HostRunner.class)
public class PulseAndDebugScreensTest {

    @Test
    public void olderDebugPagesOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        facebookTimelinePageOpensThePrivateBooksTable();
        friendsAreReadingPageStartsTheSyncService();
        abTestingPageOverridesTheHomePageAndClearsTheOverride();
    }

    /** The table viewer asked for Countable_Metric shows that table's columns, not the Recommendations table's. */
    @Test
    public void tableViewerShowsTheCountableMetricTable() throws Exception {
        SignIn.newUser();
        Intent table = new Intent(Application.getContext(), DebugDbTableListActivity.class)
                .putExtra("TABLE_NAME_KEY", "Countable_Metric");
        ListActivity viewer = Robolectric.buildActivity(DebugDbTableListActivity.class, table).setup().get();
        Map<?, ?> headers = (Map<?, ?>) viewer.getListAdapter().getItem(0);
        assertTrue(headers.containsKey("FirstOccurrence"));
        assertFalse(headers.containsKey("RelatedVolumeID"));
    }

    /** The Facebook timeline page's first entry opens the table viewer on Private_Books, which shows its columns. */
    private static void facebookTimelinePageOpensThePrivateBooksTable() {
        Activity page = Robolectric.buildActivity(FacebookTimelineDebugOptionsPage.class).setup().get();
        click(page, R.string.fb_timeline_debug_all_books_public);
        click(page, R.string.fb_timeline_debug_show_private_books_table);
        Intent table = shadowOf(page).getNextStartedActivity();
        assertEquals(DebugDbTableListActivity.class.getName(), table.getComponent().getClassName());
        assertEquals("Private_Books", table.getStringExtra("TABLE_NAME_KEY"));

        ListActivity viewer = Robolectric.buildActivity(DebugDbTableListActivity.class, table).setup().get();
        assertEquals(1, viewer.getListAdapter().getCount());
        assertTrue(((Map<?, ?>) viewer.getListAdapter().getItem(0)).containsKey("SharingEnabled"));
    }

    /** The friends-are-reading page starts the sync service and tells when its sync starts. */
    private static void friendsAreReadingPageStartsTheSyncService() {
        Activity page = Robolectric.buildActivity(FriendsAreReadingDebugOptionsPage.class).setup().get();
        click(page, R.string.debug_start_sync_service);
        assertEquals(SyncService.class.getName(), shadowOf(page).getNextStartedService().getComponent().getClassName());
        assertEquals("Sync will start in " + Application.getAppComponent().readerDateUtil().getTimeDifference(0L, 300000L),
                ShadowToast.getTextOfLatestToast());
    }

    /** A chosen tablet home page shows as the summary; clearing the overrides shows the default entry again. */
    private static void abTestingPageOverridesTheHomePageAndClearsTheOverride() {
        ABTestingDebugOptions page = Robolectric.buildActivity(ABTestingDebugOptions.class).setup().get();
        ListPreference tablet = (ListPreference) page.findPreference(page.getString(R.string.debug_options_a_b_testing_tablet_home_page));
        CharSequence[] entries = tablet.getEntries();
        tablet.getOnPreferenceChangeListener().onPreferenceChange(tablet, tablet.getEntryValues()[0]);
        assertEquals(entries[0], tablet.getSummary());

        Preference clear = page.findPreference(page.getString(R.string.debug_options_a_b_testing_clear));
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertEquals(page.getString(R.string.debug_options_a_b_testing_default, "LARGE"), tablet.getSummary().toString());
        assertEquals("", tablet.getValue());
    }

    private static void click(Activity page, int key) {
        Preference preference = ((PreferenceFragment) page.getFragmentManager()
                .findFragmentById(R.id.fragment_container)).findPreference(page.getString(key));
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }
}
