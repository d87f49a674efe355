/*
 * Decides, for one content item, which item-details banners to show and with what text, button and
 * click action, using user, subscription, loyalty, audio-credit, library and price state. All the
 * work happens in the constructor. It injects its providers, and returns early with every slot
 * GONE when nothing may be sold. Otherwise it derives a set of boolean flags and fills slots in a
 * fixed order. shouldEnableGoogleTaxRules() splits most slots into two variants: with it, credit
 * and price details go to the GoogleTaxBannerStyle and NewPriceInfoBannerStyle slots and buttons
 * are dropped; without it, they use BannerStyle slots with action buttons. Callers read the result
 * only through the getters.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.LoyaltyType;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner.GoogleTaxBannerStyle;
import com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner.NewPriceInfoBannerStyle;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringUtil;

import javax.inject.Inject;

public class BannersContext {
    /**
     * Each slot starts as GONE and keeps that value unless one branch of the constructor replaces
     * it, so an early return or an unmet condition hides that banner.
     */
    private BannerStyle mTopBannerStyle = BannerStyle.GONE;
    private BannerStyle mFirstSkinnyBannerStyle = BannerStyle.GONE;
    private BannerStyle mSecondSkinnyBannerStyle = BannerStyle.GONE;
    private BannerStyle mThirdBannerStyle = BannerStyle.GONE;
    private BannerStyle mFourthBannerStyle = BannerStyle.GONE;
    private BannerStyle mFifthBannerStyle = BannerStyle.GONE;
    private NewPriceInfoBannerStyle mNewThirdBannerStyle = NewPriceInfoBannerStyle.GONE;
    private GoogleTaxBannerStyle mNewAudioCreditBannerStyle = GoogleTaxBannerStyle.GONE;

    /**
     * Package-visible so the member injector can assign them; all are null until the inject call
     * at the top of the constructor.
     */
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject DeviceFactory mDeviceFactory;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject UserProvider mUserProvider;
    @Inject TokenSubscription mTokenSubscription;
    @Inject TokenBalance mTokenBalance;
    @Inject EntitlementsProvider mEntitlementsProvider;

    /**
     * Builds the whole banner state at once; a null price leaves every slot GONE, while referral
     * and tpi are only passed through into styles and the subscription click action.
     */
    BannersContext(Activity activity, ContentHolderInterface contentHolder, Price price, String referral, int tpi) {
        // Must come first: every @Inject field read below is still null before this call.
        Application.getAppComponent().inject(this);

        Content content = contentHolder.getContent();
        ContentType contentType = content.getType();

        // && binds tighter than ||, so a free price stops here only when tax rules are off, and
        // under tax rules a free item continues; non-purchasable content, child users and a
        // missing price always leave all slots GONE.
        if (!mPurchaseHelper.isPurchasable(contentHolder) || mUserProvider.isUserChild() || price == null || !mDeviceFactory.shouldEnableGoogleTaxRules() && price.isFree()) {
            return;
        }

        boolean isAnonUser = mUserProvider.isAnonymousUser();
        // Short-circuits for anonymous users, so the subscription availability lookup is skipped
        // and the value is false for them.
        boolean isAvailableViaSubscription = !isAnonUser && mSubscriptionProvider.isAvailableViaSubscription(content);
        boolean isUserSubscribed = mSubscriptionProvider.isUserSubscribed();
        boolean isUserSubscribedAudiobookOnly = mSubscriptionProvider.isUserSubscribedAudiobookOnly();
        boolean canUserObtainViaSubscription = mSubscriptionProvider.canUserObtainViaSubscription(content);
        LoyaltyType loyaltyType = mUserProvider.getLoyaltyType();
        boolean isLoveEnabled = loyaltyType != LoyaltyType.NONE && mDeviceFactory.allowKoboLove();
        boolean isVIPLoveCustomer = loyaltyType == LoyaltyType.KOBO_LOVE_VIP;
        boolean hasVIPProductId = !TextUtils.isEmpty(mUserProvider.getKoboLoveVIPProductId());
        boolean isEligibleForLoveDiscount = price.isEligibleForLoveDiscount();
        // Needs an eligible price, an active loyalty program and no subscription route, so it can
        // never be true together with showIncludedWithSubscription.
        boolean showVipDiscount = isEligibleForLoveDiscount && isLoveEnabled && !isAvailableViaSubscription;
        // Evaluates as (available && !subscribed) || audiobookOnly, so an audiobook-only
        // subscriber sees it even for an item not available via subscription: available=false,
        // subscribed=true, audiobookOnly=true gives true.
        boolean showSubscriptionBanner = isAvailableViaSubscription && !isUserSubscribed || isUserSubscribedAudiobookOnly;
        boolean showIncludedWithSubscription = isAvailableViaSubscription && canUserObtainViaSubscription;
        // Points redemption is suppressed when the item is already included with the user's
        // subscription.
        boolean showRedeemBanner = price.getLovePoints() > 0 && isLoveEnabled && !showIncludedWithSubscription;
        boolean showVipUpgrade = !isVIPLoveCustomer && hasVIPProductId && showVipDiscount;
        int audiobookCreditPrice = price.getCreditPrice();
        // Credits apply only to signed-in users viewing an audiobook with a positive credit price
        // while the token feature is on; a credit price of 0 turns off every credit banner below.
        boolean isAudiobookCreditsEnabled = mTokenSubscription.isFeatureEnabled() && !isAnonUser && contentType == ContentType.Audiobook && audiobookCreditPrice > 0;
        // Anything already in the library gets no buy banner.
        boolean showThirdBanner = (isAudiobookCreditsEnabled || mDeviceFactory.shouldEnableGoogleTaxRules()) &&
                !mEntitlementsProvider.isInLibrary(content.getId());
        boolean showAudiobookTokenBanner = contentType == ContentType.Audiobook;
        boolean isVolume = contentType == ContentType.Volume;
        boolean hasPreview = false;
        // The Audiobook cast below is only reached when the content type is Audiobook.
        if (showAudiobookTokenBanner) {
            Audiobook audiobook = (Audiobook) contentHolder.getContent();
            hasPreview = audiobook.getHasPreview();
        }
        // Covers previews of non-audiobook content only; audiobook previews are tracked by
        // isAudiobookWithPreview using the audiobook's own preview flag.
        boolean isPreviewing = mEntitlementsProvider.isInLibrary(content.getId())
                && mEntitlementsProvider.isPreview(content.getId()) && contentType != ContentType.Audiobook;
        boolean isAudiobookWithPreview = mEntitlementsProvider.isInLibrary(content.getId())
                && showAudiobookTokenBanner && hasPreview;

        //Items already in the library only get the price banner while they are previews; removed items never do.
        boolean showNewPriceInfoBanner = (isAudiobookCreditsEnabled || mDeviceFactory.shouldEnableGoogleTaxRules()) && !(mEntitlementsProvider.isInLibrary(content.getId())
                && !isPreviewing && !isAudiobookWithPreview) && !mEntitlementsProvider.isRemoved(content.getId());
        boolean canUseTokenForAudiobook = mTokenBalance.isEnoughToRedeem(price);
        boolean userHasActiveSubscription = mTokenSubscription.isActive();
        // The warning needs an available trial and a balance that can't cover this price, and
        // appears only when the buy banner condition also holds.
        boolean showQuebecbanner = showThirdBanner
                && mTokenSubscription.shouldDisplayQuebecWarning()
                && mTokenSubscription.isTrialAvailable()
                && !canUseTokenForAudiobook;

        // With enough tokens the credits banner shows and get-for-credit is off; with no active
        // subscription, too few tokens and no trial available, showCreditsBanner is false and
        // showGetForCredit is true.
        boolean showCreditsBanner = isAudiobookCreditsEnabled && (userHasActiveSubscription || canUseTokenForAudiobook);
        boolean showGetForCredit = isAudiobookCreditsEnabled
                && !canUseTokenForAudiobook
                && !mTokenSubscription.isTrialAvailable();

        // The short-circuit keeps the Volume cast from running for other content types.
        boolean preOrderDisabled = isVolume && VolumeExtPurchasePreOrderKt
                .disablePurchasePreOrder((Volume) contentHolder.getContent(), mDeviceFactory);

        // The two branches fill different slots: with tax rules the credit message goes to
        // mNewAudioCreditBannerStyle, otherwise to mTopBannerStyle with the next-credit date as a
        // second line.
        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            if (showCreditsBanner) {
                // A positive balance, for example 3, is formatted into the credits string; a
                // balance of 0 or less selects the no-credits string instead.
                String taxAlertText = mTokenBalance.getCurrentBalance() > 0 ?
                        activity.getString(R.string.token_subscription_credits_google_tax, String.valueOf(mTokenBalance.getCurrentBalance())) :
                        activity.getString(R.string.token_subscription_no_credits_google_tax);
                String tokenDate = mTokenBalance.getNextAvailableDate();
                if (userHasActiveSubscription) {
                    String nextTokenDate = activity.getString(R.string.token_subscription_date_next_available, tokenDate);
                }
                mNewAudioCreditBannerStyle = new GoogleTaxBannerStyle(taxAlertText, true);
            } else if (showGetForCredit) {
                // The credit price both chooses the plural form and fills its placeholder, so
                // prices of 1 and 2 can produce different wording.
                String taxAlertText = activity.getResources().getQuantityString(R.plurals.audiobook_get_for_credit_with_subscription, audiobookCreditPrice, audiobookCreditPrice);
                mNewAudioCreditBannerStyle = new GoogleTaxBannerStyle(taxAlertText, false);
            }
        } else {
            if (showCreditsBanner) {
                String topBannerText = activity.getString(R.string.token_subscription_credits, mTokenBalance.getCurrentBalance());
                String tokenDate;
                tokenDate = mTokenBalance.getNextAvailableDate();
                String nextTokenText = null;
                // Only active subscribers get the next-credit line; for others the second text
                // stays null.
                if (userHasActiveSubscription) {
                    nextTokenText = activity.getString(R.string.token_subscription_date_next_available, tokenDate);
                }
                mTopBannerStyle = new BannerStyle(true, topBannerText, nextTokenText, null, tpi, false);
            } else if (showGetForCredit) {
                String topBannerText = activity.getResources().getQuantityString(R.plurals.audiobook_get_for_credit_with_subscription, audiobookCreditPrice, audiobookCreditPrice);
                mTopBannerStyle = new BannerStyle(true, topBannerText, null, null, tpi, false);
            }
        }

        if (showQuebecbanner) {
            String quebecWarning = activity.getString(R.string.token_subscription_quebec_warning);
            mFirstSkinnyBannerStyle = new BannerStyle(true, quebecWarning, null, null, tpi, false);
        }

        // The else keeps the slot to one style, though the two cases can't both hold because
        // showVipDiscount requires !isAvailableViaSubscription.
        if (showIncludedWithSubscription) {
            mSecondSkinnyBannerStyle = new BannerStyle(true, SubscriptionUtils.getStringWithSubName(R.string.included_with_subscription), null, null, tpi, false);
        } else if (isVIPLoveCustomer && showVipDiscount) {
            mSecondSkinnyBannerStyle = new BannerStyle(true, createVIPDiscountString(price), null, null, tpi, false);
        }


        // Built only without tax rules and when pre-ordering isn't disabled for a volume, so
        // inside this block the tax-rule ternaries below always pick the highlighted buy text and
        // the purchase click action.
        if (showThirdBanner && !mDeviceFactory.shouldEnableGoogleTaxRules() && !preOrderDisabled) {
            String priceString;
            // VIP customers with an eligible price see the loyalty price; everyone else sees the
            // default display string.
            if (isEligibleForLoveDiscount && isVIPLoveCustomer && mDeviceFactory.allowKoboLove()) {
                priceString = price.getLoveDisplayString();
            } else {
                priceString = price.getDefaultDisplayString();
            }
            // The upper-cased buy label is coloured as a whole with the banner text colour.
            String buyNowText = activity.getString(R.string.buy_now_x, priceString).toUpperCase();
            int bannerTextColor = activity.getResources().getColor(R.color.banner_text_color);
            Spannable highlightedBuyText = StringUtil.INSTANCE.highlightWholeString(buyNowText, new StringUtil.HighlightTextParams().color(bannerTextColor));
            mThirdBannerStyle = new BannerStyle(true,
                    null,
                    mDeviceFactory.shouldEnableGoogleTaxRules() ? priceString : highlightedBuyText,
                    !mDeviceFactory.shouldEnableGoogleTaxRules() ? view -> mPurchaseHelper.startPurchase(activity, content.getId()) : null,
                    !mDeviceFactory.shouldEnableGoogleTaxRules(),
                    tpi,
                    false
            );
        }
        // Tax-rules counterpart of the third banner: the highlighted price with an info-dialog
        // click action, skipped when the item is included with subscription; only one of
        // mThirdBannerStyle and mNewThirdBannerStyle can be set, since they need opposite values
        // of shouldEnableGoogleTaxRules().
        if (showNewPriceInfoBanner && mDeviceFactory.shouldEnableGoogleTaxRules() && !showIncludedWithSubscription) {
            String priceString;
            if (isEligibleForLoveDiscount && isVIPLoveCustomer && mDeviceFactory.allowKoboLove()) {
                priceString = price.getLoveDisplayString();
            } else {
                priceString = price.getDefaultDisplayString();
            }
            int bannerTextColor = activity.getResources().getColor(R.color.banner_text_color);
            View.OnClickListener clickListener = BannerClickListenerFactory.INSTANCE.getInfoDialog(activity);

            Spannable spannablePrice = StringUtil.INSTANCE.highlightWholeString(priceString, new StringUtil.HighlightTextParams().color(bannerTextColor));
            // The fourth argument is true when prices must not be shown; the last is true only
            // after the no-shop first-time notice was dismissed and the price isn't free.
            mNewThirdBannerStyle = new NewPriceInfoBannerStyle(true, spannablePrice, clickListener, !mDeviceFactory.shouldShowPrices(), SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_ITEM_DETAILS_NO_SHOP_FTE.get() && !price.isFree());
        }
        if (showRedeemBanner) {
            // Under tax rules the text uses the plain wording and the banner gets no button and no
            // click action.
            String text = mDeviceFactory.shouldEnableGoogleTaxRules() ?
                    activity.getString(R.string.get_it_for_x_kobolove_points, price.getLovePoints()) :
                    activity.getString(R.string.or_get_it_for_x_kobolove_points, price.getLovePoints());
            String nextButtonText = activity.getString(R.string.redeem_now).toUpperCase();
            View.OnClickListener clickListener = BannerClickListenerFactory.INSTANCE.getRedeemClickListener(activity, content, price);
            mFourthBannerStyle = new BannerStyle(true,
                    text,
                    !mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            nextButtonText : null,
                    !mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            clickListener : null,
                    !mDeviceFactory.shouldEnableGoogleTaxRules(),
                    tpi,
                    false);
        }

        // The subscription offer wins the fifth slot; the VIP upgrade fills it only when no
        // subscription banner is due.
        if (showSubscriptionBanner) {
            boolean subscriptionUserWasInactive = mSubscriptionProvider.hasInactiveSubscriptionOnly();
            String text = mDeviceFactory.shouldEnableGoogleTaxRules() ?
                    activity.getString(R.string.avaiable_with_sub) :
                    isUserSubscribedAudiobookOnly ?
                            SubscriptionUtils.getStringWithSubName(R.string.subscription_combined_if_audio_subscribed) :
                            SubscriptionUtils.getStringWithSubName(R.string.subscription_read_free);
            // Button label priority: renew when hasInactiveSubscriptionOnly() is true, then
            // upgrade for an audiobook-only subscriber, otherwise start free trial.
            String trialButtonText = activity.getString(subscriptionUserWasInactive ?
                    R.string.renew_subscription :
                    isUserSubscribedAudiobookOnly ?
                            R.string.upgrade_plan :
                            R.string.start_free_trial).toUpperCase();

            View.OnClickListener clickListener = BannerClickListenerFactory.INSTANCE.getSubscriptionClickListener(activity, content.getId(), referral);
            mFifthBannerStyle = new BannerStyle(true,
                    text,
                    mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            null : trialButtonText,
                    !mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            clickListener : null,
                    !mDeviceFactory.shouldEnableGoogleTaxRules(),
                    tpi,
                    true);
        } else if (showVipUpgrade) {
            // Shows the loyalty VIP price with an upgrade button, again with no button or action
            // under tax rules.
            String bannerPriceText = activity.getString(R.string.kobo_love_vip_price, price.getLoveDisplayString());
            String loveUpgradeButtonText = activity.getString(R.string.kobo_love_upgrade_to_vip).toUpperCase();
            View.OnClickListener clickListener = BannerClickListenerFactory.INSTANCE.getUpgradeToVIPClickListener(activity, content);
            mFifthBannerStyle = new BannerStyle(true,
                    bannerPriceText,
                    mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            null : loveUpgradeButtonText,
                    !mDeviceFactory.shouldEnableGoogleTaxRules() ?
                            clickListener : null,
                    !mDeviceFactory.shouldEnableGoogleTaxRules(),
                    tpi,
                    true);
        }
    }

    /**
     * Builds the default price plus the savings, with the default price struck through; savings is
     * default amount minus loyalty amount in the default currency's format, so 10.00 and 8.00 give
     * 2.00. The string lookup uses the application context, not the activity.
     */
    private CharSequence createVIPDiscountString(Price price) {
        String defaultPriceFormattedString = price.getDefaultDisplayString();
        String discountAmount = Price
                .createFormat(price.getDefaultCurrency())
                .format(price.getDefaultAmount().subtract(price.getLoveAmount()));
        Context context = Application.getContext();
        String vipPriceSavings = context
                .getString(R.string.kobo_love_vip_price_savings, defaultPriceFormattedString, discountAmount);
        SpannableString vipSavingsString = new SpannableString(vipPriceSavings);
        StringUtil.INSTANCE.highlightText(vipSavingsString, new String[]{defaultPriceFormattedString}, new StringUtil.HighlightTextParams().shouldStrikethrough(true));

        return vipSavingsString;
    }

    /**
     * Getters return GONE for any slot the constructor did not fill.
     */
    BannerStyle getTopBannerStyle() {
        return mTopBannerStyle;
    }

    BannerStyle getFirstSkinnyBannerStyle() {
        return mFirstSkinnyBannerStyle;
    }

    BannerStyle getSecondSkinnyBannerStyle() {
        return mSecondSkinnyBannerStyle;
    }

    BannerStyle getThirdBannerStyle() {
        return mThirdBannerStyle;
    }

    BannerStyle getFourthBannerStyle() {
        return mFourthBannerStyle;
    }

    BannerStyle getFifthBannerStyle() {
        return mFifthBannerStyle;
    }

    NewPriceInfoBannerStyle getNewThirdBannerStyle() {
        return mNewThirdBannerStyle;
    }

    GoogleTaxBannerStyle getNewAudioCreditBannerStyle() {
        return mNewAudioCreditBannerStyle;
    }
}
