package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.AvailableSubscription;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.Lazy;

import java.util.List;

import javax.inject.Provider;

/**
 * Class with helper methods to supply subscription-related content status.
 */
public final class SubscriptionContentStatusHandler {

    private final SaxLiveContentProvider mContentProvider;
    private final AvailableSubscriptionsProvider mAvailableSubscriptionsProvider;
    /**
     * The Provider yields a Lazy, which yields the SubscriptionProvider. Every use unwraps both,
     * so the SubscriptionProvider is not resolved when this handler is built.
     */
    private final Provider mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final PriceProvider mPriceProvider;
    private final DebugPrefs mDebugPrefs;

    SubscriptionContentStatusHandler(
            SaxLiveContentProvider contentProvider,
            AvailableSubscriptionsProvider availableSubscriptionsProvider,
            Provider subscriptionProvider,
            EntitlementsProvider entitlementsProvider,
            PriceProvider priceProvider,
            DebugPrefs debugPrefs) {

        mContentProvider = contentProvider;
        mAvailableSubscriptionsProvider = availableSubscriptionsProvider;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mPriceProvider = priceProvider;
        mDebugPrefs = debugPrefs;
    }

    /**
     * Method that checks current conditions and decides if we want to display the item as
     * "Obtained via Subscription"
     * @param chi ContentHolderInterface of the item
     * @return True if we should display button as content obtained via subscription
     */
    boolean shouldDisplayAsObtainedViaSubscription(ContentHolderInterface chi) {
        if (!(chi instanceof LibraryItem)) {
            return false;
        }
        LibraryItem item = (LibraryItem) chi;
        // Magazines are never shown as obtained via subscription, even when the entitlement says
        // Subscribed.
        if (item.getContent() instanceof Magazine) {
            return false;
        }
        // Any library content that is not a Magazine is assumed to be a Book. Another Content
        // subtype would fail this cast.
        Book book = (Book) item.getContent();
        // An item already held through the subscription qualifies on its own. Otherwise only a
        // preview of a book the user's subscription covers qualifies.
        return isObtainedViaSubscription(item) || (canUserObtainViaSubscription(book) && item.isPreview());
    }

    /**
     * All three must hold: a subscription entitlement exists, the book is offered via
     * subscription, and the entitlement's cross revision id is one of the book's applicable
     * subscriptions.
     */
    boolean canUserObtainViaSubscription(Book book) {
        BookSubscriptionEntitlement subsEnt =
                ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getBookSubscriptionEntitlement(true);

        return subsEnt != null &&
               isAvailableViaSubscription(book) &&
               book.getApplicableSubscriptions().contains(subsEnt.mCrossRevisionId);
    }

    boolean isAvailableViaSubscription(Book book) {
        String areBooksSubscribeable = mDebugPrefs.areBooksSubscribeable();
        // Only the "server value" debug setting uses real data. Any other setting overrides it:
        // the debug-yes value makes every book subscribeable, and anything else makes none
        // subscribeable.
        boolean fromServer = Application.getContext().getString(R.string.server_value).equals(areBooksSubscribeable);

        return fromServer
                ? ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).areSubsAvailable() &&
                  hasMatchingAvailableSubscription(book) &&
                  !mPriceProvider.isFree(book.getId())
                : Application.getContext().getString(R.string.debug_yes).equals(areBooksSubscribeable);
    }

    private boolean hasMatchingAvailableSubscription(Book book) {
        // A null list counts as no subscriptions offered. One shared cross revision id between the
        // offered plans and the book's applicable list is enough.
        List<AvailableSubscription> availableSuscriptions = mAvailableSubscriptionsProvider.getAvailableSubscriptions();
        if (availableSuscriptions != null) {
            List<String> applicableSubscriptions = book.getApplicableSubscriptions();
            for (AvailableSubscription as : availableSuscriptions) {
                if (applicableSubscriptions.contains(as.getCrossRevisionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isBookInLibraryFromSubscription(String bookId){
        if (bookId == null) {
            return false;
        }
        // Non-subscribers always get false, even if an entitlement is still marked Subscribed.
        if (((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).isUserSubscribed()) {
            ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(bookId);
            return entitlement != null && entitlement.mAccessibility == ReadableEntitlementAccessibility.Subscribed;
        }
        return false;
    }

    /**
     * Determines if the user's subscription applies to the content by checking
     * the list of applicable subscriptions in the content metadata.
     *
     * @param contentId The id of the content item.
     * @return The cross revision id of a valid subscription
     * or null, if no subscription of the user applies to said content.
     */
    String getValidSubscriptionCrossRevisionId(String contentId) {
        // Checked before any entitlement or content lookup, so an unavailable feature or a
        // non-subscriber returns null without touching the content provider.
        if (!((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).areSubsAvailable()
                || !((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).isUserSubscribed()) {
            return null;
        }

        BookSubscriptionEntitlement bookSubscriptionEntitlement
                = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getBookSubscriptionEntitlement(true);
        if (bookSubscriptionEntitlement == null) {
            return null;
        }

        Book book = getBook(contentId);
        if (book == null) {
            return null;
        }

        String crossRevisionId = bookSubscriptionEntitlement.mCrossRevisionId;
        return isInApplicableSubscriptions(crossRevisionId, book)
                ? crossRevisionId
                : null;
    }

    /**
     * Tries to return the book from local content and from remote if
     * it is not found. Magazines will return null.
     *
     * @param volumeId The id of the content item.
     * @return The found Book or null if book could not be found or is a magazine.
     */
    private Book getBook(String volumeId) {
        // Local content is tried first. The remote fetch happens only on a local miss.
        Content content = mContentProvider.getLocalContent(volumeId, true);
        if (content == null) {
            content = mContentProvider.getRemoteContent(volumeId, ContentType.Volume);
        }
        // Magazines come back as null, so callers treat them like missing content.
        return (content != null && !(content instanceof Magazine))
                ? (Book) content
                : null;
    }

    private boolean isInApplicableSubscriptions(String crossRevisionId, Book book) {
        // A null cross revision id never matches, even if the book's list contains null.
        return crossRevisionId != null &&
                book.getApplicableSubscriptions().contains(crossRevisionId);
    }

    private boolean isObtainedViaSubscription(LibraryItem item) {
        return item.getAccessibility() == ReadableEntitlementAccessibility.Subscribed;
    }

}
