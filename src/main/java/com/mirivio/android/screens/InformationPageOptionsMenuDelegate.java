/*
 * Options menu for a book information page: it shows not-interested, already-read, remove and
 * share actions, hides them by the page's state, and on selection calls the page's handlers or the
 * share and storage helpers, logging each action. Unknown items and pages of other types fall
 * through to the base delegate.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.InformationPage;
import com.mirivio.android.share.ShareHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;

public class InformationPageOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    public InformationPageOptionsMenuDelegate(InformationPage activity) {
        super(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflated after the base menu; items are then trimmed by content here and by page state
        // in onPrepareOptionsMenu.
        activity.getMenuInflater().inflate(R.menu.information_page_options_menu, menu);

        // Without content there is nothing to share.
        Content volume = getContent();
        if (volume == null) {
            menu.removeItem(R.id.share);
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Guarded because the activity field has the base type; for other activities nothing is
        // hidden.
        if (activity instanceof InformationPage) {
            InformationPage infoPage = (InformationPage) activity;

            // Taste and read share one switch, so both are shown or both hidden.
            boolean tasteProfileActionEnabled = infoPage.areTasteProfileActionsEnabled();
            MenuItem taste = menu.findItem(R.id.taste);
            taste.setVisible(tasteProfileActionEnabled);
            MenuItem read = menu.findItem(R.id.read);
            read.setVisible(tasteProfileActionEnabled);

            MenuItem remove = menu.findItem(R.id.remove);
            remove.setVisible(infoPage.getDeleteButtonVisibility());
        }
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        if (activity instanceof InformationPage) {
            InformationPage infoPage = (InformationPage) activity;
            // Each handled case returns, so the base delegate sees only ids not listed here.
            switch (item.getItemId()) {
                case R.id.taste:
                    infoPage.onNotInterestedButtonAction();
                    Application.getAppComponent().userTracking().trackOverviewActionMarkNotInterested();
                    return;
                case R.id.read:
                    infoPage.onAlreadyReadButtonAction();
                    Application.getAppComponent().userTracking().trackOverviewActionAlreadyRead();
                    return;
                case R.id.remove:
                    doRemove();
                    return;
                case R.id.share:
                    // Share is only in the menu when content was present at creation, so
                    // getContent is expected to return it here.
                    ShareHelper.INSTANCE.shareVolume(activity, getContent());
                    Application.getAppComponent().userTracking().trackOverviewActionShare();
                    return;
            }
        }

        super.onOptionsItemSelected(item);
    }

    protected void doRemove() {
        Content volume = getContent();
        // Hands removal to the storage management helper, then logs it.
        Application.getAppComponent().storageManagementHelper().removeItem(activity, volume, false);
        Application.getAppComponent().userTracking().trackOverviewActionRemoveBook();
    }

    /**
     * Reads the page's content field through an unchecked cast, so it may only be used while the
     * activity is an InformationPage; it returns null when the page has no content.
     */
    protected Content getContent() {
        return ((InformationPage) activity).content;
    }
}
