package com.mirivio.android.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.reading.LibraryInformationPage;
import com.mirivio.android.ui.FBTimelinePrivateBookButton;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.UserTracking;

/**
 * Options menu for a library book's information page: adds timeline, close, help and
 * add-to-collection items on top of the base menu.
 */
public class LibraryInformationPageOptionsMenuDelegate extends InformationPageOptionsMenuDelegate {

    private FBTimelinePrivateBookButton<BookmarkableContent> fbTimelinePrivateBookButton;

    public LibraryInformationPageOptionsMenuDelegate(LibraryInformationPage activity) {
        super(activity);
    }

    protected LibraryInformationPage getLibraryInformationPage() { return (LibraryInformationPage) activity; }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.library_information_page, menu);

        MenuItem timelineItem = menu.findItem(R.id.menu_timeline_item);
        // The field stays null until this runs; onPrepareOptionsMenu null-checks it only when
        // setting the title.
        fbTimelinePrivateBookButton = (FBTimelinePrivateBookButton<BookmarkableContent>)timelineItem.getActionView();
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_timeline_item:
            // Selecting the menu entry forwards to the action view's own click, so both paths
            // behave the same.
            fbTimelinePrivateBookButton.performClick();
            break;
        case R.id.menu_close_item:
            UIHelper.INSTANCE.showDialogOnUIThread(activity, R.id.dialog_close_book);
            Application.getAppComponent().userTracking().trackOverviewActionCloseBook();
            break;
        case R.id.menu_help_item:
            NavigationHelper.INSTANCE.launchInBrowser(activity, activity.getString(R.string.library_livingdrop_help_url));
            break;
        case R.id.menu_add_to_collection_item:
            Content content = getContent();
            // With no content loaded the item does nothing.
            if (content != null) {
                NavigationHelper.INSTANCE.launchCollectionSelectionActivity(activity, content.getId());
            }
            break;
        default:
            super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem closeItem = menu.findItem(R.id.menu_close_item);
        MenuItem timelineItem = menu.findItem(R.id.menu_timeline_item);
        MenuItem addToCollection = menu.findItem(R.id.menu_add_to_collection_item);

        LibraryInformationPage libInfoPage = getLibraryInformationPage();
        BookmarkableContent content = getContent();
        // Hidden whenever Application.isKoboAndNotZeus() is true; the check at the end may
        // hide it again for non-Volume content.
        addToCollection.setVisible(!Application.isKoboAndNotZeus());

        // Content and its download status are read only once the page has finished loading; until
        // then close stays disabled and the timeline item hidden.
        if (libInfoPage.isFinishedLoading()) {
            DownloadStatus downloadStatus = DownloadManager.getInstance().getDownloadStatusForVolume(content.getId());
            // Closing is blocked while this volume is still downloading.
            closeItem.setEnabled(!downloadStatus.isInProgress());
            closeItem.setVisible(content.canBeClosed());
            if (content.isSocialTimelineSupported()) {
                fbTimelinePrivateBookButton.setContent(content);
            } else {
                timelineItem.setVisible(false);
            }
        } else {
            closeItem.setEnabled(false);
            timelineItem.setVisible(false);
        }

        // The title offers the opposite of the current state: with sharing enabled it offers
        // marking the book private.
        if (fbTimelinePrivateBookButton != null) {
            boolean fbEnabled = fbTimelinePrivateBookButton.isFacebookSharingEnabled();
            menu.findItem(R.id.menu_timeline_item).setTitle(fbEnabled ?
                    R.string.content_fb_mark_book_as_private : R.string.content_fb_mark_book_as_public);
        }

        // Only Volume content can go into a collection. This overrides the visibility set above.
        // With null content, the earlier choice stands.
        if (getContent() != null && getContent().getType() != ContentType.Volume) {
            menu.findItem(R.id.menu_add_to_collection_item).setEnabled(false);
            menu.findItem(R.id.menu_add_to_collection_item).setVisible(false);
        }
    }

}
