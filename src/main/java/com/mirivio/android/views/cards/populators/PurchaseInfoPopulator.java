/*
 * Fills in the purchase area of a content card: the buy label, its tap target and a struck-through
 * default price. populate first hides all three views, looks up the price for the content's id,
 * and asks shouldHideBuy whether the card may offer a purchase at all. Only when it may does
 * populate reveal the container with a purchase click handler, write the buy text and set up the
 * strike-through price. The customizeForLibrary flag, fixed at construction, switches to a library
 * style: grey normal-weight text, no "buy for" wording, no subscription suffix and a disabled
 * button.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.TouchTargetKt;
import com.mirivio.android.views.cards.CardViewHolder;

/**
 * Holds only the injected collaborators and the library flag, so one instance can populate any
 * number of recycled holders in turn.
 */
final class PurchaseInfoPopulator implements CardPopulatorDelegate {
    private final SubscriptionProvider mSubscriptionProvider;
    private final PurchaseHelper mPurchaseHelper;
    private final UserProvider mUserProvider;
    private final DeviceFactory mDeviceFactory;
    private final boolean mCustomizeForLibrary;
    private final PriceProvider mPriceProvider;

    PurchaseInfoPopulator(SubscriptionProvider subscriptionProvider, PurchaseHelper purchaseHelper, 
                          UserProvider userProvider, DeviceFactory deviceFactory, PriceProvider priceProvider,
                          boolean customizeForLibrary) {
        mSubscriptionProvider = subscriptionProvider;
        mPurchaseHelper = purchaseHelper;
        mUserProvider = userProvider;
        mDeviceFactory = deviceFactory;
        mPriceProvider = priceProvider;
        mCustomizeForLibrary = customizeForLibrary;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface chi, CardViewHolder itemHolder) {
        // Runs only when the holder has at least one of the three purchase views; layouts without
        // any of them are left untouched.
        if (itemHolder.mBuy != null || itemHolder.mBuyContainer != null || itemHolder.mStrikethroughPrice != null) {
            // All three views start hidden (8 is View.GONE), so an early return below leaves a
            // recycled card with no stale price from its previous content.
            Helper.setViewVisibility(itemHolder.mBuy,8);
            Helper.setViewVisibility(itemHolder.mBuyContainer, 8);
            Helper.setViewVisibility(itemHolder.mStrikethroughPrice, 8);

            Price price = mPriceProvider.getPriceByContentId(chi.getId());
            // Only Volume content can have pre-order purchasing disabled; every other content type
            // keeps false.
            boolean disablePreOrder = false;
            if (chi.getContent() instanceof Volume) {
                disablePreOrder = VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume) chi.getContent(), mDeviceFactory);
            }

            // When this returns true, every purchase view stays hidden.
            if (shouldHideBuy(chi, itemHolder.mBuy, price, disablePreOrder)) {
                return;
            }

