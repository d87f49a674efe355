package com.mirivio.android.screens;

import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.reading.LibraryInformationPage;
import com.mirivio.android.ui.UIHelper;

/**
 * Options menu for a library book's information page: adds timeline, close, help and
 * add-to-collection items on top of the base menu. The Facebook timeline toggle
 * (ui/FBTimelinePrivateBookButton, on Facebook SDK 3, which cannot stand beside the SDK this build
 * uses) is not in this build: its item stays hidden.
 */
public class LibraryInformationPageOptionsMenuDelegate extends InformationPageOptionsMenuDelegate {

    public LibraryInformationPageOptionsMenuDelegate(LibraryInformationPage activity) {
        super(activity);
    }

    protected LibraryInformationPage getLibraryInformationPage() { return (LibraryInformationPage) activity; }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        activity.getMenuInflater().inflate(R.menu.library_information_page, menu);
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_close_item:
            // The information page builds its close-book dialog under dialog_close.
            UIHelper.INSTANCE.showDialogOnUIThread(activity, R.id.dialog_close);
            Application.getAppComponent().userTracking().trackOverviewActionCloseBook();
            break;
        case R.id.menu_help_item:
            Application.getAppComponent().navigationHelper().launchInBrowser(activity, activity.getString(R.string.library_livingdrop_help_url));
            break;
        case R.id.menu_add_to_collection_item:
            Content content = getContent();
            // With no content loaded the item does nothing.
            if (content != null) {
                Application.getAppComponent().navigationHelper().launchCollectionSelectionActivity(activity, content.getId());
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
        Content content = getContent();
        // Hidden whenever Application.isKoboAndNotZeus() is true; the check at the end may
        // hide it again for non-Volume content.
        addToCollection.setVisible(!Application.isKoboAndNotZeus());

        // Content and its download status are read only once the page has finished loading; until
        // then close stays disabled and the timeline item hidden.
        if (libInfoPage.isFinishedLoading()) {
            DownloadStatus downloadStatus = Application.getAppComponent().blockingDownloadStatusPublisher().get(content).getQueueStatus();
            // Closing is blocked while this volume is still downloading.
            closeItem.setEnabled(!downloadStatus.isInProgress());
            closeItem.setVisible(content.canBeClosed());
        } else {
            closeItem.setEnabled(false);
        }
        // No timeline sharing in this build (see above).
        timelineItem.setVisible(false);

        // Only Volume content can go into a collection. This overrides the visibility set above.
        // With null content, the earlier choice stands.
        if (getContent() != null && getContent().getType() != ContentType.Volume) {
            menu.findItem(R.id.menu_add_to_collection_item).setEnabled(false);
            menu.findItem(R.id.menu_add_to_collection_item).setVisible(false);
        }
    }

}
