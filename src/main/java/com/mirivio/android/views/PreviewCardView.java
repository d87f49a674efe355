/*
 * Backs a preview card whose positive button starts a purchase and whose negative button adds the
 * content to the library with download turned on. setData decides whether the buy button appears
 * at all and puts the add button into its saved or unsaved state. The add flow later reports its
 * outcome as messages to a Handler, which flips that state again. For anonymous users, both click
 * paths also send the same events to both analytics trackers.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.utils.VolumeExtPurchasePreOrderKt;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Volume;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.AddContentToLibraryContext;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import javax.inject.Inject;

public class PreviewCardView extends BaseCardView {
    @Inject PurchaseHelper mPurchaseHelper;
    @Inject Analytics mAnalytics;
    @Inject UserProvider mUserProvider;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject PriceProvider mPriceProvider;
    @Inject BuyStringFactory mBuyString;
    @Inject DeviceFactory mDeviceFactory;
    @Inject
    GA4Analytics ga4Analytics;

    private final Activity mActivity;

    public PreviewCardView(Activity activity) {
        super(activity);
        // Injection happens here, after super(activity) returns, so the injected fields are still
        // null while the superclass constructor runs; mActivity is likewise set only after it.
        Application.getAppComponent().inject(this);
        mActivity = activity;
    }

    /**
     * Positive button action: hands the purchase of the current content to PurchaseHelper, then
     * logs the buy event and a page view to both trackers when the user is anonymous.
     */
    private final View.OnClickListener mBuyNowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPurchaseHelper.startPurchase(mActivity, null, mContent.getId());

            if (mUserProvider.isAnonymousUser()) {
                if (mContent != null) {
                    mAnalytics.trackFteReadingMenuBuy(mContent.getId(), mContent.getTitle());
                    ga4Analytics.trackFteReadingMenuBuy(mContent.getId(), mContent.getTitle());
                    mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
                    ga4Analytics.trackPageView(AnalyticsPageView.FTE_Buy);
                }
            }
        }
    };

    private final View.OnClickListener mSaveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Free content is added with type 3 and priced content with type 2; the value goes
            // straight into the add context.
            int addType = mPriceProvider.isFree(mContent.getId()) ? 3 : 2;
            // The Handler passed here is the channel through which the add flow reports cancel,
            // failure or success back to this card's save button.
            AddContentToLibraryContext addContentContext = new AddContentContextBuilder(mActivity, mContent, addType)
                    .handler(handler)
                    .shouldDownload(true)
                    .build();

            // The button is disabled while the returned flag is true and left enabled otherwise; a
            // later handler message, when one arrives, sets it again through updateSaveButton.
            boolean add3gDialogShown = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentContext);

            v.setEnabled(!add3gDialogShown);

            if (mUserProvider.isAnonymousUser()) {
                if (mContent != null) {
                    mAnalytics.trackFteReadingMenuSavePreview(mContent.getId(), mContent.getTitle());
                    ga4Analytics.trackFteReadingMenuSavePreview(mContent.getId(), mContent.getTitle());
                    mAnalytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                    ga4Analytics.trackPageView(AnalyticsPageView.FTE_SavePreview);
                }
            }
        }
    };

    /**
     * Only three message codes are acted on: a cancelled sign-in or a failed add puts the button
     * back to its enabled add state, and a successful add switches it to the disabled saved state;
     * any other code is ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case R.id.cancel_sign_in:
                case R.id.add_to_library_failed:
                    updateSaveButton(false);
                    break;
                case R.id.add_to_library_succeeded:
                    updateSaveButton(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected View.OnClickListener getPositiveButtonClickListener() {
        return mBuyNowClickListener;
    }

    @Override
    protected View.OnClickListener getNegativeButtonClickListener() {
        return mSaveClickListener;
    }

    @Override
    protected View.OnClickListener getCoverClickListener() {
        return null;
    }

    @Override
    public boolean setData(Content content) {
        boolean added = super.setData(content);
        if (added) {
            // The pre-order check applies only to Volume content; other content types
            // short-circuit to false without calling the helper.
            boolean shouldDisablePreOrder = (content.getContent() instanceof Volume &&
                    VolumeExtPurchasePreOrderKt.disablePurchasePreOrder((Volume) content.getContent(),
                            mDeviceFactory));

            // The buy button and its divider are hidden together when the item is free, when
            // Google tax rules are on, or when pre-order buying is blocked; otherwise both are
            // shown, with the price text taken from BuyStringFactory.
            if (mPriceProvider.isFree(content.getId()) ||
                    mDeviceFactory.shouldEnableGoogleTaxRules() ||
                    shouldDisablePreOrder) {
                mPositiveButton.setVisibility(View.GONE);
                mButtonDivider.setVisibility(View.GONE);
            } else {
                mPositiveButton.setText(mBuyString.create(content.getId()).toString());
                mPositiveButton.setTextColor(getResources().getColor(R.color.kobo_green_dark));
                mPositiveButton.setBackground(getResources().getDrawable(R.drawable.grey_selector));
                mPositiveButton.setVisibility(View.VISIBLE);
                mButtonDivider.setVisibility(View.VISIBLE);
            }
            // Passing !allowSave() means a signed-in user who already owns the title sees the
            // disabled saved label, while everyone else sees the enabled add button.
            updateSaveButton(!allowSave());
            mNegativeButton.setBackground(getResources().getDrawable(R.drawable.grey_selector));

        }
        return added;
    }

    /**
     * Anonymous users can always save; signed-in users can save only when entitlements report the
     * content is not in their library. Reads mContent, so content must already be set.
     */
    public boolean allowSave() {
        return mUserProvider.isAnonymousUser() || !mEntitlementsProvider.isInLibrary(mContent.getId());
    }

    /**
     * true shows the saved label, greyed out and disabled; false restores the add label and
     * enables the button.
     */
    public void updateSaveButton(boolean success) {
        if (success) {
            mNegativeButton.setText(R.string.next_read_saved);
            mNegativeButton.setTextColor(getResources().getColor(R.color.really_light_grey));
            mNegativeButton.setEnabled(false);
        } else {
            mNegativeButton.setText(R.string.add);
            mNegativeButton.setTextColor(getResources().getColor(R.color.grey_59));
            mNegativeButton.setEnabled(true);
            // Under Google tax rules the add button gets its own call-to-action text and green
            // colour, overriding the defaults just set.
            if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
                mNegativeButton.setText(R.string.fte_add_library_google_tax_cta);
                mNegativeButton.setTextColor(getResources().getColor(R.color.kobo_green_dark));
            }
        }
    }
}
