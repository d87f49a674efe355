/*
 * Lists the navigation destinations, pairing each with the Fragment class that shows it and a
 * multi-platform flag. Lookup works both ways: fromMainNavClass returns the first constant whose
 * class is the same Class object, and safeValueOf maps a name to a constant, falling back to HOME.
 * Several constants share one fragment class and some have none, which decides what the reverse
 * lookup can return.
 */
package com.mirivio.android.screens.nav;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.nativelists.freebooks.FreeBooksNativeListFragment;
import com.mirivio.android.nativelists.koboplus.KoboPlusNativeListFragment;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment;
import com.mirivio.android.nativelists.koboplus.audiobooks.KoboPlusAudiobookNativeListFragment;
import com.mirivio.android.nativelists.koboplus.ebooks.KoboPlusEbooksNativeListFragment;
import com.mirivio.android.nativelists.wishlist.WishlistNativeListFragment;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.readinglife.ui.AwardsFragment;
import com.mirivio.android.readinglife.ui.StatsFragment;
import com.mirivio.android.recommendations.AllRecommendationsFragment;
import com.mirivio.android.recommendations.AudiobooksRecommendationsFragment;
import com.mirivio.android.recommendations.BooksRecommendationsFragment;
import com.mirivio.android.recommendations.RecommendationsPagingFragment;
import com.mirivio.android.recommendations.SubscriptionRecommendationsFragment;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.screens.MyMagazinesFragment;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.reactnative.fragment.KoboPlusReactNativeFragment;
import com.mirivio.android.screens.reactnative.fragment.SearchReactNativeFragment;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.web.CardRedemptionFragment;
import com.mirivio.android.web.FreeBooksFragment;
import com.mirivio.android.web.SubscriptionBooksFragment;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WishlistFragment;

public enum MainNavType {

    HOME(NewHomeFragment.class, false),

    /**
     * COLLECTIONS, MY_BOOKS and MY_AUDIOBOOKS share MyBooksFragment; fromMainNavClass returns the
     * first in declaration order, so it yields COLLECTIONS for that class and never the other two.
     */
    COLLECTIONS(MyBooksFragment.class, false),

    MY_BOOKS(MyBooksFragment.class, false),

    MY_AUDIOBOOKS(MyBooksFragment.class, false),

    MY_MAGAZINES(MyMagazinesFragment.class, false),

    WEBSTORE(WebStoreFragment.class, false),

    /**
     * These two classes come from static calls made once during enum initialization; if either
     * call throws, MainNavType cannot be initialized.
     */
    RAKUTEN_STORE(RakutenDelegateProvider.getRakutenStoreClass(), false),

    RAKUTEN_STORE_SEARCH(RakutenDelegateProvider.getRakutenSearchResults(), false),

    RECOMMENDATIONS(RecommendationsPagingFragment.class, false),

    ALL_RECOMMENDATIONS(AllRecommendationsFragment.class, false),

    SUBSCRIPTION_RECOMMENDATIONS(SubscriptionRecommendationsFragment.class, false),

    BOOKS_RECOMMENDATIONS(BooksRecommendationsFragment.class, false),

    AUDIOBOOKS_RECOMMENDATIONS(AudiobooksRecommendationsFragment.class, false),

    LIBRARY(ShelfFragment.class, false),

    FREE_BOOKS(FreeBooksFragment.class, false),

    NATIVE_FREE_BOOKS(FreeBooksNativeListFragment.class, false),

    SUBSCRIPTION_BOOKS(SubscriptionBooksFragment.class, false),

    /**
     * Only this constant and MULTI_PLATFORM_SEARCH set the multi-platform flag.
     */
    KOBO_PLUS_DISCOVERY(KoboPlusReactNativeFragment.class, true),

    MULTI_PLATFORM_SEARCH(SearchReactNativeFragment.class, true),

    NATIVE_KOBO_PLUS_BOOKS(KoboPlusPagingFragment.class, false),

    NATIVE_KOBO_PLUS_EBOOKS(KoboPlusEbooksNativeListFragment.class, false),

    NATIVE_KOBO_PLUS_AUDIOBOOKS(KoboPlusAudiobookNativeListFragment.class, false),

    NATIVE_KOBO_PLUS_ALL_BOOKS(KoboPlusNativeListFragment.class, false),

    WISHLIST(WishlistFragment.class, false),

    NATIVE_WISHLIST(WishlistNativeListFragment.class, false),

    /**
     * SETTINGS, HELP_FEEDBACK, PLUS_ONE and SEARCH_RESULT have no fragment class, so
     * getMainNavClass returns null for them.
     */
    SETTINGS(null, false),

    HELP_FEEDBACK(null, false),

    PLUS_ONE(null, false),

    CARD_REDEMPTION(CardRedemptionFragment.class, false),

    SEARCH(LiveSearchFragment.class, false),

    SEARCH_RESULT(null, false),

    /**
     * The Reading Life pages of ReadingActivityFragment.
     */
    STATS(StatsFragment.class, false),

    AWARDS(AwardsFragment.class, false);

    private final Class<? extends Fragment> mainNavClass;

    private final boolean isMultiPlatformScreen;

    MainNavType(Class<? extends Fragment> mainNavClass, boolean isMultiPlatformScreen) {
        this.mainNavClass = mainNavClass;
        this.isMultiPlatformScreen = isMultiPlatformScreen;
    }

    public Class<? extends Fragment> getMainNavClass() {
        return mainNavClass;
    }

    public boolean isMultiPlatformScreen() {
        return isMultiPlatformScreen;
    }

    /**
     * Compares Class objects by identity. A null argument returns the first constant whose class
     * is null rather than null; a class that no constant uses gives null.
     */
    public static MainNavType fromMainNavClass(final Class<? extends Fragment> fragmentClazz) {
        for (MainNavType type : values()) {
            if (type.getMainNavClass() == fragmentClazz) {
                return type;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match; null, empty or unknown strings give HOME instead of
     * throwing as valueOf would. Example: "WISHLIST" gives WISHLIST, "wishlist" gives HOME.
     */
    public static MainNavType safeValueOf(final String enumString) {
        for (MainNavType type : values()) {
            if (TextUtils.equals(type.name(), enumString)) {
                return type;
            }
        }
        return MainNavType.HOME;
    }
}
