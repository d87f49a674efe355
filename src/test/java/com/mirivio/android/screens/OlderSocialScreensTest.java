package com.mirivio.android.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.mirivio.android.R;
import com.mirivio.android.debug.screens.RSSFeedsDebugOptionsPage;
import com.mirivio.android.Application;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.rssfeeds.ui.RSSFeedsActivity;
import com.mirivio.android.ftux.FTUXActivity;
import com.mirivio.android.start.HostRunner;
import com.mirivio.android.start.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Screens of another version brought back from src/unbuilt (recommendations, search, first-run and social area),
 * started as declared in the manifest. One test signs in once, as an app started earlier in this JVM leaves static
 * state behind.
 */
@RunWith(HostRunner.class)
public class OlderSocialScreensTest {

    @Test
    public void olderScreensOpenForASignedInUser() throws Exception {
        SignIn.newUser();
        firstRunScreenShowsItsPagesAndSendsASignedInUserOn();
        newsSyncStoresTheFeedAndTheNewsListShowsIt();
    }

    /**
     * The news debug page takes the stand-in's feed as its custom feed and syncs it; the news list then shows the
     * stored news, newest first.
     */
    private static void newsSyncStoresTheFeedAndTheNewsListShowsIt() throws Exception {
        android.app.Activity page = Robolectric.buildActivity(RSSFeedsDebugOptionsPage.class).setup().get();
        android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment) page.getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        String feed = Application.getAppComponent().debugPrefs().getManualOSServer() + "news/feed.atom";
        EditTextPreference feedUrl = (EditTextPreference) fragment.findPreference(page.getString(R.string.debug_rss_url_custom));
        feedUrl.getOnPreferenceChangeListener().onPreferenceChange(feedUrl, feed);
        feedUrl.setText(feed);
        android.preference.Preference sync = fragment.findPreference(page.getString(R.string.debug_sync_kobo_news_items));
        sync.getOnPreferenceClickListener().onPreferenceClick(sync);
        for (int i = 0; i < 100 && RSSFeedsProvider.getInstance().getMostRecentPublishedTime() == 0; i++) {
            Thread.sleep(50);
        }

        RSSFeedsActivity news = Robolectric.buildActivity(RSSFeedsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Winter reading lists are here", ((RSSFeedEntry) list.getAdapter().getItem(0)).getTitle());
    }

    /** The first-run screen shows its three pages; a user who is already signed in is sent on to the app's start. */
    private static void firstRunScreenShowsItsPagesAndSendsASignedInUserOn() {
        FTUXActivity ftux = Robolectric.buildActivity(FTUXActivity.class).setup().get();
        ViewPager pager = ftux.findViewById(R.id.ftux_view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        Intent next = shadowOf(ftux).getNextStartedActivity();
        assertEquals(AppLoading.class.getName(), next.getComponent().getClassName());
        assertTrue(ftux.isFinishing());
    }
}
