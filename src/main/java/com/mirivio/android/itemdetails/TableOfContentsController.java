/*
 * Runs the table-of-contents tab of the item details screen. It owns an
 * ItemDetailsTabStateController set up with a not-available message, no empty-state image (-1) and
 * a must-download message, and it is that controller's download listener. When content arrives,
 * setupToc builds the chapter list only for an openable Volume. updateContainer then creates an
 * EpubTOCListAdapter that marks the current chapter and attaches it to the tab, inflating the view
 * if it does not exist yet. Download callbacks rebuild the adapter once the item becomes openable.
 */
package com.mirivio.android.itemdetails;

import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.Helper;

class TableOfContentsController implements ItemDetailsDownloadController.ItemDetailsDownloadListener {

    private LibraryItem mLibraryItem;
    private TOCItemList mToc;
    private ChapterListAdapter mTocAdapter;
    private View mTocContainer;

    private final ItemDetailsActivity mActivity;

    private final ItemDetailsTabStateController mTabStateController;

    TableOfContentsController(ItemDetailsActivity activity) {
        mActivity = activity;
        mTabStateController = new ItemDetailsTabStateController(activity, this,
                R.string.toc_not_available, //empty state msg - if volume doesn't have a toc
                -1,
                R.string.you_need_to_download_this_book_to_see_contents); //undownloaded state message
    }

    void onContentLoaded(LibraryItem libraryItem) {
        mLibraryItem = libraryItem;
        mTabStateController.onContentLoaded(libraryItem);
        setupToc();
        updateContainer();
    }

    void onStartActivity() {
        updateContainer();
    }

    private void setupToc() {
        // Reset first, so non-volume or unopenable content leaves an empty list instead of a stale
        // one.
        mToc = new TOCItemList();
        Content content = mLibraryItem.getContent();
        if (content.getType() != ContentType.Volume
                || !Application.getAppComponent().bookHelper().isOpenable(mLibraryItem.getContent())) {
            return;
        }
        Application.getAppComponent().epubUtil().updateRenditionSpreadType((Volume) content);
        final Volume volume = (Volume) content;
        // When the epub items are null, the empty list from above is kept.
        if (volume.getEPubInfo().getEPubItems() != null) {
            mToc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        }
    }

    /**
     * The activity's chapter wins; -1 means it has none, so the bookmark is mapped onto mToc
     * instead. Example: the activity returns 3, so 3 is used; it returns -1, so the chapter comes
     * from the bookmark.
     */
    private int getCurrentChapter() {
        int currentChapter = mActivity.getCurrentChapter();
        if (currentChapter != -1) {
            return currentChapter;
        } else {
            return Helper.getChapterNumberFromBookmark(mLibraryItem.getBookmark(), mToc);
        }
    }

    /**
     * Created lazily with no adapter, so the empty state starts visible. If the item is already
     * loaded, setupState runs with mTocAdapter, which is still null if updateContainer has not
     * built one.
     */
    public View getView() {
        if (mTocContainer == null) {
            mTocContainer = mTabStateController.getView();
            mTocContainer.setId(R.id.content_fragment);
            if (mLibraryItem != null) {
                mTabStateController.setupState(mLibraryItem.getContent(), mTocAdapter);
            }
        }
        return mTocContainer;
    }

    /**
     * Only Volume content gets an adapter; for other types the tab is left as it is. Each call
     * builds a new adapter and either inflates the container or swaps the adapter into the
     * existing one.
     */
    private void updateContainer() {
        if (mLibraryItem == null) {
            return;
        }
        Content content = mLibraryItem.getContent();
        if (content instanceof Volume) {
            mTocAdapter = new EpubTOCListAdapter(mActivity, mLibraryItem, getCurrentChapter());
            mTocAdapter.onShow();
            if (mTocContainer == null) {
                mTocContainer = mTabStateController.getView(mTocAdapter);
                mTocContainer.setId(R.id.content_fragment);
            } else {
                mTabStateController.setAdapter(mTocAdapter);
            }
            mTabStateController.setupState(content, mTocAdapter);
        }
    }

    void onDestroyActivity() {
        if (mTabStateController != null) {
            mTabStateController.onDestroyActivity();
        }
    }

    @Override
    public void onContentUpdated(LibraryItem contentHolder) {
        // A null item keeps the current one and its TOC, but the container is still rebuilt.
        if (contentHolder != null) {
            mLibraryItem = contentHolder;
            setupToc();
        }
        updateContainer();
    }

    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus downloadStatus) {
        final boolean hasDownloadCompleted;
        // Magazines are checked with zaveUtil against the content from the callback; other types
        // are checked with bookHelper against the held item's content.
        if (content.getType() == ContentType.Magazine) {
            hasDownloadCompleted = Application.getAppComponent().zaveUtil().isOpenable(content);
        } else {
            hasDownloadCompleted = Application.getAppComponent().bookHelper().isOpenable(mLibraryItem.getContent());
        }
        if (hasDownloadCompleted) {
            updateContainer();
        }
    }

}