            if (itemHolder.mBuyContainer != null && itemHolder.mBuyContainer.getVisibility() != View.GONE) {
                TouchTargetKt.accessibleTouchTarget(itemHolder.mBuyContainer);
            }
            // Past shouldHideBuy, mBuy and price are known to be non-null and price is valid,
            // which setBuyText and setStrikeThroughText rely on.
            setBuyOnClickListener(itemHolder.mBuyContainer, activity, chi.getId());
            setBuyText(itemHolder.mBuy, price, chi, activity);
            setStrikeThroughText(itemHolder.mStrikethroughPrice, price);
        }
    }

    /**
     * Joins the reasons not to offer a purchase with a short-circuit OR, so order matters: price
     * == null is tested before price.isFree() and price.isValid() are called. Example: an
     * anonymous user gets true whatever the price; a free price on a library item that is a
     * preview also gets true, while a free price on a non-library item with none of the other
     * conditions true gets false.
     */
    private boolean shouldHideBuy(ContentHolderInterface chi, TextView buyView, Price price, boolean disablePreOrder) {
        boolean isFullLibraryItem = false;
        boolean libraryItemIsPreview = false;
        // Library items skip the canUserObtainViaSubscription test, and only they can be hidden as
        // full items or free previews.
        boolean isLibraryItem = chi instanceof LibraryItem;
        if (isLibraryItem) {
            LibraryItem libraryItem = (LibraryItem) chi;
            isFullLibraryItem = libraryItem.isFullOrEquivalent();
            libraryItemIsPreview = libraryItem.isPreview();
        }
        return
                buyView == null ||
                        mSubscriptionProvider.shouldDisplayAsObtainedViaSubscription(chi) ||
                        (!isLibraryItem && mSubscriptionProvider.canUserObtainViaSubscription(chi.getContent())) ||
                        mUserProvider.isAnonymousUser() ||
                        (price == null) ||
                        (!mDeviceFactory.shouldShowPrices() && !price.isFree()) ||
                        disablePreOrder ||
                        isFullLibraryItem ||
                        !price.isValid() ||
                        (price.isFree() && libraryItemIsPreview);
    }

    private void setBuyOnClickListener(View buyButton, final Activity activity, final String id) {
        // 0 is View.VISIBLE; the container is shown in library mode too.
        Helper.setViewVisibility(buyButton, 0);
        if (buyButton != null) {
            // In library mode the listener is still attached, but taps on the disabled button
            // don't reach it.
            buyButton.setEnabled(!mCustomizeForLibrary);
            // The lambda captures this card's content id, so each rebind replaces the previous
            // card's listener.
            buyButton.setOnClickListener(
                    (View view) -> mPurchaseHelper.startPurchase(activity, id)
            );
        }
    }

    private void setBuyText(TextView buyText, Price price, ContentHolderInterface chi, Activity activity) {

        Helper.setViewVisibility(buyText, 0);
        String priceLabelString;
        // When the device factory allows the alternative price, that display string becomes the
        // main label and setStrikeThroughText shows the default one crossed out.
        if (mDeviceFactory.allowKoboLovePrice(price)) {
            priceLabelString = getBuyText(price.getLoveDisplayString(), buyText.getContext(), price);
        } else {
            priceLabelString = getBuyText(price.getDefaultDisplayString(), buyText.getContext(), price);
        }

        if (mCustomizeForLibrary) {
            applyLibraryStyle(buyText);
        }

        // The subscription suffix is never added in library mode. Example: a label L becomes L, a
        // space, the or_divider string, a space, then the subscription card label formatted with
        // the subscription name resource.
        boolean availableViaSubscription = mSubscriptionProvider.isAvailableViaSubscription(chi.getContent())
                && !mCustomizeForLibrary;
        if (availableViaSubscription) {
            priceLabelString += " " + activity.getString(R.string.or_divider) + " "
                    + activity.getString(R.string.native_list_kobo_plus_subs_card_label, activity.getString(R.string.kobo_plus));
        }

        buyText.setText(priceLabelString);
    }

    private String getBuyText(String priceLabelString, Context context, Price price) {
        // Free prices and library cards show the bare price label; otherwise a label P is passed
        // as the argument of the buy_for format string.
        return (mCustomizeForLibrary || price.isFree()) ? priceLabelString :
                context.getString(R.string.buy_for, priceLabelString);
    }

    private void applyLibraryStyle(TextView Text) {
        // A null typeface with NORMAL keeps the default family and clears any bold style left from
        // an earlier bind.
        Text.setTypeface(null, Typeface.NORMAL);
        // Resources.getColor(int) without a theme reads the plain colour resource.
        Text.setTextColor(Text.getContext().getResources().getColor(R.color.grey_59));
    }

    private void setStrikeThroughText(TextView strikethroughTextView, Price price) {
        // Shown only when the alternative price is allowed and the user isn't a child; otherwise
        // it is GONE, though its text is still set below.
        Helper.setViewVisibility(strikethroughTextView, mDeviceFactory.allowKoboLovePrice(price) && !mUserProvider.isUserChild() ? View.VISIBLE : View.GONE);
        if (strikethroughTextView != null && price != null) {
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the other paint flags, and repeating it on a
            // recycled view changes nothing.
            strikethroughTextView.setPaintFlags(strikethroughTextView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);

            if (mCustomizeForLibrary) {
                applyLibraryStyle(strikethroughTextView);
            }

            strikethroughTextView.setText(price.getDefaultDisplayString());
        }
    }

}
