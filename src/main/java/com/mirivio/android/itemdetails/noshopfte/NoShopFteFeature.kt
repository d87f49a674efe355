/*
 * Decides when the no-shop first-time explanation is shown and reacts to its events. onStart shows
 * or hides the view from a saved dismissal flag and the device tax rule check, and subscribes to
 * dismiss and learn-more taps; onStop drops those subscriptions. A dismissal hides the view, saves
 * the flag, sends two analytics events and emits on listenToFTEClose. showFTE rechecks visibility
 * for one piece of content from user, price, subscription and library state.
 */
package com.mirivio.android.itemdetails.noshopfte

import android.view.View

import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.token.TokenSubscription
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.Price
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class NoShopFteFeature(private val view: NoShopFteView,
                       private val deviceFactory: DeviceFactory,
                       private val contentId: String,
                       private val navigation: Navigation,
                       private val analytics: Analytics,
                       private val mTokenSubscription: TokenSubscription,
                       private val mEntitlementsProvider: EntitlementsProvider,
                       private val mUserProvider: UserProvider,
                       private val priceProvider: PriceProvider,
                       private val subscriptionProvider: SubscriptionProvider,
                       private val gA4Analytics: GA4Analytics) {
    /**
     * Emits once per dismissal handled in onStart; as a PublishSubject it gives late subscribers
     * no earlier events.
     */
    private val listenToFTEClose = PublishSubject.create<Any>()
    /**
     * Collects the subscriptions made in onStart so onStop can dispose them together.
     */
    private val subscriptions = CompositeDisposable()

    fun onStart() {
        val hasDismissed = SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_ITEM_DETAILS_NO_SHOP_FTE.get()
        // Dismiss taps are listened to only when the view is shown here; once the flag is saved,
        // later onStart calls take the hiding branch.
        if (!hasDismissed && deviceFactory.shouldEnableGoogleTaxRules()) {
            view.setViewVisibility(View.VISIBLE)
            subscriptions.add(view.dismissEvents().subscribe {
                view.setViewVisibility(View.GONE)
                SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_ITEM_DETAILS_NO_SHOP_FTE.put(true)
                analytics.trackDismissHelpPurchaseDialog()
                gA4Analytics.trackDismissHelpPurchaseDialog()
                listenToFTEClose.onNext(Any())
            })
        } else {
            view.setViewVisibility(View.GONE)
        }
        // Added whether or not the view was shown above.
        subscriptions.add(view.learnMoreEvents()
            .subscribe {
                navigation.goToWebPage(view.getActivityFTE(),
                    view.getActivityFTE().getString(R.string.no_shop_help_link))
            })
    }

    fun listenToFTEClose(): Observable<Any> {
        return listenToFTEClose
    }

    fun onStop() {
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // onStart can subscribe again.
        subscriptions.clear()
    }

    /**
     * Hides the view first, then shows it only if every condition below holds; a missing price
     * returns early and leaves it hidden.
     */
    fun showFTE(contentHolder: ContentHolderInterface) {
        view.setViewVisibility(View.GONE)
        val isAnonUser = mUserProvider.isAnonymousUser()
        val content = contentHolder.getContent()
        val contentType = content.getType()
        val price: Price = priceProvider.getPriceByContentId(content.id) ?: return
        val creditPrice: Int = price.creditPrice
        val featureEnabled = mTokenSubscription.isFeatureEnabled
        // Example: a signed-in user with the token feature on and an audiobook with creditPrice 1
        // gives true; creditPrice 0 gives false.
        val isSubscriptionEligibleAudiobook = featureEnabled && !isAnonUser &&
                contentType == ContentType.Audiobook && creditPrice > 0
        val isAvailableViaSubscription = !isAnonUser && subscriptionProvider.isAvailableViaSubscription(content)
        val canUserObtainViaSubscription = subscriptionProvider.canUserObtainViaSubscription(content)
        // True only for signed-in users when the title is both offered in and obtainable through
        // the subscription; such titles never get the view.
        val isFreeToMeTitle = isAvailableViaSubscription && canUserObtainViaSubscription
        val isAudiobook = contentType == ContentType.Audiobook
        // For audiobooks the content is cast to Audiobook and hasPreview must be non-null, or !!
        // throws.
        val canUserPreview = if (isAudiobook) {
            (contentHolder.getContent() as Audiobook).hasPreview!!
        } else {
            false
        }
        // Non-audiobooks count as previews through the entitlements preview flag and audiobooks
        // through hasPreview; in both cases the title must be in the library.
        val showPreviewInformation = (
                mEntitlementsProvider.isInLibrary(content.id) &&
                        mEntitlementsProvider.isPreview(content.id) &&
                        contentType != ContentType.Audiobook
                ) || (
                mEntitlementsProvider.isInLibrary(content.id) &&
                        isAudiobook && canUserPreview)

        //only show the FTE for titles not in the library, unless the title is a preview
        if ((isSubscriptionEligibleAudiobook || deviceFactory.shouldEnableGoogleTaxRules()) &&
            (!mEntitlementsProvider.isInLibrary(content.id) || showPreviewInformation) &&
            !mEntitlementsProvider.isRemoved(content.id) &&
            deviceFactory.shouldEnableGoogleTaxRules() &&
            !isFreeToMeTitle &&
            !price.isFree &&
            !SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_ITEM_DETAILS_NO_SHOP_FTE.get())
            // The tax rule check is also required on its own, so the view is shown only on devices
            // where it is true; dismissed, removed, free and free-to-me titles stay hidden.
            view.setViewVisibility(View.VISIBLE)
    }
}
