package com.mirivio.android.screens.home

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import com.mirivio.android.Application
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.shopify.url.ShopifyURL
import com.mirivio.android.util.DeviceUtil
import javax.inject.Inject

class EPDShopifyView(private val view: ComposeView, private val activity : FragmentActivity
) {
    @Inject
    lateinit var navigation: Navigation
    @Inject
    lateinit var ga4Analytics: GA4Analytics
    @Inject
    lateinit var shopifyURL: ShopifyURL
    @Inject
    lateinit var deviceUtil: DeviceUtil


    init {
        // Injection has to run first; the lateinit fields throw if they are read before it.
        Application.getAppComponent().inject(this)
        // Owners go on the decor view before any content is set, since a ComposeView looks them up
        // from its ancestors when it composes.
        setViewTreeOwners()
    }

    fun show() {
            setContent()
    }

    /**
     * The layout choice reads the device state only when content is set, so after rotation this
     * call is what switches between the tablet and phone layouts.
     */
    fun reloadViewOnConfigurationChange() {
        setContent()
    }

    private fun setContent() {
        view.setContent {
            if (deviceUtil.isTabletDevice() && deviceUtil.isLandscape())
                EPDViewForTabletLandscape(
                    onCollectionClick = ::navigateToReaderWebPage,
                    onLearnMoreClick = ::navigateToInformationPage
                )
            else EPDViewForPhone(
                onCollectionClick = ::navigateToReaderWebPage,
                onLearnMoreClick = ::navigateToInformationPage
            )
        }
    }

    // Registers the activity as the view tree owners on the decor view so the ComposeView can find them
    private fun setViewTreeOwners() {
        // With no window, no owners are registered.
        val decorView = activity.window?.decorView
        decorView?.let { ViewTreeLifecycleOwner.set(it, activity as? LifecycleOwner) }
        decorView?.let { ViewTreeViewModelStoreOwner.set(it, activity as? ViewModelStoreOwner) }
        decorView?.let { ViewTreeSavedStateRegistryOwner.set(it, activity as? SavedStateRegistryOwner) }
    }

    internal fun navigateToReaderWebPage() {
        navigation.goToWebPage(activity, shopifyURL.getEReadersCollection())
        ga4Analytics.trackEPDShopifyReaderEvent()
    }

    internal fun navigateToInformationPage() {
        navigation.goToWebPage(activity, shopifyURL.getEReadersInformation())
        ga4Analytics.trackEPDWhyReadingEvent()
    }
}
