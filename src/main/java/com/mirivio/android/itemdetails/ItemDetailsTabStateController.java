/*
 * Drives one item-details tab that shows either a list or an empty-state panel, which holds a
 * download button, two messages, an image and a spinner. getView inflates the container and binds
 * the child views, so it has to run before setAdapter, setEmptyStateVisible, setupState or
 * onContentLoaded, which all use those fields. onContentLoaded creates an
 * ItemDetailsDownloadController whose callbacks come back here; they are forwarded to the listener
 * given at construction and also refresh the undownloaded panel. setupState reads the current
 * queue status once and chooses between the undownloaded panel, the empty panel and the list;
 * onDestroyActivity releases both subscriptions.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.CompoundButton;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

class ItemDetailsTabStateController implements ItemDetailsDownloadController.ItemDetailsDownloadListener {
    private final Activity mContext;
    private final ItemDetailsDownloadController.ItemDetailsDownloadListener mIddListener;
    private CompoundButton mDownloadButton;
    private TextView mMessageAboveButton;
    private TextView mMessageBelowImage;
    private ImageView mEmptyStateImage;
    private ItemDetailsDownloadController mDownloadController;

    /**
     * Not final because setEmptyStateMsg replaces it; -1 means no message is shown below the
     * image.
     */
    private int mEmptyStateMsgId;
    /**
     * -1 means the empty state shows no image.
     */
    private final int mEmptyStateImgSrcId;
    /**
     * Holds only the latest setupState subscription; setting a new one disposes the one before.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    private View mLoadingSpinner;
    private final int mUndownloadedMsgId;
    private View mEmptyState;
    private View mList;
    private ViewGroup mContainer;

    ItemDetailsTabStateController(final Activity context, final ItemDetailsDownloadController.ItemDetailsDownloadListener iddListener, int emptyStateMsgId, int emptyStateImgSrcId, int undownloadedMsgId) {
        mContext = context;
        mIddListener = iddListener;
        mEmptyStateMsgId = emptyStateMsgId;
        mEmptyStateImgSrcId = emptyStateImgSrcId;
        mUndownloadedMsgId = undownloadedMsgId;
    }

    /**
     * Both package-level overloads use the same empty-state layout; without an adapter the empty
     * state starts visible.
     */
    ViewGroup getView() {
        return getView(null, R.layout.book_details_tab_empty);
    }

    ViewGroup getView(ListAdapter chapterListAdapter) {
        return getView(chapterListAdapter, R.layout.book_details_tab_empty);
    }

    private ViewGroup getView(ListAdapter chapterListAdapter, int emptyStateLayout) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is inflated without a parent, and then the empty layout is attached into
        // it, so the lookups below find the empty-state views inside it.
        mContainer = (ViewGroup) inflater.inflate(R.layout.epub_content_list_container, null);
        inflater.inflate(emptyStateLayout, mContainer, true);
        mEmptyState = mContainer.findViewById(R.id.epub_content_empty);
        mList = mContainer.findViewById(R.id.list_view);
        mDownloadButton = (CompoundButton) mEmptyState.findViewById(R.id.download_button);
        mMessageAboveButton = (TextView) mEmptyState.findViewById(R.id.message_above_button);
        mMessageBelowImage = (TextView) mEmptyState.findViewById(R.id.message_below_image);
        mLoadingSpinner = mEmptyState.findViewById(R.id.loading_spinner);
        mEmptyStateImage = (ImageView) mEmptyState.findViewById(R.id.empty_state_image);
        setAdapter(chapterListAdapter);
        return mContainer;
    }

    /**
     * A null adapter forces the empty state; otherwise the empty state shows only when the adapter
     * has no rows.
     */
    void setAdapter(ListAdapter adapter) {
        if (adapter != null) {
            ListView lv = (ListView) mContainer.findViewById(R.id.list_view);
            lv.setAdapter(adapter);
            setEmptyStateVisible(adapter.isEmpty());
        } else {
            setEmptyStateVisible(true);
        }
    }

    /**
     * The empty state and the list are always toggled opposite, so exactly one of them is visible.
     */
    void setEmptyStateVisible(boolean visible) {
        mEmptyState.setVisibility(visible ? View.VISIBLE : View.GONE);
        mList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    void onContentLoaded(ContentHolderInterface itemWrapper) {
        // The item id and this controller are handed over, so download updates arrive back through
        // onContentUpdated and onDownloadStatusChanged below.
        mDownloadController = new ItemDetailsDownloadController(itemWrapper.getId(), this);
        mDownloadController.startListeningToDownloadUpdates(itemWrapper.getContent());
        mDownloadButton.setOnClickListener(mDownloadController.getDownloadToggleClickListener(itemWrapper, mContext));
    }

    void setupState(final ContentHolderInterface itemWrapper, final BaseListAdapter chapterListAdapter) {
        if (itemWrapper == null) {
            return;
        }
        // firstOrError takes only the first status event, so the state is decided once here; later
        // changes arrive through onDownloadStatusChanged. Results are moved to the main thread
        // because the callback touches views.
        mDisposable.set(Application.getAppComponent().downloadStatusPublisher()
                .getAndObserve(itemWrapper.getContent())
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadStatus -> {
                    // Example: an unopenable book shows the download panel and the empty state
                    // whatever the list holds; an openable book with a non-empty adapter hides the
                    // empty state and leaves the panels untouched.
                    final boolean isListEmpty = chapterListAdapter == null || chapterListAdapter.isEmpty();
                    final boolean isUndownloaded = !Application.getAppComponent().bookHelper().isOpenable(itemWrapper.getContent());
                    if (isUndownloaded) {
                        updateUndownloadedState(downloadStatus);
                    } else if (isListEmpty) {
                        showEmptyState();
                    }
                    setEmptyStateVisible(isListEmpty || isUndownloaded);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error fetching download status")));
    }

    /**
     * The download controller exists only after onContentLoaded, hence the null check; after
     * dispose, any later setupState subscription is disposed as soon as it is set.
     */
    void onDestroyActivity() {
        if (mDownloadController != null) {
            mDownloadController.unsubscribeFromDownloadStatusUpdates();
        }
        mDisposable.dispose();
    }


    @Override
    public void onContentUpdated(LibraryItem item) {
        mIddListener.onContentUpdated(item);
    }

    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus downloadStatus) {
        mIddListener.onDownloadStatusChanged(content, downloadStatus);
        // The listener is told first, then the download panel is redrawn for the new status.
        updateUndownloadedState(downloadStatus);
    }

    /**
     * The image and the lower message are always hidden. A null or COMPLETE status stops there;
     * otherwise an in-progress download shows the spinner, a pause icon and a translucent button,
     * and any other status shows the message above the button and a start icon.
     */
    private void updateUndownloadedState(DownloadStatus downloadStatus) {
        mEmptyStateImage.setVisibility(View.GONE);
        mMessageBelowImage.setVisibility(View.GONE);
        if (downloadStatus == null || downloadStatus == DownloadStatus.COMPLETE) {
            return;
        }
        final boolean isDownloading = downloadStatus.isInProgress();
        mMessageAboveButton.setText(mUndownloadedMsgId);
        mMessageAboveButton.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        mLoadingSpinner.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        mDownloadButton.setVisibility(View.VISIBLE);
        mDownloadButton.setText(isDownloading ? R.string.notification_downloading : R.string.download_item);
        mDownloadButton.setBackgroundResource(isDownloading ? R.color.primary_alpha_77 : R.color.primary_color);
        mDownloadButton.setImageDrawable(isDownloading ? mDownloadButton.getResources().getDrawable(R.drawable.button_pause_download)
                : mDownloadButton.getResources().getDrawable(R.drawable.button_start_download));
    }

    /**
     * Hides every download control; each of the message and the image is shown only if its id is
     * not -1.
     */
    private void showEmptyState() {
        mMessageAboveButton.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.GONE);
        mDownloadButton.setVisibility(View.GONE);
        if (mEmptyStateMsgId != -1) {
            mMessageBelowImage.setText(mEmptyStateMsgId);
            mMessageBelowImage.setVisibility(View.VISIBLE);
        } else {
            mMessageBelowImage.setVisibility(View.GONE);
        }
        if (mEmptyStateImgSrcId != -1) {
            mEmptyStateImage.setImageResource(mEmptyStateImgSrcId);
            mEmptyStateImage.setVisibility(View.VISIBLE);
        } else {
            mEmptyStateImage.setVisibility(View.GONE);
        }
    }

    // Use this method to set the empty state text programmatically
    void setEmptyStateMsg(int emptyStateMsgId) {
        // Takes effect the next time showEmptyState runs; text that is already shown is not
        // refreshed.
        mEmptyStateMsgId = emptyStateMsgId;
    }

}
