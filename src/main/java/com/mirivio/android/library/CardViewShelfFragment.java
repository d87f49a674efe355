/*
 * Base fragment for library shelves shown as cards. It injects its two factories in the
 * constructor, then supplies card padding, a background colour and a shelf loading task. Its
 * adapter sends clicks to a library item click handler that carries the library origin. Screen
 * tracking is on only while analytics is available.
 */
package com.mirivio.android.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import javax.inject.Inject;

public class CardViewShelfFragment extends ShelfFragment
{
	@Inject
	LibraryItemClickHandlerFactory mClickHandlerFactory;

	@Inject
	BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory;

	public CardViewShelfFragment()
	{
        // Injection runs in the constructor, so both factories are set before any lifecycle
        // callback, in subclasses too.
        Application.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View result = super.onCreateView(inflater, container, savedInstanceState);
		result.setBackgroundColor(getResources().getColor(R.color.secondary_background_color));
		return result;
	}

	@Override
	protected int getItemPadding()
	{
		return getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
	}

	@Override
	protected int getItemListViewWidth()
	{
		// Zero here, while the author shelf returns a real card width.
		return 0;
	}

	@Override
	protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler popupHandler)
	{
		CardPopulator populator = mBooksCardViewPopulatorFactory.create(getActivity(), getScreenName().getViewType());

		// The click handler gets this intent, which tags launches from this shelf with the library
		// origin under the "Origin" key.
		Intent intent = new Intent().putExtra("Origin", Origin.LIBRARY);
		LibraryItemClickHandler clickHandler = mClickHandlerFactory.create(false, intent, this.getActivity());

		return new LibraryGridViewAdapter(getActivity(),
				shelf,
                this,
                mFiltersHandler,
                popupHandler,
				chi -> clickHandler.onClick((LibraryItem)chi),
				populator);
	}

	@Override
	protected LoadShelfTask getShelfLoadingTask(Shelf shelf,
	                                            Shelf serverOnlyShelf,
	                                            boolean isAfterSync)
	{
		// The sync flag is passed through unchanged; only the last argument is fixed to true.
		return new LoadShelfTask(shelf,
				serverOnlyShelf,
				isAfterSync,
				true);
	}

	@Override
	public boolean isScreenTrackingEnabled()
	{
		return isAnalyticsAvailable();
	}
}
