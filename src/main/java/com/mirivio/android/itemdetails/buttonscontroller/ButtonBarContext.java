/*
 * Takes a snapshot of the state that decides how the item-details button bar looks, for one
 * content item at a time. Collaborators come in through the constructor. compute then queries them
 * for the content held by the given holder, derives flags such as purchasable, openable and
 * previewable, and returns itself so callers can chain the getters. Most getters return the values
 * stored by the last compute call, so compute must run first. The price text is built lazily on
 * first read, and the wishlist, Google tax, audiobook credit and demo-mode getters query the
 * device factory on every call instead.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;

import com.mirivio.android.R;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ZAveUtil;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

@SuppressWarnings("ConstantConditions")
public class ButtonBarContext {

    // This class collects and computes various states that are used to determine the ButtonBar's style.
    // This makes possible to reduce and simplify the logic necessary to decide how to style the ButtonBar.

    private final Context mContext;
    private final SubscriptionProvider mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final PriceProvider mPriceProvider;
    private final TokenBalance mTokenBalance;
    private final TokenSubscription mTokenSubscription;
    private final UserProvider mUserProvider;
    private final EPubUtil mEPubUtil;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private final DeviceFactory mDeviceFactory;
    private final PurchaseHelper mPurchaseHelper;
    private final BookHelper mBookHelper;
    private final DeviceUtil mDeviceUtil;
    private final ZAveUtil mZAveUtil;

    private boolean mIsInLibrary;
    private boolean mIsPurchasable;
    /**
     * Same as mIsPurchasable but without the Google tax rule check, so it can be true while
     * mIsPurchasable is false.
     */
    private boolean mIsPurchasableGT;
    private boolean mIsFree;
    private boolean mIsAnonymous;
    private boolean mIsChildUser;
    private boolean mIsInstantPreviewSupported;
    private boolean mIsOpenable;
    private boolean mIsDownloading;
    /**
     * Built on the first getPrice call and then cached by DoubleCheck; unset until compute has
     * run.
     */
    private Lazy<CharSequence> mPrice;
    private CharSequence mTokenAmount;
    private boolean mIsMagazine;
    private boolean mIsAudiobook;
    private boolean mAllowKoboLovePrice;
    private boolean isPreview;
    private boolean isAudiobookPreview;
    private boolean isBookArchived;
    private boolean mIsBook;
    private boolean disablePurchasePreOrder;
    private boolean mCanPreview;
    private boolean mCanBeObtainedViaSubscription;
    private boolean mIsTokenSubscriber;
    private boolean mHasEnoughTokensToRedeem;
    private boolean mCanBeReAdded;
    private boolean mIsBorrowedAndExpired;
    private boolean mIsPartOfTokenSubscription;

    //Audio Subs
    private boolean mIsAudioSubsFeatureEnabled;
    private boolean mIsTokenTrialAvailable;
    private boolean mShouldDisplayQuebecWarning;

    /**
     * Only stores the collaborators; no state is derived until compute is called.
     */
    ButtonBarContext(PriceProvider priceProvider,
                     Context context,
                     SubscriptionProvider subscriptionProvider,
                     EntitlementsProvider entitlementsProvider,
                     TokenBalance tokenBalance,
                     TokenSubscription tokenSubscription,
                     UserProvider userProvider,
                     EPubUtil ePubUtil,
                     BlockingDownloadStatusPublisher downloadStatusPublisher,
                     DeviceFactory deviceFactory,
                     PurchaseHelper purchaseHelper,
                     BookHelper bookHelper,
                     DeviceUtil deviceUtil,
                     ZAveUtil zAveUtil
    ) {
        mContext = context;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mPriceProvider = priceProvider;
        mTokenBalance = tokenBalance;
        mTokenSubscription = tokenSubscription;
        mUserProvider = userProvider;
        mEPubUtil = ePubUtil;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mDeviceFactory = deviceFactory;
        mPurchaseHelper = purchaseHelper;
        mBookHelper = bookHelper;
        mDeviceUtil = deviceUtil;
        mZAveUtil = zAveUtil;
    }

    /**
     * Each call overwrites the previous snapshot in place and returns this instance, so one object
     * can be recomputed for another item. Flags are derived in dependency order: library and
     * download state before isOpenable, and purchasability before canPreview.
     */
    public ButtonBarContext compute(ContentHolderInterface contentHolder) {
        Content content = contentHolder.getContent();
        mCanBeObtainedViaSubscription = mSubscriptionProvider.canUserObtainViaSubscription(content);
        mIsInLibrary = mEntitlementsProvider.isInLibrary(content.getId());
        isPreview = mEntitlementsProvider.isPreview(content.getId());
        // Both borrowing flags are false for holders that are not library items.
        boolean isBorrowedExpired = contentHolder instanceof LibraryItem && ((LibraryItem) contentHolder).isBorrowedBookExpired();
        boolean isBorrowed = contentHolder instanceof LibraryItem && ((LibraryItem)contentHolder).isBorrowed();
        // A purchase needs all of these: not obtainable via subscription, not borrowed or borrowed
        // but expired, purchasable per the purchase helper, and Google tax rules off. For example,
        // an expired borrowed book that the helper allows is purchasable unless the device factory
        // enables Google tax rules.
        mIsPurchasable = !mCanBeObtainedViaSubscription && ( !isBorrowed || isBorrowedExpired ) && mPurchaseHelper.isPurchasable(content) && !mDeviceFactory.shouldEnableGoogleTaxRules();
        mIsPurchasableGT = !mCanBeObtainedViaSubscription && ( !isBorrowed || isBorrowedExpired ) && mPurchaseHelper.isPurchasable(content);
        mIsFree = mPriceProvider.isFree(content.getId());
        mIsAnonymous = mUserProvider.isAnonymousUser();
        mIsChildUser = mUserProvider.isUserChild();
        mIsInstantPreviewSupported = mEPubUtil.supportsInstantPreview(content);
        // The download status is looked up by content.getContent(), and only its in-progress queue
        // state is kept.
        mIsDownloading = mDownloadStatusPublisher.get(content.getContent()).getQueueStatus().isInProgress();
        mIsOpenable = isOpenable(mIsInLibrary, mIsDownloading, content);
        ContentType contentType = content.getType();
        mIsMagazine = contentType == ContentType.Magazine;
        mIsAudiobook = contentType == ContentType.Audiobook;
        mIsBook = contentType == ContentType.Volume;
        // Reset on each call so a value from an earlier audiobook does not carry over to other
        // content.
        isAudiobookPreview = false;
        if (mIsAudiobook) {
            // The cast relies on the Audiobook content type check above; a null hasPreview value
            // leaves the flag false.
            Audiobook audiobookContentHolder = (Audiobook) contentHolder.getContent();
            if (audiobookContentHolder.getHasPreview() != null){
                isAudiobookPreview = audiobookContentHolder.getHasPreview();
            }
        }
        // The && skips the Volume cast and the pre-order check for anything that is not a book.
        disablePurchasePreOrder = mIsBook && VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume)contentHolder.getContent(), mDeviceFactory);
        // Uses mIsPurchasable, so previews are never offered while Google tax rules are on.
        mCanPreview = canPreview(mIsPurchasable, mIsInLibrary, mIsInstantPreviewSupported, content);
        // Re-adding needs a library item that is marked removed and is full or equivalent; this
        // comes from the holder, while isBookArchived below comes from the entitlements provider.
        mCanBeReAdded = contentHolder instanceof LibraryItem && ((LibraryItem) contentHolder).isRemoved() && ((LibraryItem) contentHolder).isFullOrEquivalent();
        mIsBorrowedAndExpired = contentHolder instanceof LibraryItem && ((LibraryItem) contentHolder).isBorrowedBookExpired();
        final Price price = mPriceProvider.getPriceByContentId(content.getId());
        // The lambda reads mAllowKoboLovePrice when it runs, which is at the first getPrice call,
        // so it sees the value set a few lines below rather than the one at this point.
        mPrice = DoubleCheck.lazy(() -> determineBookPriceString(price));
        isBookArchived = mEntitlementsProvider.isRemoved(content.getId());
        // The Kobo Love price is never used for magazines.
        mAllowKoboLovePrice = !mIsMagazine && mDeviceFactory.allowKoboLovePrice(price);
        calculateAudioSubsValues(content, price);
        return this;
    }

    /**
     * A null price yields an empty price string, which is still put into the buy-now format.
     */
    private CharSequence determineBookPriceString(final Price price) {
        String bookPrice = "";
        if (price != null) {
            bookPrice = mAllowKoboLovePrice ? price.getLoveDisplayString() : price.getDefaultDisplayString();
        }
        return formatPriceString(bookPrice, R.string.buy_now_x);
    }

    /**
     * When the audio subscription feature is off, only the enabled flag is updated; the other
     * token fields keep the values from an earlier compute, or their defaults of false and null.
     */
    private void calculateAudioSubsValues(Content content, Price price) {
        mIsAudioSubsFeatureEnabled = mTokenSubscription.isFeatureEnabled();
        if (!mIsAudioSubsFeatureEnabled) {
            return;
        }
        // Example: an audiobook whose price has a credit price of 1 counts as part of the token
        // subscription; a credit price of 0, a null price or any other content type does not.
        mIsPartOfTokenSubscription = content.getType() == ContentType.Audiobook && price != null && price.getCreditPrice() > 0;

        mIsTokenSubscriber = mTokenSubscription.isActive();

        mHasEnoughTokensToRedeem = mTokenBalance.isEnoughToRedeem(price);

        mIsTokenTrialAvailable = mTokenSubscription.isTrialAvailable();
        mShouldDisplayQuebecWarning = mTokenSubscription.shouldDisplayQuebecWarning();
        mTokenAmount = buildTokenAmountString(price);
    }

    private CharSequence buildTokenAmountString(Price price) {
        if (price == null) {
            return null;
        }

        // The credit amount picks the plural form and is also the format argument; for 2 credits
        // the plural entry for quantity 2 is filled with 2.
        int tokenAmount = price.getCreditPrice();
        Resources r = mContext.getResources();
        return r.getQuantityString(R.plurals.audiobook_get_for_credit, tokenAmount, tokenAmount);
    }

    private CharSequence formatPriceString(String priceString, int stringFormatId) {
        // The format result is trimmed, and the unformatted price text inside it is then
        // highlighted with a parameter of 1, or 0 when the device language is Japanese.
        String formattedString = mContext.getString(stringFormatId, priceString).trim();
        SpannableString priceHighlight = new SpannableString(formattedString);
        StringUtil.INSTANCE.highlightSurroundingText(priceHighlight, priceString, new StringUtil.HighlightTextParams(!mDeviceUtil.isDeviceLanguageJapanese() ? 1 : 0));
        return priceHighlight;
    }

    /**
     * Example: a Volume that is purchasable, not in the library and supports instant preview can
     * be previewed; a Magazine never can.
     */
    private boolean canPreview(boolean isPurchasable, boolean isInLibrary, boolean isInstantPreviewSupported, Content content) {
        return ((content.getType() == ContentType.Volume || content.getType() == ContentType.Audiobook) && (isPurchasable && !isInLibrary && isInstantPreviewSupported));
    }

    private boolean isOpenable(boolean isInLibrary, boolean isDownloading, Content content) {
        // Magazines are openable whenever they are in the library and ZAveUtil allows it, even
        // during a download; other content must also not be downloading and must pass the book
        // helper check.
        if (content.getType() == ContentType.Magazine) {
            return isInLibrary && mZAveUtil.isOpenable(content);
        }
        return isInLibrary && !isDownloading && mBookHelper.isOpenable(content);
    }


    boolean isInLibrary() {
        return mIsInLibrary;
    }

    boolean isPurchasable() {
        return mIsPurchasable;
    }

    boolean isPurchasableGT(){
        return mIsPurchasableGT;
    }

    boolean isFree() {
        return mIsFree;
    }

    boolean isAnonymous() {
        return mIsAnonymous;
    }

    boolean isInstantPreviewSupported() {
        return mIsInstantPreviewSupported;
    }

    boolean isOpenable() {
        return mIsOpenable;
    }

    boolean isMagazine() {
        return mIsMagazine;
    }

    public boolean isAudiobook() {
        return mIsAudiobook;
    }

    boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * Triggers the lazy price build on the first call; needs compute to have run, since mPrice is
     * unset before that.
     */
    CharSequence getPrice() {
        return mPrice.get();
    }

    CharSequence getTokenAmount() {
        return mTokenAmount;
    }

    boolean isChildUser() {
        return mIsChildUser;
    }

    boolean allowKoboLovePrice() {
        return mAllowKoboLovePrice;
    }

    boolean isCanBeObtainedViaSubscription() {
        return mCanBeObtainedViaSubscription;
    }

    boolean isPartOfTokenSubscription() {
        return mIsPartOfTokenSubscription;
    }

    boolean isTokenSubscriber() {
        return mIsTokenSubscriber;
    }

    boolean hasEnoughTokensToRedeem() {
        return mHasEnoughTokensToRedeem;
    }

    boolean isAudioSubsFeatureEnabled() {
        return mIsAudioSubsFeatureEnabled;
    }

    public boolean isTokenTrialAvailable() {
        return mIsTokenTrialAvailable;
    }

    public boolean shouldDisplayQuebecWarning() {
        return mShouldDisplayQuebecWarning;
    }

    boolean isBorrowedAndExpired() {
        return mIsBorrowedAndExpired;
    }

    boolean canBeReAdded() {
        return mCanBeReAdded;
    }

    /**
     * This getter and the Google tax, audiobook credit and demo-mode getters below ask the device
     * factory on each call instead of reading the snapshot.
     */
    boolean isWishlistEnabled() {
        return mDeviceFactory.isWishlistEnabled();
    }

    boolean isGoogleTaxEnabled(){
        return mDeviceFactory.shouldEnableGoogleTaxRules();
    }

    boolean isAudiobookCreditEnabled() {
        return mDeviceFactory.shouldShowAudioBookCredit();
    }

    boolean isPreview() {
        return isPreview;
    }

    boolean isAudiobookPreview() {
        return isAudiobookPreview;
    }

    boolean isBookArchived() {
        return isBookArchived;
    }

    boolean disablePurchasePreOrder() {
        return disablePurchasePreOrder;
    }

    boolean isDemoModeEnabled() {
        return mDeviceFactory.isDemoModeEnabled();
    }
}
