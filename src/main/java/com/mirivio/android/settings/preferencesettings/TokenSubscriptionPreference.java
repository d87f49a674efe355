/*
 * Manages the audiobook token subscription row. The row is shown only while audiobook
 * subscriptions are enabled and the token subscription is active or cancelled, and it is removed
 * from its category otherwise. configure listens for user updates on the main thread and evaluates
 * the row once right away, and the listener evaluates it again on each update. The listener lives
 * in a SerialDisposable, which onDestroy disposes, and after that no updates reach the row.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.mirivio.android.R;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class TokenSubscriptionPreference {
    private final Preference mPreference;
    private final PreferenceCategory mCategory;
    private final Activity mActivity;

    private final TokenBalance mTokenBalance;
    private final TokenSubscription mTokenSubscription;
    private final AudiobooksFeature mAudiobooksFeature;
    private final StringLoader mStringLoader;
    private final PurchaseHelper mPurchaseHelper;
    private final UserProvider mUserProvider;
    private final DeviceFactory mDeviceFactory;


    /**
     * A SerialDisposable holds one subscription at a time, and set disposes the previous one, so
     * calling configure twice leaves only one listener.
     */
    private final SerialDisposable mDisposable;

    TokenSubscriptionPreference(
            Preference preference,
            PreferenceCategory category,
            Activity activity,
            TokenBalance tokenBalance,
            TokenSubscription tokenSubscription,
            AudiobooksFeature audiobooksFeature,
            StringLoader stringLoanded,
            PurchaseHelper purchaseHelper,
            UserProvider userProvider,
            DeviceFactory mDeviceFactory) {

        mPreference = preference;
        mCategory = category;
        mActivity = activity;

        mTokenBalance = tokenBalance;
        mTokenSubscription = tokenSubscription;
        mAudiobooksFeature = audiobooksFeature;
        mStringLoader = stringLoanded;
        mPurchaseHelper = purchaseHelper;
        mUserProvider = userProvider;
        mDisposable = new SerialDisposable();
        this.mDeviceFactory = mDeviceFactory;
    }

    void configure() {
        // The update listener is attached first, then the row is rendered once; after that each
        // emission from listenToUpdates reruns updatePref.
        subscribeToUpdates();
        updatePref();
    }

    void onDestroy() {
        // Disposing a SerialDisposable is final: any later set disposes the new subscription at
        // once, so configure has no effect after this call.
        mDisposable.dispose();
    }

    private void subscribeToUpdates() {
        mDisposable.set(
                mUserProvider.listenToUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aVoid -> updatePref(),
                                RxHelper.errorAction(
                                        TokenSubscriptionPreference.class.getSimpleName(),
                                        "Error updating prefValue")));
    }

    private void updatePref() {
        if (shouldShow()) {
            updateView();
        } else {
            hidePreference();
        }
    }

    /**
     * Example: with the feature enabled and the subscription cancelled the result is true; with
     * the feature disabled the row is hidden whatever the subscription state.
     */
    private boolean shouldShow() {
        return mAudiobooksFeature.areAudiobooksSubscriptionsEnabled() &&
                (mTokenSubscription.isActive() || mTokenSubscription.isCancelled());
    }

    private void hidePreference() {
        mCategory.removePreference(mPreference);
    }

    private void updateView() {
        updateTitle();
        updateSummary();
        setClickAction();
    }

    private void updateTitle() {
        mPreference.setTitle(R.string.audiobook_subscription);
    }

    private void updateSummary() {
        // The summary has a balance line, then a status line, then a next-billing line only when
        // the subscription is active; for example, an active subscription shows three lines and a
        // cancelled one shows two.
        StringBuilder sb = new StringBuilder();

        addBalanceLine(sb);
        addSubscriptionStatusLine(sb);
        addNextBillingDateLine(sb);

        mPreference.setSummary(sb.toString());
    }

    private void setClickAction() {
        // When the tax-rules check on mDeviceFactory returns true, no click listener is set and
        // tapping the row does nothing.
        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            return;
        }
        mPreference.setOnPreferenceClickListener(
                pref -> {
                    mPurchaseHelper.launchAudiobookSubsManagementPage(mActivity);
                    return true;
                });
    }

    private void addBalanceLine(StringBuilder sb) {
        sb.append(getBalanceString());
    }

    private String getBalanceString() {
        // The current token balance is formatted into the credits string resource.
        return mStringLoader.getString(
                R.string.token_subscription_credits,
                mTokenBalance.getCurrentBalance());
    }

    private void addSubscriptionStatusLine(StringBuilder sb) {
        sb.append('\n');
        sb.append(getStatusString());
    }

    @NonNull
    private String getStatusString() {
        // Only an active subscription gets the active text; any other state gets the cancelled
        // text, and shouldShow lets through only active or cancelled subscriptions.
        boolean isSubscriptionOn = mTokenSubscription.isActive();

        return mStringLoader.getString(isSubscriptionOn ?
                R.string.token_subscription_status_active :
                R.string.token_subscription_status_cancelled);
    }

    private void addNextBillingDateLine(StringBuilder sb) {
        if (mTokenSubscription.isActive()) {
            sb.append('\n');
            // The value from getNextBillingDate goes into the string format as-is, with no date
            // formatting step in this class.
            sb.append(mStringLoader.getString(R.string.next_billing_date_x, mTokenSubscription.getNextBillingDate()));
        }
    }
}
