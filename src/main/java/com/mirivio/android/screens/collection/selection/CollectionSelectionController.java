/*
 * Runs the add-to-collection picker for one content id. init() builds the adapter, inflates the
 * list view, fills the list with the user's shelves sorted by local order plus a trailing create
 * row, and builds and shows the dialog. That order matters: the adapter must exist before it is
 * attached, and the holder must exist before the dialog factory reads it. The list is refilled
 * when a shelf-change broadcast arrives and after a collection is created. mShouldFinishOnDismiss
 * tells the dialog whether closing it should end the activity.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.CollectionListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class CollectionSelectionController {

    private final Activity mActivity;

    private final String mContentId;

    private ListView mListView;

    private CollectionsListAdapter mListAdapter;

    @Inject
    TagsProvider mTagsProvider;

    private View mListHolder;

    private Dialog mListDialog;

    /**
     * Starts true so a normal close ends the activity. It is false only while the list dialog is
     * hidden behind the create-collection dialog.
     */
    private boolean mShouldFinishOnDismiss = true;

    CollectionSelectionController(Activity activity, String id) {
        Application.getAppComponent().inject(this);
        mActivity = activity;
        mContentId = id;
    }

    void init() {
        mListAdapter = new CollectionsListAdapter(mActivity, this);

        setupViews();

        populateAdapter();

        // Must follow setupViews, because the factory's create() reads getListHolder() for the
        // dialog view.
        mListDialog = new CollectionListDialogFactory(mActivity, this).create();

        showListDialog();
    }

    boolean shouldFinishOnDismiss() {
        return mShouldFinishOnDismiss;
    }

    private void setupViews() {
        mListHolder = mActivity.getLayoutInflater().inflate(R.layout.collections_list_view, null);
        mListView = (ListView) mListHolder.findViewById(R.id.collection_list_view);
        mListView.setAdapter(mListAdapter);
    }

    private void populateAdapter() {
        List result = new ArrayList();
        // Copied into a new list so sorting does not reorder the provider's collection.
        List<Shelf> userShelves = new ArrayList<Shelf>(mTagsProvider.getUserTags());

        // Sorts ascending by mLocalSortOrder. For example, orders 3 and 1 compare as 3 - 1 = 2, so
        // the shelf with order 1 comes first.
        Collections.sort(userShelves, (o1, o2) -> o1.getTagInfo().mLocalSortOrder - o2.getTagInfo().mLocalSortOrder);

        for (Shelf shelf : userShelves) {
            result.add(new CollectionListItem(shelf.getName(), shelf.getId(), mTagsProvider.getCustomShelfContentIds(shelf.getId())));
        }

        // The create row is always last, so a user with no shelves still sees one row.
        result.add(CollectionListItem.createAddToCollectionItem());

        mListAdapter.setItems(result);
    }

    Iterable getShelfIdsToAddTo() {
        return mListAdapter.getShelfIdsToAddTo();
    }

    Iterable getShelfIdsToRemoveFrom() {
        return mListAdapter.getShelfIdsToRemoveFrom();
    }

    void onShelfIdChanged() {
        // The first row on screen is scrolled back to the top after the refill. The
        // scroll is posted so it runs once the list has laid out the new items.
        int firstItemToShow = mListView.getFirstVisiblePosition();

        populateAdapter();

        mListView.post(() -> mListView.setSelectionFromTop(firstItemToShow, 0));
    }

    void showCreateCollectionDialog() {
        // Captured now, before the list changes, and reapplied as the top row after the create
        // dialog's callback refills the list. For example, first visible position 4 restores row 5
        // to the top.
        int indexOfFirstItem = mListView.getFirstVisiblePosition() + 1;
        UIHelper.INSTANCE.showCreateCollectionDialog(mActivity, mContentId, () -> {
            // Restored so that later closes of the reshown list dialog finish the activity again.
            mShouldFinishOnDismiss = true;
            populateAdapter();
            showListDialog();
            mListView.setSelectionFromTop(indexOfFirstItem, 0);
        });

        // The list dialog is only hidden while the create dialog is shown, so the activity must stay open
        mShouldFinishOnDismiss = false;
        // Dismissing fires the factory's listener, which sees the flag false and keeps the
        // activity open.
        mListDialog.dismiss();
    }

    private void showListDialog() {
        UIHelper.INSTANCE.showDialogOnUIThread(mActivity, mListDialog);
    }

    String getContentId() {
        return mContentId;
    }

    View getListHolder() {
        return mListHolder;
    }
}
