/*
 * Drives the annotations tab of an item details screen. It keeps the current library item, builds
 * an AnnotationsListAdapter from its reading-order TOC, and passes the container and adapter to
 * ItemDetailsTabStateController, which picks the empty, download-needed or list state. The adapter
 * is filled only once the book's download is complete. Deletions update the list at once, remove
 * the data in a background task and broadcast so the reader refreshes on resume. onContentLoaded()
 * must run first, since most methods do nothing until mVolume and the adapter exist, and
 * onDestroyActivity() ends the pending population subscription.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

public class AnnotationsListController implements ItemDetailsDownloadController.ItemDetailsDownloadListener {
    private final Activity mActivity;
    private final ItemDetailsTabStateController mTabSateController;

    private ViewGroup mAnnotationsContainer;
    private LibraryItem mVolume;
    private AnnotationsListAdapter mAnnotationsListAdapter;
    /**
     * Setting a new subscription disposes the previous one, so only the latest population request
     * stays live.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    @Inject SaxLiveContentProvider mContentProvider;
    @Inject DownloadStatusPublisher mDownloadStatusPublisher;

    protected AnnotationsListController(Activity activity) {
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mTabSateController = new ItemDetailsTabStateController(
                activity,
                this,
                R.string.this_is_where_youll_find_annotations,
                R.drawable.annotations_empty_state,
                R.string.you_need_to_download_this_book_to_see_annotations);
    }

    void onContentLoaded(ContentHolderInterface content){
        // Content that is not a LibraryItem is ignored, leaving the controller without a volume or
        // adapter.
        if(content instanceof LibraryItem) {
            mVolume = (LibraryItem) content;
            mTabSateController.onContentLoaded(mVolume);
            // Fixed-layout EPUBs and comics show an empty-state message about bookmarks instead of
            // annotations.
            if(((Volume) mVolume.getContent()).getEPubInfo().isFLEPubOrComic()){
                mTabSateController.setEmptyStateMsg(R.string.this_is_where_youll_find_bookmarks);
            }
            // The reading-order TOC sets the chapter bounds the adapter uses to decide whether to
            // group by chapter.
            TOCItemList toc = ((Volume) mVolume.getContent()).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            mAnnotationsListAdapter = new AnnotationsListAdapter(mActivity, toc, mVolume, this);
            updateContainer(true);
        }
    }

    void refreshContents(){
        populateAdapter();
    }

    private void populateAdapter() {
        if (mAnnotationsListAdapter != null) {
            // The callback refreshes the container with false, so it does not start another
            // population.
            Runnable onComplete = () -> updateContainer(false);

            // Only the first download event is read, and population starts only when its queue
            // status is COMPLETE; any other status ends without filling the list. The populator is
            // submitted on the main thread.
            mDisposable.set(mDownloadStatusPublisher.getAndObserve(mVolume.getContent())
                    .firstOrError()
                    .map(DownloadEvent::getQueueStatus)
                    .filter(status -> status == DownloadStatus.COMPLETE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> new AnnotationsListPopulator(mVolume.getContent(), mAnnotationsListAdapter, onComplete).submit(),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error populating adapter")));
        }
    }

    public View getView() {
        // The container is built lazily once. If content is already loaded, its state is set up
        // with the current adapter.
        if (mAnnotationsContainer == null) {
            mAnnotationsContainer = mTabSateController.getView();
            mAnnotationsContainer.setId(R.id.annotation_fragment);
            if (mVolume != null) {
                mTabSateController.setupState(mVolume.getContent(), mAnnotationsListAdapter);
            }
        }
        return mAnnotationsContainer;
    }

    private void updateContainer(boolean populateAdapter) {
        // Before any content is loaded there is nothing to show, so the call does nothing.
        if (mVolume != null) {
            if(populateAdapter){
                populateAdapter();
            }
            if(mAnnotationsContainer == null){
                // The first call builds the container around the adapter; later calls only swap in
                // the current adapter.
                mAnnotationsContainer = mTabSateController.getView(mAnnotationsListAdapter);
                mAnnotationsContainer.setId(R.id.annotation_fragment);
            } else {
                mTabSateController.setAdapter(mAnnotationsListAdapter);
            }
            mTabSateController.setupState(mVolume.getContent(), mAnnotationsListAdapter);
        }
    }

    void onDestroyActivity(){
        mTabSateController.onDestroyActivity();
        mDisposable.dispose();
    }

    @Override
    public void onContentUpdated(LibraryItem item) {
        this.mVolume = item;
        TOCItemList toc = ((Volume) mVolume.getContent()).getEPubInfo().getEPubItems().getChaptersInReadingOrder();
        // Each update replaces the adapter with a new one built from the updated item's TOC, then
        // repopulates.
        mAnnotationsListAdapter = new AnnotationsListAdapter(mActivity, toc, mVolume, this);
        updateContainer(true);
    }

    @Override
    public void onDownloadStatusChanged(Content content, DownloadStatus newQueueStatus) {
        // Any download status change rebuilds the container and tries to populate again.
        updateContainer(true);
    }

    public void deleteHighlightFromListAdapter(final Highlight highlight, boolean deleteFromProvider) {
        // Provider deletion runs in a background task while the row is removed from the list at
        // once. deleteFromProvider is false when the note editor has already deleted the
        // highlight.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if(deleteFromProvider){
                    mContentProvider.deleteHighlight(highlight);
                }
            }
        }.submit();
        if(mAnnotationsListAdapter != null){
            mAnnotationsListAdapter.removeItemByID(highlight.getId());
        }
        updateContainer(false);
        setEPubViewerToUpdateHighlights();
    }

    private void setEPubViewerToUpdateHighlights() {
        // The broadcast is limited to this app's package and asks the reader to refresh highlights
        // when it resumes.
        Intent intent = new Intent("com.mirivio.android.reading.epub3.textselection.AnnotationsController.refreshHighlightsOnResumeAction");
        intent.setPackage(Application.getContext().getPackageName());
        intent.putExtra("REFRESH_HIGHLIGHTS_ON_RESUME_INTENT_PARAM", true);
        mActivity.sendBroadcast(intent);
    }

    public void deleteDogearFromListAdapter(final Dogear dogear) {
        if(mAnnotationsListAdapter != null){
            mAnnotationsListAdapter.removeItem(dogear);
        }
        updateContainer(false);
        // The dogear row is removed from the list first; provider removal and the reader refresh
        // broadcast both run in the background task.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mContentProvider.removeDogear(dogear);
                Intent intent = new Intent("com.mirivio.android.reading.dogear.DogEarController.refreshDogearOnResumeAction");
                intent.setPackage(Application.getContext().getPackageName());
                intent.putExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", true);
                mActivity.sendBroadcast(intent);
            }
        }.submit();
    }

    public void onNoteEdited(int resultCode, Intent data) {
        // After a saved note edit the list is repopulated and the reader is told to refresh
        // highlights.
        if(resultCode == Activity.RESULT_OK){
            populateAdapter();
            setEPubViewerToUpdateHighlights();
        } else if(resultCode == Activity.RESULT_FIRST_USER){
            // result code 1 means the highlight was deleted from the note editor
            deleteHighlightFromListAdapter((Highlight) data.getSerializableExtra("HIGHLIGHT_INTENT_PARAM"), false);
        }
    }
}
