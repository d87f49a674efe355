package com.mirivio.android.recommendations.ui;

import android.view.View;

import com.mirivio.android.ui.ShelfLayout;

/** Collapses or expands a shelf from its header; the header's selected state follows the shelf's. */
final class ShelfHeaderClickListener implements View.OnClickListener {

    private final RecommendationsView view;
    private final ShelfLayout shelf;
    private final View header;

    ShelfHeaderClickListener(RecommendationsView view, ShelfLayout shelf, View header) {
        this.view = view;
        this.shelf = shelf;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        boolean collapse = !header.isSelected();
        shelf.setCollapsed(collapse);
        header.setSelected(collapse);
    }
}
