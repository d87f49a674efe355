/*
 * Extends the item-details screen for books with a table-of-contents tab and an annotations tab.
 * When all tabs are allowed, the pager shows an optional details tab, then the contents view, then
 * the annotations view, and getTabTitles builds its titles in that same order. After content
 * loads, a Volume is passed to the annotations controller and, for anonymous users on Wi-Fi, may
 * have its download queued in the background. Any other type rebuilds the pager with the parent's
 * tabs. Refreshes, note-edit results and destruction are passed to the annotations controller when
 * it exists.
 */
package com.mirivio.android.itemdetails;

import android.content.Intent;
import android.view.View;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailsBookActivity extends ItemDetailsActivity {
    private AnnotationsListController mAnnotationsController;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public ItemDetailsBookActivity() {
    }

    protected SimplePagerAdapter getTabAdapter() {
        // Building this adapter creates the annotations controller as a side effect of
        // createAnnotationsView. When allowAllTabs is false that controller stays null, so every
        // later use checks it first. With the details tab hidden there are two tabs (contents,
        // annotations); otherwise there are three, with the details view first.
        return this.allowAllTabs() ? (this.mHideItemDetailsTab ? new SimplePagerAdapter(new View[]{this.createTableOfContentsView(), this.createAnnotationsView()}) : new SimplePagerAdapter(new View[]{this.mContentTabController.getView(), this.createTableOfContentsView(), this.createAnnotationsView()})) : super.getTabAdapter();
    }

    protected String[] getTabTitles() {
        // Titles are added in the same order as the views in getTabAdapter, and the details title
        // is left out exactly when the details view is.
        List<String> tabTitles = new ArrayList();
        if (!this.mHideItemDetailsTab) {
            tabTitles.add(this.getString(R.string.item_details));
        }

        tabTitles.add(this.getString(R.string.information_page_contents_tab));
        tabTitles.add(this.getString(R.string.information_page_annotations_tab));
        return (String[])tabTitles.toArray(new String[tabTitles.size()]);
    }

    private View createAnnotationsView() {
        // Kept in a field so that later loads, refreshes, note results and onDestroy all reach the
        // same controller.
        this.mAnnotationsController = new AnnotationsListController(this);
        return this.mAnnotationsController.getView();
    }

    protected void onContentLoaded(ContentHolderInterface content) {
        super.onContentLoaded(content);
        // The type is read from the activity's current holder, not from the parameter.
        Content newContent = this.getContent().getContent();
        if (newContent.getType() == ContentType.Volume) {
            // Only library items go to the annotations controller, and only when the annotations
            // tab was built.
            if (this.allowAllTabs() && content instanceof LibraryItem) {
                this.mAnnotationsController.onContentLoaded(content);
            }

            // A download is queued only when all four checks pass: the user is anonymous, instant
            // preview is supported for this content, its queue status is not yet COMPLETE, and
            // Wi-Fi is connected. The status is looked up through the blocking publisher on the
            // calling thread.
            if (Application.getAppComponent().userProvider().isAnonymousUser() && Application.getAppComponent().epubUtil().supportsInstantPreview(newContent) && Application.getAppComponent().blockingDownloadStatusPublisher().get(newContent.getContent()).getQueueStatus() != DownloadStatus.COMPLETE && Application.getAppComponent().connectionUtil().isWifiConnected()) {
                // The library item is looked up on an I/O thread. A null result is wrapped in an
                // Optional and dropped by unwrapOptionalFlowable, so nothing is queued. The
                // subscription is added to mDisposable, which onDestroy disposes.
                this.mDisposable.add(Flowable.fromCallable(() -> {
                    return Optional.fromNullable(this.mContentProvider.getLibraryItem(newContent, true));
                }).subscribeOn(Schedulers.io()).compose(RxHelper.unwrapOptionalFlowable()).subscribe((item) -> {
                    Application.getAppComponent().newDownloadManager().queueAtFront(item, this);
                }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error queueing download")));
            }
        } else {
            // The current page index is saved before the pager is rebuilt with the parent's tabs
            // and restored afterwards, so the user stays on the same position.
            int selectedTabPosition = this.layoutBinding.itemDetailsViewPager.getCurrentItem();
            this.mViewPagerAdapter = (SimplePagerAdapter)super.getTabAdapter();
            this.mViewPagerAdapter.setViewTitles(super.getTabTitles());
            this.setupTabPagerAndStrip();
            this.layoutBinding.itemDetailsViewPager.setCurrentItem(selectedTabPosition);
        }

        // Runs after every load, whatever the content type.
        ItemDetailsOnLoadDialogManager.create(new OverDriveDialogShower(this)).displayDialogIfNeeded(content);
    }

    public void refreshContents(ContentSource source) {
        if (this.mAnnotationsController != null) {
            this.mAnnotationsController.refreshContents();
        }

        super.refreshContents(source);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 199 go to the annotations controller when it exists; all other
        // results, and code 199 with no controller, go to the parent.
        if (requestCode == 199 && this.mAnnotationsController != null) {
            this.mAnnotationsController.onNoteEdited(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.mAnnotationsController != null) {
            this.mAnnotationsController.onDestroyActivity();
        }

        // Disposing cancels a preview download subscription that is still pending.
        this.mDisposable.dispose();
    }
}
