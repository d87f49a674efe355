/*
 * Shows a dismissible home-screen banner in a ComposeView whenever a use case says it should
 * appear. Construction injects dependencies and attaches the activity's lifecycle, view model
 * store and saved state owners to the window's decor view before any content is set. show and
 * reloadViewOnConfigurationChange both run the same check on a lazily built scope. A positive
 * check records the banner as shown and sets Compose content whose two callbacks either open a web
 * page or hide and dismiss the banner, each logging an analytics event.
 */
package com.mirivio.android.screens.home.banner.ui

import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.mirivio.android.Application
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.screens.home.banner.domain.DismissBannerUseCase
import com.mirivio.android.screens.home.banner.domain.ShouldDisplayBannerUseCase
import com.mirivio.android.screens.home.banner.domain.ShownBannerUseCase
import com.mirivio.android.shopify.url.ShopifyURL
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BannerView(private val view: ComposeView, private val activity: FragmentActivity) {

    /**
     * Lazy because mainDispatcher is only injected in init; an eager initializer here would read
     * the lateinit field first and throw.
     */
    private val job by lazy { CoroutineScope(mainDispatcher) }

    init {
        // Must run before anything reads the lateinit fields declared below.
        Application.getAppComponent().inject(this)
        setViewTreeOwners()
    }

    @Inject
    lateinit var shouldDisplayBannerUseCase: ShouldDisplayBannerUseCase

    @Inject
    lateinit var dismissBannerUseCase: DismissBannerUseCase

    @Inject
    lateinit var shownBannerUseCase: ShownBannerUseCase

    @Inject
    lateinit var shopifyURL: ShopifyURL

    @Inject
    lateinit var ga4Analytics: GA4Analytics

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var mainDispatcher: CoroutineContext

    fun show() {
        job.launch {
            val shouldDisplay = shouldDisplayBannerUseCase()
            // A false result hides the view, so a previously shown banner disappears on a later
            // check.
            view.isVisible = shouldDisplay
            if (shouldDisplay) {
                setContent()
            }
        }
    }

    fun reloadViewOnConfigurationChange() {
        job.launch {
            val shouldDisplay = shouldDisplayBannerUseCase()
            view.isVisible = shouldDisplay
            if (shouldDisplay) {
                setContent()
            }
        }
    }

    private fun setContent() {
        // Runs on every positive check, including the configuration reload path.
        shownBannerUseCase()
        view.setContent {
            Banner(
                onLearnMoreClick = ::onLearnMoreClick,
                onDismissClick = ::dismissBanner
            )
        }
    }

    private fun onLearnMoreClick() {
        navigation.goToWebPage(activity, shopifyURL.eReadersCollection)
        ga4Analytics.trackHomeBannerLearnMoreEvent()
    }

    private fun dismissBanner() {
        // Hides the view at once, before the dismissal is recorded and tracked.
        view.isGone = true
        dismissBannerUseCase()
        ga4Analytics.trackHomeBannerDismissEvent()
    }

    // Compose looks up the lifecycle, view model store and saved state owners on the window's decor view.
    private fun setViewTreeOwners() {
        // With no window there is no decor view, and all three owner assignments are skipped.
        val decorView = activity.window?.decorView
        if (decorView != null) {
            decorView.setViewTreeLifecycleOwner(activity as? LifecycleOwner)
        }
        if (decorView != null) {
            decorView.setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
        }
        if (decorView != null) {
            decorView.setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
        }
    }
}
