/*
 * Turns app, user and library state into the short strings used as analytics attribute values. The
 * subscription and content providers are held as Lazy, so they are resolved only when a method
 * that needs them first runs, while the user provider and connection utility are held directly.
 * Most methods return fixed labels chosen by boolean checks, and fall back to an empty string,
 * "none" or null when the underlying data is absent.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Ownership;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.Lazy;

public class AnalyticsHelper {
    private final Lazy mSubscriptionProvider;
    private final UserProvider mUserProvider;
    private final ConnectionUtil mConnectionUtil;
    private final Lazy mContentProvider;

    AnalyticsHelper(Lazy subscriptionProvider, UserProvider userProvider, ConnectionUtil connectionUtil, Lazy contentProvider) {
        mSubscriptionProvider = subscriptionProvider;
        mUserProvider = userProvider;
        mConnectionUtil = connectionUtil;
        mContentProvider = contentProvider;
    }

    /**
     * Paid content wins: 3 paid and 10 non-sideloaded items give "RMR", 0 paid and 10
     * non-sideloaded give "Freegan", and both counts at 0 give "Reggie".
     */
    public String determineCustomerType() {
        int paidContent = ((SaxLiveContentProvider) mContentProvider.get()).getNumPaidContentInLibrary();
        int freeContent = ((SaxLiveContentProvider) mContentProvider.get()).getNumNotSideloadedContentInLibrary();
        if (paidContent > 0) {
            return "RMR";
        } else if (freeContent > 0) {
            return "Freegan";

        } else {
            return "Reggie";
        }
    }

    public String determineAccountType() {
        return mUserProvider.isUserChild() ? "Youth" : "Adult";
    }

    /**
      * @return the whitespace separated list of installed dictionaries
      */
    String getDictionaryString() {
        // Walks DictionaryInfo values in enum order, keeping those for which checkDictionary
        // returns true, so names appear in enum order; a space goes before every name but the
        // first, giving "a b" rather than " a b".
        StringBuilder builder = new StringBuilder();
        for (DictionaryInfo info : DictionaryInfo.values()) {
            if (DictionaryHelper.INSTANCE.checkDictionary(info)) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(info.getDisplayName(Application.getContext()).toLowerCase());
            }
        }
        // With no dictionary found the result is "none" instead of an empty string.
        if (builder.length() == 0) {
            builder.append("none");
        }
        return builder.toString();
    }

    String determineWifiStatus() {
        // Connection is checked first, so a connected radio reports "On"; "OnNotConnected" needs
        // isWifiConnected false and isWifiActive true, and anything else gives "Off".
        return mConnectionUtil.isWifiConnected() ? "On" : mConnectionUtil.isWifiActive() ? "OnNotConnected" : "Off";
    }


    /**
     * return the current span id from this item's bookmark
     */
    public String getCurrentSpan(LibraryItem libraryItem) {
        // Items without a bookmark give an empty string instead of null; getCurrentFile below
        // follows the same rule for the chapter path.
        return libraryItem.isBookmarked() ? libraryItem.getBookmark().getTagId() : "";
    }

    public String getCurrentFile(LibraryItem libraryItem) {
        return libraryItem.isBookmarked() ? libraryItem.getBookmark().getChapterPath() : "";
    }


    /**
     * Only in-library LibraryItems are refined; the checks run in order, so a borrowed preview
     * reports PREVIEW, and an in-library item matching none of them, such as one with null
     * accessibility, stays NOT_IN_LIBRARY.
     */
    Ownership getContentOwnership(ContentHolderInterface contentHolder) {
        Ownership ownership = Ownership.NOT_IN_LIBRARY;
        if (contentHolder instanceof LibraryItem) {
            LibraryItem libraryItem = (LibraryItem) contentHolder;

            if (libraryItem.isInLibrary()) {
                if (libraryItem.isPreview()) {
                    ownership = Ownership.PREVIEW;
                } else if (contentHolder.getContent().isSideloaded()) {
                    ownership = Ownership.SIDELOADED;
                } else if (libraryItem.isBorrowed()) {
                    ownership = Ownership.BORROWED;
                } else if (libraryItem.getAccessibility() != null && libraryItem.getAccessibility().isFullOrEquivalent()) {
                    ownership = Ownership.FULL;
                }
            }
        }
        return ownership;
    }


    String isContentInfoTracked() {
        // The opt-in preference is read on every call, so the answer follows the current setting.
        return booleanToHumanString(SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get());
    }

    String isAuthenticated() {
        return booleanToHumanString(!mUserProvider.isAnonymousUser());
    }

    /**
     * @return yes/no depending on bool value
     */
    public String booleanToHumanString(boolean b) {
        return b ? "yes" : "no";
    }

    /**
     * get the content's % completion
     *
     * @return the content's % completion
     */
    String getContentProgressForAnalytics(LibraryItem libraryItem) {
        // Progress is a fraction: 0.456 becomes 45.6 and rounds to "46", while 1.0 gives "100".
        return "" + Math.round(libraryItem.getProgress() * 100.0);
    }

    /**
     * Returns the ISBN for a given content or null if the content is not a book.
     */
    String getISBN(Content content) {
        return content instanceof Book ? ((Book) content).getISBN() : null;
    }

    String isBookInLibraryFromSubscription(String contentId) {
        // The lazy subscription provider is resolved here on the first call that needs it.
        return booleanToHumanString(((SubscriptionProvider) mSubscriptionProvider.get()).isBookInLibraryFromSubscription(contentId));
    }

    String getTrackingOptOutSelection(boolean optedIn) {
        return optedIn ? "OptIn" : "OptOut";
    }

    public String getAnalyticsSortTypeString(SortType sortType) {
        // A null sort type gives an empty string; otherwise the sort type's analytics string
        // resource is looked up through the application context.
        return (sortType == null) ? "" : Application.getContext().getString(sortType.getAnalyticsSortTypeId());
    }
}
