/*
 * Fills one subscription preference row from the user's book subscription entitlement. The row is
 * removed from its category when subscriptions are unavailable or when loading the entitlement
 * fails. configure renders the row at once, then again each time a library sync reports that it
 * has finished. Entitlement loading runs off the main thread, and the result is applied on the UI
 * thread through RxHelper. All subscriptions share one CompositeDisposable, which onDestroy
 * clears, so call onDestroy when the hosting screen goes away.
 */
package com.mirivio.android.settings.preferencesettings;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public final class SubscriptionPreferenceConfigurator {

    private static final String TAG = SubscriptionPreferenceConfigurator.class.getSimpleName();

    private final Preference mPreference;
    private final PreferenceCategory mCategory;

    /**
     * These fields are filled by the app component inside the constructor, so they are set before
     * configure can use them.
     */
    @Inject
    SubscriptionProvider mSubscriptionProvider;

    @Inject
    PurchaseHelper mPurchaseHelper;

    @Inject
    LibrarySyncManager mLibrarySyncManager;

    @Inject
    DeviceFactory mDeviceFactory;

    private final CompositeDisposable mSubscription = new CompositeDisposable();

    SubscriptionPreferenceConfigurator(Preference preference, PreferenceCategory category) {
        // Injection has to run before any other method here, because every one of them reads the
        // injected fields.
        Application.getAppComponent().inject(this);
        mPreference = preference;
        mCategory = category;
    }

    void configure() {
        // When subscriptions are unavailable, the row is removed once and no library sync is
        // started.
        if (!mSubscriptionProvider.areSubsAvailable()) {
            hidePreference();
        }
        else {
            updateView();

            // Only a LibrarySyncStatusChangedEvent that reports finished triggers a refresh; each
            // refresh adds one more updateView subscription to the same container.
            mSubscription.add(
                    mLibrarySyncManager.doLibrarySyncIfPossible(true)
                            .subscribeOn(Schedulers.io())
                            .filter(event -> event instanceof LibrarySyncStatusChangedEvent
                                    && ((LibrarySyncStatusChangedEvent) event).isFinished())
                            .subscribe(event -> updateView(),
                                    RxHelper.errorAction(TAG, "Error doing library sync")));
        }
    }

    private void updateView() {
        mSubscription.add(
                Single.fromCallable(() -> {
                    BookSubscriptionEntitlement entitlement =
                            mSubscriptionProvider.getBookSubscriptionEntitlement(true);

                    if (entitlement == null) {
                        entitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(false);
                    }

                    return entitlement;
                })
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(bookSubscriptionEntitlement -> {

                    if (bookSubscriptionEntitlement == null) {
                        hidePreference();
                        return;
                    }

                    populateFields(bookSubscriptionEntitlement);
                },
                error -> {
                    hidePreference();
                    Log.e(TAG, "Error while fetching book subscription data", error);
                }));
    }

    private void populateFields(BookSubscriptionEntitlement subscriptionEntitlement) {

        mPreference.setTitle(getTitle(subscriptionEntitlement));
        mPreference.setSummary(getSummary(subscriptionEntitlement));
        setListener(subscriptionEntitlement);
    }

    private void setListener(BookSubscriptionEntitlement subscriptionEntitlement) {
        // When the tax-rules check on mDeviceFactory returns true, no click listener is attached
        // and tapping the row does nothing.
        if (mDeviceFactory.shouldEnableGoogleTaxRules()) {
            return;
        }
        mPreference.setOnPreferenceClickListener(preference -> {
            // The preference's context must be an Activity, because this cast throws
            // ClassCastException otherwise.
            mPurchaseHelper.launchSubsManagementPage((Activity) mPreference.getContext());
            return true;
        });
    }

    /**
     * An entitlement that is not inactive gets a title by plan, checked in order: ebook-only, then
     * audiobook-only, then combined, else a generic title, and the first true check wins. An
     * inactive entitlement gets the renew title. SubscriptionUtils then fills the chosen string
     * with the subscription name.
     */
    private CharSequence getTitle(BookSubscriptionEntitlement subscriptionEntitlement) {
        @StringRes int title;

        if (!subscriptionEntitlement.isInactive()) {
            if (mSubscriptionProvider.isUserSubscribedEbookOnly()) {
                title = R.string.x_subscription_ebook_camel;
            }
            else if (mSubscriptionProvider.isUserSubscribedAudiobookOnly()) {
                title = R.string.x_subscription_audiobook_camel;
            }
            else if (mSubscriptionProvider.isUserSubscribedEbookAudiobookCombined()) {
                title = R.string.x_subscription_combined_camel;
            }
            else {
                title = R.string.x_subscription_camel;
            }
        }
        else {
            title = R.string.renew_x_subscription;
        }

        return SubscriptionUtils.getStringWithSubName(title);
    }

    @Nullable
    private CharSequence getSummary(BookSubscriptionEntitlement subscription) {
        Long date = subscription.mNextBillingDate;
        // With no next billing date the row gets no summary at all, whatever the status.
        if (date == null) {
            return null;
        }

        String formattedDate = getFormattedDate(date);

        SubscriptionStatus status = subscription.mSubscriptionStatus;
        // Active gives the next-billing text and Cancelled gives the expiry text. Every other
        // status, including null, gives the ended-on text, and all three use the same formatted
        // date.
        if (status == SubscriptionStatus.Active) {
            return Application.getContext().getString(R.string.next_billing_date_x, formattedDate);
        }
        else if (status == SubscriptionStatus.Cancelled) {
            return Application.getContext().getString(R.string.subscription_expires_on_x, formattedDate);
        }
        else {
            return Application.getContext().getString(R.string.subscription_ended_on_x, formattedDate);
        }
    }

    private String getFormattedDate(Long date) {
        // getDateInstance uses the default locale's default date style; the time zone is set
        // explicitly to the device's current one before DateUtil formats the Long.
        DateFormat dateFormat = DateFormat.getDateInstance();
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        return DateUtil.getFormattedTimeAndDateString(date, dateFormat);
    }

    private void hidePreference() {
        mCategory.removePreference(mPreference);
    }

    void onDestroy() {
        // clear disposes the pending loads and the sync listener but leaves the container usable,
        // so configure can subscribe again later.
        mSubscription.clear();
    }
}
