/*
 * A cover item that also shows a download button and a progress overlay for its content and keeps
 * them in step with download status. The two views are found after construction or inflation and
 * handed to a DownloadableStateManager, which drives how they look. A button press sends a
 * broadcast that describes the content. While the item is attached it listens for status changes
 * of its content id. Both the first status read and each later change are posted to the view's
 * queue and applied only if the view still shows that volume. The view tag holds a ViewTagObject
 * with the content id and type.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.flow.ui.DownloadableStateManager;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.images.ImageType;

public class DownloadableCoverItemView extends CoverItemView {

    protected DownloadableStateManager mStateManager = new DownloadableStateManager();

    /**
     * One listener per view, so adding and removing it with the listener manager always refers to
     * the same object.
     */
    protected DownloadStatusListener mDownloadStatusListener  = new CoverItemDownloadStatusListener();

    public DownloadableCoverItemView(Context context, int layoutId) {
        super(context, layoutId);
        findDownloadViews();
    }

    public DownloadableCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views inflated from XML can look up their download views only once their children exist.
        findDownloadViews();
    }


    @Override
    public void setContent(Content content, ImageType imageType) {
        super.setContent(content, imageType);

        // Reuses the tag already set, or creates one through getViewTag, then records the new
        // content's id and type on it.
        ViewTagObject tag = getViewTag();
        tag.contentId = content.getId();
        tag.contentType = content.getType();
        setTag(tag);

        // Tells the state manager whether the content is a magazine, next to its id.
        mStateManager.setVolumeInfo(content.getId(), content.getType() == ContentType.Magazine);
    }

    protected ViewTagObject getViewTag() {
        if (getTag() == null) {
            setTag(new ViewTagObject());
        }

        return (ViewTagObject)getTag();
    }

    public void setDownloadViews(ProgressButton progressButton, View progressOverlay) {
        mStateManager.setDownloadViews(progressButton, progressOverlay);

        progressButton.setOnClickListener(view -> {

            Content content = getContent();

            // The click is not handled here. A broadcast carries the volume id, type and slug,
            // whether progressive download is supported, and whether the cover type shows download
            // status.
            Intent intent = new Intent("com.mirivio.android.DownloadableItemClicked");
            intent.putExtra("ContentID", getVolumeID());
            intent.putExtra("DOWNLOAD_BUTTON_CLICKED_PARAM", true);
            intent.putExtra("IS_PROGRESS_DOWNLOAD", content.supportsProgressiveDownload());
            // This flag comes from the cover item type stored in the tag, not from where the view
            // is placed.
            intent.putExtra("IS_FROM_LIBRARY", getViewTag().coverItemType.shouldShowDownloadStatus());
            intent.putExtra("ContentType", content.getType());
            intent.putExtra("Slug", content.getSlug());
            Application.getContext().sendBroadcast(intent);
        });

    }


    /**
     * Subclasses that override setDownloadViews change what happens here, because this method only
     * looks up both views by id and passes them on.
     */
    protected void findDownloadViews() {
        ProgressButton progressButton = (ProgressButton) findViewById(R.id.progress_download_button);
        View progressOverlay = findViewById(R.id.download_progress);

        setDownloadViews(progressButton, progressOverlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view no longer receives status updates.
        unregisterFromDownloadChanges();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Content content = getContent();
        // setContent does not register, so a view attached before it has content gets no listener
        // until registerForDownloadChanges is called.
        if (null != content) {
            registerForDownloadChanges(content.getId());
        }
    }

    private void unregisterFromDownloadChanges(){
        DownloadListenerManager.getInstance().removeDownloadStatusListener(mDownloadStatusListener);
    }

    public void registerForDownloadChanges(final String contentID) {
        DownloadListenerManager.getInstance().addDownloadStatusListener(mDownloadStatusListener, contentID);

        // The first status read runs later on the view's queue. The id check drops it if the view
        // has been rebound to another volume in the meantime. This first update passes false,
        // whereas live updates from the listener pass true.
        post(() -> {
            if (TextUtils.equals(contentID, getVolumeID())) {
                mStateManager.updateDownloadStatus(getDownloadStatusForVolume(contentID), false);
            }
        });
    }

    /**
     * The status the download status publisher holds for the volume's library item; a volume
     * that is not in the library is not in the download queue.
     */
    protected DownloadStatus getDownloadStatusForVolume(String volumeID) {
        LibraryItem libraryItem = Application.getAppComponent().contentProvider().getLibraryItem(volumeID);
        // A volume with no library item counts as not queued, and the publisher is not queried for
        // it.
        return libraryItem == null ? DownloadStatus.NOT_IN_QUEUE
                : Application.getAppComponent().blockingDownloadStatusPublisher().get(libraryItem.getContent()).getQueueStatus();
    }

    protected class CoverItemDownloadStatusListener implements DownloadStatusListener {

        @Override
        public void onStatusChanged(final String volumeID, final DownloadStatus status, final DownloadProgress progress) {
            // Posted work checks the volume id again, so a status that arrives for a volume the
            // view no longer shows is dropped.
            post(() -> {
                if (TextUtils.equals(volumeID, getVolumeID())) {
                    mStateManager.updateDownloadStatus(status, true);
                }
            });
        }

        @Override
        public void onOpenableChanged(String volumeID, boolean isOpenable) {
            // don't need currently
        }
    }
}
