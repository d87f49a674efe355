/*
 * A library grid adapter that keeps its own sort type. It starts from the default sort preference
 * in the settings helper, and changeSorting updates it together with the base class. It shows no
 * header and always allows the sort type to be changed.
 */
package com.mirivio.android.screens;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;

public class CustomShelvesGridViewAdapter extends LibraryGridViewAdapter {

    private SortType mSortType;

    CustomShelvesGridViewAdapter(Activity activity, Action1<ContentHolderInterface> onContentItemSelected, CardPopulator cardPopulator) {
        // Passes null as the base adapter's second constructor argument.
        super(activity, null, onContentItemSelected, cardPopulator);
        mSortType = Application.getAppComponent().settingsHelper().getDefaultSortTypePreference();
    }

    @Override
    public void changeSorting(SortType sortType) {
        super.changeSorting(sortType);
        // Stored after super.changeSorting, so getSortType reports the type that was last
        // requested.
        mSortType = sortType;
    }

    @Override
    public SortType getSortType() {
        return mSortType;
    }

    @Override
    public boolean useHeader() {
        return false;
    }

    @Override
    protected boolean canChangeSortType() {
        return true;
    }
}
