/*
 * Builds the tabs for the pile screen. The ebooks tab is always created. An audiobooks tab is
 * added only when the audiobooks feature allows it, and its filter is the exact negation of the
 * ebooks filter, so every item lands in exactly one of the two tabs. Both tabs share the same
 * origin, sort type, click action and card populator.
 */
package com.mirivio.android.screens.pile;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.Predicate;
import com.mirivio.android.views.cards.populators.CardPopulator;

import java.util.ArrayList;
import java.util.Collection;

class PileActivityTabsProvider {

    private final Activity mActivity;
    private final ItemClickedOrigin mOrigin;
    private final SortType mSortType;
    private final Action1 mOnItemCLick;
    private final CardPopulator mCardPopulator;

    private final AudiobooksFeature mAudiobooksFeature;

    PileActivityTabsProvider(Activity activity, ItemClickedOrigin origin, SortType sortType, Action1 onItemClick, CardPopulator cardPopulator, AudiobooksFeature audiobooksFeature) {
        mActivity = activity;
        mOrigin = origin;
        mSortType = sortType;
        mOnItemCLick = onItemClick;
        mCardPopulator = cardPopulator;
        mAudiobooksFeature = audiobooksFeature;
    }

    /**
     * Returns one or two tabs, with the ebooks tab always first.
     */
    Collection createTabs() {
        Collection tabs = new ArrayList();

        String ebooksTitle = mActivity.getString(R.string.pile_activity_ebooks_tab_title);
        // Accepts items whose content type is Volume or Magazine. A Magazine item therefore goes
        // to ebooks, and any other type goes to the audiobooks tab.
        Predicate ebooksFilter = libraryItem -> Helper.equalsAny(((LibraryItem) libraryItem).getContent().getType(),
                new ContentType[]{ContentType.Volume, ContentType.Magazine});
        PileActivityTab ebooksTab = new PileActivityTab(mActivity, mOrigin, mSortType, ebooksTitle, ebooksFilter, mOnItemCLick, mCardPopulator);
        // Set before any view exists, since a tab reads this flag only when its view is first
        // built.
        ebooksTab.enableGoToTopButton(true);
        tabs.add(ebooksTab);

        // When this is false, items that are neither Volume nor Magazine appear in no tab.
        if (mAudiobooksFeature.shouldShowAudioBooksInLibrary()) {
            String audiobooksTitle = mActivity.getString(R.string.pile_activity_audiobooks_tab_title);
            // Wraps the ebooks filter so the two tabs can never disagree about where an item
            // belongs.
            Predicate audiobooksFilter = libraryItem -> !ebooksFilter.apply((LibraryItem) libraryItem);
            PileActivityTab audiobooksTab = new PileActivityTab(mActivity, mOrigin, mSortType, audiobooksTitle, audiobooksFilter, mOnItemCLick, mCardPopulator);
            audiobooksTab.enableGoToTopButton(true);
            tabs.add(audiobooksTab);
        }

        return tabs;
    }
}
