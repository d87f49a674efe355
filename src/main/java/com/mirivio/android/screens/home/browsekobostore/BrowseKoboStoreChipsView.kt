/*
 * Shows the home screen's store shortcut chips and connects them to navigation and analytics.
 * start binds the given layout, reveals its container, gets a view model scoped to the fragment,
 * starts it, then attaches observers and click listeners. stop only stops the view model, so it
 * must follow a start or the lateinit field throws. Observed LiveData drives chip visibility, the
 * audiobook credit text and which page the Kobo Plus chip opens. Each click first asks navigation
 * to open a page and then sends tracking events through the view model.
 */
package com.mirivio.android.screens.home.browsekobostore

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.databinding.NewHomeKoboBrowseStoreLayoutBinding
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.api.onestore.enums.ProductType
import com.mirivio.android.screens.KoboActivity

class BrowseKoboStoreChipsView(
    private val activity: KoboActivity,
    private val layout: View,
    private val viewModelFactory: BrowseKoboStoreViewModelFactory,
    private val navigation: Navigation,
    private val fragment: Fragment,
) {
    private lateinit var viewModel: BrowseKoboStoreViewModel
    private lateinit var layoutBinding : NewHomeKoboBrowseStoreLayoutBinding
    /**
     * Compared by identity, so a repeated start on the same fragment view registers no duplicate
     * observers.
     */
    private var observersOwner: LifecycleOwner? = null

    fun start() {
        // The binding must exist before the observers are added, since every observer writes to
        // it.
        layoutBinding = NewHomeKoboBrowseStoreLayoutBinding.bind(layout)
        // The non-null assertion makes start throw if the layout lacks this container.
        layout.findViewById<LinearLayout>(R.id.browse_kobo_store_container)!!.visibility = View.VISIBLE
        // Scoped to the fragment, so repeated starts get the same view model instance until the
        // fragment is destroyed.
        viewModel = ViewModelProvider(fragment, viewModelFactory)[BrowseKoboStoreViewModel::class.java]
        viewModel.start()
        setLiveDataObservers()
        setClickActions()
    }

    fun stop() {
        viewModel.stop()
    }

    private fun setLiveDataObservers() {
        // Observers use the fragment's view lifecycle as owner, so updates stop when the fragment
        // view is destroyed. They are added once per view; later starts keep them.
        val owner = fragment.viewLifecycleOwner
        if (owner === observersOwner) return
        observersOwner = owner
        viewModel.koboPlusVisibility.observe(owner){
            layoutBinding.storeKoboplus.visibility = it
        }
        viewModel.audioCreditsContainerVisibility.observe(owner) {
            layoutBinding.audiobookCreditContainer.visibility = it
        }
        viewModel.audioCreditBalance.observe(owner) {
            // The balance both selects the plural form and fills in the count, so in English a
            // balance of 1 uses the singular wording and 3 the plural.
            layoutBinding.storeAudiobookCredit.text =
                activity.resources.getQuantityString(R.plurals.audiobooks_banner_text, it, it)
        }
        viewModel.moreCreditsVisibility.observe(owner) {
            layoutBinding.storeGetMoreCredit.visibility = it
        }
        viewModel.audioCreditTextVisibilty.observe(owner) {
            layoutBinding.storeAudiobookCreditText.visibility = it
        }
        viewModel.koboPlusNavTarget.observe(owner) {
            setupKoboPlusOnClick(it)
        }
    }

    private fun setupKoboPlusOnClick(target: BrowseKoboStoreNavTarget) {
        when (target) {
            // setOnClickListener replaces the previous listener, so only the latest target's
            // action fires; the else branch keeps whatever listener was set before, or none on the
            // first emission.
            BrowseKoboStoreNavTarget.KOBO_PLUS_DISCOVERY -> layoutBinding.storeKoboplus.setOnClickListener {
                goToKoboPlusDiscovery()
            }
            BrowseKoboStoreNavTarget.KOBO_PLUS_LANDING -> layoutBinding.storeKoboplus.setOnClickListener {
              goToWebStoreDealsPage()
            }
            else -> {}
        }
    }

    private fun goToKoboPlusDiscovery() {
        navigation.goToKoboPlusDiscovery(
            activity,
            Origin.HOME,
            AnalyticsPageView.SUBSCRIPTIONS_LANDING_PAGE.url
        )
        viewModel.trackKoboPlusDiscoveryEvent()
        viewModel.trackEcommerceEvent(Origin.HOME_KOBO_PLUS)
    }

    private fun goToWebStoreDealsPage() {
        val deals_string = activity.getString(R.string.purchase_event)
        navigation.launchWebStoreDealsPage(activity, 33, deals_string, null)
        viewModel.trackKoboPlusWebViewEvent()
        viewModel.trackEcommerceEvent(Origin.HOME_KOBO_PLUS)
    }

    private fun setClickActions() {
        // The ebook and audiobook chips differ only in product type and ecommerce origin, and both
        // also send the generic store event.
        layoutBinding.storeEbooks.setOnClickListener {
            navigation.goToWebStoreCategory(activity, ProductType.books)
            viewModel.trackStoreEvent()
            viewModel.trackEcommerceEvent(Origin.HOME_EBOOKS)
        }
        layoutBinding.storeAudiobooks.setOnClickListener {
            navigation.goToWebStoreCategory(activity, ProductType.audiobooks)
            viewModel.trackStoreEvent()
            viewModel.trackEcommerceEvent(Origin.HOME_AUDIOBOOKS)
        }
        layoutBinding.storeGetMoreCredit.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("WebStorePage", 18)
            navigation.launchWebStoreSlideOut(activity, bundle)
            // Unlike the other chips, this one sends no ecommerce event.
            viewModel.trackGetMoreCreditEvent()
        }
    }
}
