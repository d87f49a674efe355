/*
 * Wishlist screen: injects its members through a subcomponent built for the WISHLIST list type
 * before the base fragment sets up, and supplies the title, analytics screen name and origin. It
 * also builds an empty-state view with an image, title, tip and button, and registers it with the
 * grid view. The button forwards clicks to the presenter's onEmptyStateButtonPress.
 */
package com.mirivio.android.nativelists.wishlist

import android.os.Bundle
import android.view.View

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.library.CurrentReadsEmptyStateView
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.di.NativeListModule
import com.mirivio.android.nativelists.di.NativeListTypes

class WishlistNativeListFragment: AbstractNativeListFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Application.getAppComponent()
            .nativeListSubcomponentBuilder()
            .nativeListModule(NativeListModule(this, NativeListTypes.WISHLIST))
            .build()
            .injectMembers(this)
        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitle(): String {
        return Application.getContext().getString(R.string.wishlist_native_list_title)
    }

    /**
     * Each call returns a new listener, and the presenter is read when the click happens, not when
     * the listener is made.
     */
    fun getEmptyStateButtonAction() = View.OnClickListener { mPresenter.onEmptyStateButtonPress() }

    override fun setupEmptyState() {
        // Skips setup when an empty state is already set or when there is no view yet, which lets
        // requireView() below succeed.
        if (emptyState == null && view != null) {
            emptyState = requireView().findViewById(R.id.library_shelf_empty_state)
            CurrentReadsEmptyStateView(emptyState)
                .setEmptyStateImage(R.drawable.ic_wishlist_empty_state_icon)
                .setTitleText(R.string.wishlist_empty_state_google_tax_title)
                .setTipText(getString(R.string.wishlist_empty_state_google_tax_tip_text, getString(R.string.noshop_partner_link_description)))
                .setEmptyButton(R.string.recommended_google_tax_cta, getEmptyStateButtonAction())
            gridView.setEmptyStateView(emptyState)
        }
    }

    override fun getScreenName(): AnalyticsPageView {
        return AnalyticsPageView.WISHLIST
    }

    override fun getOrigin(): Origin {
        return Origin.WISHLIST
    }
}
