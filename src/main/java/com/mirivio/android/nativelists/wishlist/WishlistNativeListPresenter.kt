/*
 * Drives the wishlist screen. onActivityCreated starts the first load and records the page view in
 * both analytics trackers. onResume subscribes to content, errors and list changes, and onPause
 * drops those subscriptions. A list-change event starts a new load and shows the loading state,
 * and the next content or error event hides it again.
 */
package com.mirivio.android.nativelists.wishlist

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.util.rxError

import io.reactivex.disposables.CompositeDisposable

class WishlistNativeListPresenter(
    private val fragment: AbstractNativeListFragment,
    private val navigation: Navigation,
    private val dataSource: NativeListDataSource,
) : NativeListPresenter {
    private val TAG = NativeListPresenter::class.java.simpleName
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun onActivityCreated() {
        dataSource.loadContent()
        fragment.apply {
            mAnalytics.trackPageView(screenName)
            mGA4Analytics.trackPageView(screenName)
        }
    }

    override fun onEmptyStateButtonPress() {
        // Without an attached activity the press does nothing.
        fragment.activity?.let { navigation.goToRecommendations(it) }
    }

    override fun onResume() {
        subscriptions.add(dataSource.events().subscribe({
            fragment.addContent(it as Collection<*>)
            fragment.hideLoadingState()
        }, { rxError("Error subscribing to content") })
        )

        subscriptions.add(dataSource.listenToError().subscribe {
            fragment.hideLoadingState()
            Snackbar.make(fragment.requireActivity().findViewById(R.id.grid_view_container)!!,
                R.string.no_connection_to_server_message, Snackbar.LENGTH_LONG).show()
        })

        // A reload result reaches the list only while the content subscription above is active.
        subscriptions.add(fragment.listenToListChanges().subscribe({
            dataSource.loadContent()
            fragment.showLoadingState()
        }, { rxError("Error reloading content") }))
    }

    override fun onPause() {
        // Clearing here also stops list changes from triggering loads while the screen is paused.
        subscriptions.clear()
    }
}
