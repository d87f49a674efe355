/*
 * Shows the library's series as a grid of cards. Dependencies come from a component built with
 * this fragment's grid view, so injection waits until onActivityCreated. The adapter uses the
 * series card layout and a populator from the injected factory. Tapping a card logs a bundled-item
 * click to two analytics trackers when the series name is known, then opens a pile slide-out
 * screen for the series.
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
import com.mirivio.android.content.Book;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;

import javax.inject.Inject;

public class SeriesCardViewShelfFragment extends CardViewShelfFragment {
    /**
     * Set by the component injection in onActivityCreated and initialized there before the
     * superclass call.
     */
    @Inject UnfilterableShelf mUnfilterableShelf;
    @Inject SeriesTabPopulatorFactory mSeriesTabPopulatorFactory;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The component needs gridView, so this cannot run before the view exists; injection and
        // mUnfilterableShelf.init() both finish before super.onActivityCreated is called.
        CardViewShelfFragmentComponent cardViewFragmentComponent = (CardViewShelfFragmentComponent) Application.getAppComponent().cardViewShelfFragmentComponentBuilder()
                                                                              .gridView(gridView)
                                                                              .build();
        cardViewFragmentComponent.inject(this);

        mUnfilterableShelf.init();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setId(R.id.card_view_shelf_fragment_series);
        return view;
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler popupHandler) {
        // The cast means any clicked entry that is not a ContentHolderInterface throws
        // ClassCastException.
        Action1 clickListener = entry -> onItemClicked(((ContentHolderInterface) entry));
        
        // mSeriesTabPopulatorFactory is set in onActivityCreated, so the adapter must be built
        // after that point.
        CardPopulator populator = mSeriesTabPopulatorFactory.create(getActivity());
        return new LibrarySeriesCardViewAdapter(this, popupHandler, clickListener, populator);
    }

    /**
     * Grid adapter that uses the series tab's card layout.
     */
    static private class LibrarySeriesCardViewAdapter extends LibraryGridViewAdapter {

        /**
         * Takes the activity and shelf from the given fragment, with null as the fourth superclass
         * argument, exactly as the magazine adapter does.
         */
        LibrarySeriesCardViewAdapter(ShelfFragment shelfFragment,
                                     SortFilterPopupHandler popupHandler,
                                     Action1 itemClickListener,
                                     CardPopulator cardPopulator) {
            super(shelfFragment.getActivity(), shelfFragment.shelf, shelfFragment, null, popupHandler, itemClickListener, cardPopulator);
        }


        @Override
        protected int getListLayoutId() {
            return R.layout.library_series_card_view;
        }
    }

    @Override
    protected int getItemListViewWidth() {
        return getResources().getDimensionPixelSize(R.dimen.library_card_view_width);
    }

    private void onItemClicked(ContentHolderInterface holder) {
        ContentPile pile = (ContentPile) holder;
        // The content must be a Book; its series name is used as both the analytics label and the
        // slide-out title.
        String title = ((Book) holder.getContent()).getSeriesName();
        String scopeValue = AnalyticsPageView.LIBRARY_SERIES.getUrl();
        // Analytics is skipped when the series name is empty or the page URL is null, but
        // navigation below happens in every case.
        if (!TextUtils.isEmpty(title) && scopeValue != null) {
            // The reported position is one-based: an item at adapter position 0 is sent as 1.
            mAnalytics.trackBundledItemClick(title,
                    libraryAdapter.getItemPositionById(holder.getId()) + 1,
                    scopeValue);
            ga4Analytics.trackBundledItemClick(libraryAdapter.getItemPositionById(holder.getId()) + 1);
        }
        mNavigation.launchPileSlideOutActivity(this.getActivity(),
                pile.getContentIds(), title, pile.getSortType(), -1, ItemClickedOrigin.SERIES_TAB);
    }
}
