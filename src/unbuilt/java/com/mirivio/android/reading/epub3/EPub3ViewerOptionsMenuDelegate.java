/*
 * Extends the shared content-viewer options menu with EPub3 entries: showing or hiding the dog
 * ear, opening bookmarks, notes and highlights at the current chapter position, and a reading-life
 * debug page. onCreateOptionsMenu adds these items after the base menu. onPrepareOptionsMenu
 * decides which of them are visible. onOptionsItemSelected acts on them and then hands every item
 * to the base class.
 */
package com.mirivio.android.reading.epub3;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.screens.ReadingLifeDebugOptionsPage;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;

public class EPub3ViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate<Volume> {

    private EPub3Viewer viewer;

    public EPub3ViewerOptionsMenuDelegate(EPub3Viewer contentViewer) {
        super(contentViewer);
        // Uses the viewer stored by the base constructor, cast once so EPub3-only methods can be
        // called without repeated casts.
        viewer = (EPub3Viewer) this.contentViewer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        viewer.getMenuInflater().inflate(R.menu.epub3_viewer_options, menu);

        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.epub3_viewer_options_menu_dog_ear_show:
                viewer.getDogEarController().show();
                break;
            case R.id.epub3_viewer_options_menu_dog_ear_hide:
                viewer.getDogEarController().hide();
                break;
            case R.id.epub3_viewer_options_menu_bookmarks_notes_highlights:
                // Overlays over the current selection are cleared before leaving the page.
                viewer.removeSelectionOverlaysIfShowing();

                CurrentChapterLocationDelegate loc = viewer.getCurrentChapterLocationDelegate();
                // Passes the page number, chapter number, and start and end percentages of the
                // current page, so the opened screen receives the reader's current position.
                NavigationHelper.INSTANCE.goToChapterBTBActivity(viewer, viewer.getContent(), loc.getCurrentPageNumber(),
                        loc.getChapterNumber(), loc.getCurrentPageStartPercentage(), loc.getCurrentPageEndPercentage());


                Analytics.trackEvent(AnalyticsConstants.AnalyticEvent.OPEN_READING_SETTING_MENU_BTB);

                break;
            case R.id.epub3_viewer_options_menu_rl_debug:
                Intent intent = new Intent(this.contentViewer, ReadingLifeDebugOptionsPage.class);
                this.activity.startActivity(intent);
                break;
        }
        // Runs for every item, including the ones handled above, so the base class can act on its
        // own items.
        super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // dog ear show/hide
        if (viewer.getDogEarController() != null) {
            // Exactly one of the show and hide items is visible, the opposite of the dog ear's
            // current state. With no controller, both keep their inflated visibility.
            boolean dogEarActive = viewer.getDogEarController().isVisible();
            MenuItem showDogEar = menu.findItem(R.id.epub3_viewer_options_menu_dog_ear_show);
            showDogEar.setVisible(!dogEarActive);
            MenuItem hideDogEar = menu.findItem(R.id.epub3_viewer_options_menu_dog_ear_hide);
            hideDogEar.setVisible(dogEarActive);
        }


        MenuItem bookmarks_notes_highlights = menu.findItem(R.id.epub3_viewer_options_menu_bookmarks_notes_highlights);
        boolean isLoginForbidden = UserProvider.getInstance().isUserChild() || UserProvider.getInstance().isAnonymousUser(); // Hide Bookmarks/Notes/Highlights for child or anonymous users
        boolean isBookshareVolume = viewer.getContent().isSocialReadingSupported();
        // The item shows only when both conditions hold: the user is neither a child nor
        // anonymous, and the content supports social reading.
        bookmarks_notes_highlights.setVisible(!isLoginForbidden && isBookshareVolume);

    }
}
