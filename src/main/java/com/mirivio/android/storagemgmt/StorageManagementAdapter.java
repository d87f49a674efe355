/*
 * List adapter for the storage screen that keeps its rows sorted by size, largest first, and
 * reports checkbox toggles to a selection listener. setItems and updateItem both end in
 * updateSort, which re-sorts and notifies the list, so the order holds after every change.
 */
package com.mirivio.android.storagemgmt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.SimpleListModel;

import java.util.Comparator;
import java.util.List;

class StorageManagementAdapter extends BaseListAdapter {

    public interface StorageManagementSelectionListener {
        void onItemSelectionChanged(StorageManagementItem item, boolean selected);
    }

    private final StorageManagementSelectionListener listener;

    @Override
    public List getItems() {
        return super.getItems();
    }

    @Override
    public void setItems(List items) {
        // Sorting right after the swap keeps the largest-first order whatever order the items
        // arrived in.
        listModel.setList(items);
        updateSort();
    }

    StorageManagementAdapter(Activity activity, StorageManagementSelectionListener itemSelectedListener) {
        super(activity);
        this.listener = itemSelectedListener;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        FileSizeCoverItemView itemView;
        // Reuses the recycled row when one is given, and setupViews then rebinds it fully.
        if (v == null) {
            itemView = new FileSizeCoverItemView(parent.getContext());
        } else {
            itemView = (FileSizeCoverItemView) v;
        }

        final StorageManagementItem item = (StorageManagementItem) getItem(position);
        itemView.setupViews(item);
        final CheckBox checkbox = itemView.getCheckbox();

        // The row and the checkbox share one listener that flips the item's own flag, syncs the
        // box to it and reports the new state, so both tap targets toggle the same way.
        final View.OnClickListener checkedChangeListener = view -> {

            item.setSelected(!item.isSelected());
            checkbox.setChecked(item.isSelected());

            listener.onItemSelectionChanged(item, item.isSelected());
        };

        itemView.setOnClickListener(checkedChangeListener);
        checkbox.setOnClickListener(checkedChangeListener);

        return itemView;
    }

    void updateItem(final StorageManagementItem newItem) {

        // Matches by id: an existing row takes only the new size and keeps its selection, while an
        // unknown id is appended and the sort then places it.
        StorageManagementItem item = (StorageManagementItem) getItemById(newItem.getId());
        if (item != null) {
            item.setSize(newItem.getSize());
        } else {
            listModel.add(newItem);
        }
        updateSort();
    }

    private void updateSort() {
        ((SimpleListModel) listModel).sortListbyComparator(getSizeComparator());
        notifyDataSetChanged();
    }

    private Comparator<StorageManagementItem> getSizeComparator() {
        // The arguments are swapped to sort descending, so sizes 10 and 30 put 30 first.
        return (lhs, rhs) -> Long.compare(rhs.getSize(), lhs.getSize());
    }
}
