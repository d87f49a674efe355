/*
 * Grid adapter for the author shelf that passes every constructor argument unchanged to
 * LibraryGridViewAdapter and differs only in the item layout it supplies.
 */
package com.mirivio.android.library;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;

class LibraryAuthorCardViewAdapter extends LibraryGridViewAdapter
{
	/**
	 * The author shelf passes null as filtersHandler, and this constructor forwards it as given.
	 */
	LibraryAuthorCardViewAdapter(Activity context,
                                 Shelf shelf,
                                 Sortable sortable,
                                 FiltersHandler filtersHandler,
                                 SortFilterPopupHandler popupHandler,
                                 Action1 clickHandler,
                                 CardPopulator populator)
	{
		super(context,
				shelf,
                sortable,
                filtersHandler,
                popupHandler,
                clickHandler,
				populator);
	}

	@Override
	protected int getListLayoutId()
	{
		// Author cards use their own layout; everything else comes from the base adapter.
		return R.layout.library_author_card_view;
	}

}
