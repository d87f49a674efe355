/*
 * Lists three sort orders and marks the one the store currently holds. A tap writes the chosen
 * order back to the store and closes the dialog. Each prepare() call refreshes the marks from
 * store.getSort().
 */
package com.mirivio.android.ui;

import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.screens.phone.NativeStore;
import com.mirivio.android.settings.ListItemSettingView;

public class SortViewDialog extends ContextMenuDialog {
    private final NativeStore store;

    public SortViewDialog(NativeStore store) {
        super(store);
        this.store = store;
        setTitle(R.string.sort_by);
        setSubview(R.layout.sort_list);
    }

    @Override
    public void prepare() {
        TabSort selected = store.getSort();
        setupItem(TabSort.BEST_SELLERS, R.id.sort_best_sellers, selected);
        setupItem(TabSort.WHATS_NEW, R.id.sort_whats_new, selected);
        setupItem(TabSort.MOST_POPULAR, R.id.sort_most_popular, selected);
    }

    private void setupItem(final TabSort item, int id, TabSort selected) {
        // The cast assumes each id is a ListItemSettingView inside the sort_list subview set in
        // the constructor.
        ListItemSettingView view = (ListItemSettingView) findViewById(id);
        view.setSelected(item.equals(selected));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(item);
            }
        });
    }

    private void onSelect(TabSort sort) {
        // The store is updated before dismiss(), so the new sort is already set when the dialog
        // closes.
        store.setSort(sort);
        dismiss();
    }
}
