/*
 * Shows one checkbox row per shelf plus a create-collection row. Ticks and unticks are not written
 * to the items; they are held as pending shelf ids in two sets that the controller reads when Done
 * is pressed. Each click updates the sets and rebinds every row, so checkbox state is always
 * recomputed from the item's stored content plus the pending sets.
 */
package com.mirivio.android.screens.collection.selection;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.content.CollectionListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.views.list.CollectionListItemView;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

final class CollectionsListAdapter extends BaseListAdapter {

    private final CollectionSelectionController mController;

    /**
     * Each click adds the shelf id to one of these two sets and removes it from the other, so the
     * two sets never share an id.
     */
    private final Collection mShelfIdsToAddTo = new HashSet();

    private final Collection mShelfIdsToRemoveFrom = new HashSet();

    CollectionsListAdapter(Activity activity, CollectionSelectionController controller) {
        super(activity);
        mController = controller;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionListItem item = (CollectionListItem) getItem(position);
        CollectionListItemView itemView = getListItemView(convertView, parent);
        // The sentinel id marks the create row. TextUtils.equals also copes with a null item id.
        if (TextUtils.equals(item.getId(), "CREATE_NEW_COLLECTION_ID")) {
            handleCreateCollectionItem(itemView);
        } else {
            handleCollectionItem(item, itemView);
        }

        itemView.setText(item.getTitle());

        return itemView;
    }

    private void handleCollectionItem(final CollectionListItem item, CollectionListItemView itemView) {
        itemView.setCheckBoxVisibility(View.VISIBLE);
        // Worked out at bind time and captured by the click lambda. notifyDataSetChanged rebinds
        // the row, so the next click sees the updated value.
        boolean shouldBeChecked = shouldBeChecked(item);

        itemView.setSelectable(false);
        itemView.setChecked(shouldBeChecked);
        itemView.setOnClickListener(v -> {
                    if (shouldBeChecked) {
                        mShelfIdsToRemoveFrom.add(item.getId());
                        mShelfIdsToAddTo.remove(item.getId());
                    } else {
                        mShelfIdsToRemoveFrom.remove(item.getId());
                        mShelfIdsToAddTo.add(item.getId());
                    }
                    notifyDataSetChanged();
                } );
    }

    /**
     * Checked when the shelf already holds the content and is not pending removal, or when it is
     * pending addition. Trace for a shelf holding the content: first click puts it in the remove
     * set (unchecked); second click moves it to the add set (checked again).
     */
    private boolean shouldBeChecked(CollectionListItem item) {
        return (item.contains(mController.getContentId())
                && !mShelfIdsToRemoveFrom.contains(item.getId()))
                || mShelfIdsToAddTo.contains(item.getId());
    }

    private void handleCreateCollectionItem(CollectionListItemView listItemView) {
        listItemView.setCheckBoxVisibility(View.GONE);
        listItemView.setSelectable(true);
        listItemView.setOnClickListener(v -> mController.showCreateCollectionDialog());
    }

    private CollectionListItemView getListItemView(View convertView, ViewGroup parent) {
        // A recycled view is reused as is; the cast relies on every row coming from the same
        // list-item layout.
        return convertView == null ?
                (CollectionListItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_to_collection_list_item, parent, false)
                : (CollectionListItemView)convertView;
    }

    /**
     * Both getters return read-only views over the live sets, so callers see later clicks but
     * cannot change the sets.
     */
    Iterable getShelfIdsToAddTo() {
        return Collections.unmodifiableCollection(mShelfIdsToAddTo);
    }

    Iterable getShelfIdsToRemoveFrom() {
        return Collections.unmodifiableCollection(mShelfIdsToRemoveFrom);
    }
}
