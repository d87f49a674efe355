package com.mirivio.android.views;

import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.LibraryScope;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the library's shelves panel: one for each scope added, tagged with the scope's
 * number; with showAll, a first row stands for the whole library.
 */
public class ShelvesAdapter extends BaseListAdapter {
    private final List<LibraryScope> scopes = new ArrayList<>();
    private boolean showAll;

    public ShelvesAdapter(LibraryShelvesView shelvesView) {
        super(shelvesView.getContext());
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public void addScope(LibraryScope scope) {
        scopes.add(scope);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scopes.size() + (showAll ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShelvesListItem item = convertView instanceof ShelvesListItem ? (ShelvesListItem) convertView
                : new ShelvesListItem(parent.getContext());
        int scope = showAll ? position - 1 : position;
        item.setTag(scope);
        item.setShelfTitle(parent.getContext().getString(R.string.all));
        return item;
    }
}
