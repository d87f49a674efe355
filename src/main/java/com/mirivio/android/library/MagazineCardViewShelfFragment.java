/*
 * Shows the library's magazines as a grid of cards. The grid adapter uses the magazine card layout
 * and a card populator taken from the injected factory. The pause-all and resume-all download menu
 * items are hidden. Tapping a card opens a pile slide-out screen titled with the magazine's
 * publication name.
 */
package com.mirivio.android.library;

import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.Action1;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;

import javax.inject.Inject;

public class MagazineCardViewShelfFragment extends CardViewShelfFragment {
    /**
     * Filled by injection in the constructor and read by initAdapter to build the card populator
     * for the current activity.
     */
    @Inject MagazineTabPopulatorFactory mMagazineTabPopulatorFactory;

    public MagazineCardViewShelfFragment() {
        // Injects this fragment's dependencies, which sets mMagazineTabPopulatorFactory for later
        // use in initAdapter.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected int getItemListViewWidth() {
        return getResources().getDimensionPixelSize(R.dimen.library_magazine_card_view_width);
    }

    @Override
    protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler popupHandler) {
        // Despite its name, this is the card populator, and it becomes the adapter's last
        // constructor argument.
        CardPopulator clickHandler = mMagazineTabPopulatorFactory.create(getActivity());

        // The click lambda casts each clicked entry to ContentHolderInterface, so entries of any
        // other type throw ClassCastException.
        return new LibraryMagazinesCardViewAdapter(this, popupHandler, entry -> onItemClick((ContentHolderInterface) entry), clickHandler);
    }

    static private class LibraryMagazinesCardViewAdapter extends LibraryGridViewAdapter {
        LibraryMagazinesCardViewAdapter(ShelfFragment shelfFragment,
                                        SortFilterPopupHandler popupHandler,
                                        Action1 itemClickListener,
                                        CardPopulator cardPopulator) {
            // Takes the activity and shelf from the given fragment, so the fragment must already
            // be attached when the adapter is built.
            super(shelfFragment.getActivity(), shelfFragment.shelf, shelfFragment, null, popupHandler, itemClickListener, cardPopulator);
        }

        @Override
        protected int getListLayoutId() {
            return R.layout.library_magazine_card_view;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when an item is absent, so the menu prepared by the superclass
        // must contain both download items or this throws.
        menu.findItem(R.id.manage_downloads_pause_all_menu_item).setVisible(false);
        menu.findItem(R.id.manage_downloads_resume_all_menu_item).setVisible(false);
    }

    void onItemClick(ContentHolderInterface holder) {
        // The holder must be a ContentPile whose content is a Magazine, otherwise a cast throws;
        // the magazine's publication name becomes the slide-out title.
        ContentPile pile = (ContentPile) holder;
        String title = ((Magazine) holder.getContent()).getPublicationName();
        mNavigation.launchPileSlideOutActivity(this.getActivity(), pile.getContentIds(), title, pile.getSortType(), -1, ItemClickedOrigin.MAGAZINES_TAB);
    }
}
