/*
 * Shows the library's author shelf as a grid of cards, one per author pile. It injects its
 * populator factory and shelf through a subcomponent bound to the fragment's grid view. It then
 * builds an author-card adapter whose clicks open the pile's contents. When the author is known,
 * each click is also reported to both analytics trackers.
 */
package com.mirivio.android.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.CardPopulator;

import javax.inject.Inject;

public class AuthorCardViewShelfFragment extends CardViewShelfFragment
{
	@Inject
	AuthorTabPopulatorFactory mAuthorTabPopulatorFactory;

	@Inject
	UnfilterableShelf mUnfilterableShelf;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
        ((CardViewShelfFragmentComponent) Application.getAppComponent().cardViewShelfFragmentComponentBuilder()
                .gridView(gridView)
                .build()).inject(this);
        // Injection and init come before the superclass call so both injected fields are ready
        // before the inherited activity-created work runs.
        mUnfilterableShelf.init();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View result = super.onCreateView(inflater, container, savedInstanceState);
		// Gives the authors shelf's root a fixed id, set after the base has inflated and coloured
		// the view.
		result.setId(R.id.card_view_shelf_fragment_authors);
		return result;
	}

	@Override
	protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler popupHandler)
	{
		// The sort type is passed as a method reference, so the populator reads the current sort
		// each time rather than a value fixed now.
		CardPopulator populator = mAuthorTabPopulatorFactory.create(getActivity(), this::getSortType);
		// Unlike the base adapter, this one gets null in place of a filters handler, and every
		// click is routed to onItemClick.
		return new LibraryAuthorCardViewAdapter(getActivity(),
				shelf,
                this,
                null,
                popupHandler,
				chi -> onItemClick((ContentHolderInterface)chi),
				populator);
	}

	private void onItemClick(ContentHolderInterface contentHolderInterface)
	{
		// Every item on this shelf is assumed to be a pile; any other holder makes this cast throw
		// ClassCastException.
		final ContentPile pile = (ContentPile) contentHolderInterface;
		final String currentAuthor = contentHolderInterface.getContent().getAuthor();

		final String authorUrl = AnalyticsPageView.LIBRARY_AUTHORS.getUrl();

		if (!TextUtils.isEmpty(currentAuthor) && authorUrl != null)
		{
			// Positions are reported one-based: the first card, at adapter index 0, is sent as 1.
			// Analytics is skipped for a blank author or a missing page URL, but the navigation
			// below still happens.
			mAnalytics.trackBundledItemClick(currentAuthor, libraryAdapter.getItemPositionById(contentHolderInterface.getId()) + 1, authorUrl);
			ga4Analytics.trackBundledItemClick(libraryAdapter.getItemPositionById(contentHolderInterface.getId()) + 1);
		}

		mNavigation.launchPileSlideOutActivity(this.getActivity(), pile.getContentIds(), currentAuthor, pile.getSortType(), -1, ItemClickedOrigin.AUTHORS_TAB);
	}

	@Override
	protected int getItemListViewWidth()
	{
		// Gives author cards a fixed width from resources, where the base returns 0.
		return getResources().getDimensionPixelSize(R.dimen.library_card_view_width);
	}
}
