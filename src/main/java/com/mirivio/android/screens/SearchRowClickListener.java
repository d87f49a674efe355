/*
 * Starts SearchPage with an explicit intent from the library activity whenever the search row is
 * clicked; the clicked view is not read.
 */
package com.mirivio.android.screens;

import android.content.Intent;
import android.view.View;

import com.mirivio.android.screens.phone.SearchPage;

/**
 * The empty library's search row: opens the search page.
 */
public class SearchRowClickListener implements View.OnClickListener {
    private final LibraryBase base;

    public SearchRowClickListener(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onClick(View v) {
        base.startActivity(new Intent(base, SearchPage.class));
    }
}
