/*
 * Handles the options menu for the EPUB3 reader. It adds reader items on top of the base menu and
 * handles adding and removing dog-ears, opening the chapter's notes screen with the current
 * location, and a debug page. When the menu is prepared, the add and remove dog-ear items are
 * switched as a pair from the dog-ear's current visibility. The notes item is hidden for child or
 * anonymous users, or when the volume does not support social reading. The constructor only
 * accepts an EPub3Viewer, which each handler casts the inherited activity back to.
 */
package com.mirivio.android.reading.epub3.menuDelegate;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.epub3.EPub3Viewer;

public class EPub3ViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate {

    private final Navigation mNavigation;
    private final ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;


    /**
     * Navigation goes to the base class and is also kept here for the notes screen; the analytics
     * event factory is used only by this class.
     */
    public EPub3ViewerOptionsMenuDelegate(EPub3Viewer activity,
                                          Analytics analytics,
                                          Navigation navigation,
                                          DeviceFactory deviceFactory,
                                          ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory,
                                          GA4Analytics ga4Analytics) {
        super(activity, analytics, navigation, deviceFactory, ga4Analytics);
        mNavigation = navigation;
        mReadingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Base items are created first, then the EPUB menu resource is inflated into the same
        // menu.
        super.onCreateOptionsMenu(menu);
        ((EPub3Viewer)activity).getMenuInflater().inflate(R.menu.epub_reading_menu, menu);

        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        // After this switch the base class's handler runs for every item, including the ones
        // handled here.
        switch (item.getItemId()) {
            case R.id.remove_dogear_menu_item:
                ((EPub3Viewer)activity).getDogEarController().hide();
                break;
            case R.id.add_dogear_menu_item:
                ((EPub3Viewer)activity).getDogEarController().show();
                break;
            case R.id.public_notes_menu_item:
                ((EPub3Viewer)activity).removeSelectionOverlaysIfShowing();

                CurrentChapterLocationDelegate chapterLocationDelegate = ((EPub3Viewer)activity).getCurrentChapterLocationDelegate();
                // Go to BTB screen for the current content
                mNavigation.goToChapterBTBActivity(activity, ((EPub3Viewer)activity).getContent(),
                        chapterLocationDelegate.getCurrentPageNumber(), chapterLocationDelegate.getChapterNumber(),
                        chapterLocationDelegate.getCurrentPageStartPercentage(),
                        chapterLocationDelegate.getCurrentPageEndPercentage());
                // The same user action is reported twice, once to the standard analytics and once
                // to GA4.
                mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuBtbEvent());
                mGA4Analytics.trackReadingExperienceEvents(mReadingExperienceAnalyticsEventFactory.createOpenReadingSettingsMenuBtbEventGA4());
                break;
            case R.id.reading_life_debug_options_menu_item:
                Application.getAppComponent().navigationHelper().goToReadingLifeDebugOptionsPage(activity);
                break;
            default:
                break;
        }

        super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With no dog-ear controller, both dog-ear items keep whatever visibility the menu
        // resource gives them.
        if (((EPub3Viewer)activity).getDogEarController() != null) {
            boolean isDogEarVisible = ((EPub3Viewer)activity).getDogEarController().isVisible();
            // Exactly one of add and remove is shown, depending on whether the dog-ear is
            // currently visible.
            menu.findItem(R.id.add_dogear_menu_item).setVisible(!isDogEarVisible);
            menu.findItem(R.id.remove_dogear_menu_item).setVisible(isDogEarVisible);
        }

        UserProvider userProvider = Application.getAppComponent().userProvider();
        // The content must be a Volume for this cast; the social reading check is reached only for
        // users who are neither child nor anonymous.
        menu.findItem(R.id.public_notes_menu_item).setVisible(!userProvider.isUserChild() && !userProvider.isAnonymousUser() && ((Volume)((EPub3Viewer)activity).getContent()).isSocialReadingSupported());
    }
}
