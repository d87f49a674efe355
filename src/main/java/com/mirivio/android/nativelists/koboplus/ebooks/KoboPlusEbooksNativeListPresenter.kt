/*
 * Connects a native list fragment to its data source. Loading starts once in onActivityCreated,
 * while the subscriptions to content and error events exist only between onResume and onPause. A
 * content event fills the list and hides the loading state; an error event hides it and shows a
 * long Snackbar.
 */
package com.mirivio.android.nativelists.koboplus.ebooks

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.util.rxError

import io.reactivex.disposables.CompositeDisposable

class KoboPlusEbooksNativeListPresenter(
    private val fragment: AbstractNativeListFragment,
    private val dataSource: NativeListDataSource
) : NativeListPresenter {
    private val TAG = KoboPlusEbooksNativeListPresenter::class.java.simpleName
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun onEmptyStateButtonPress() {
        super.onEmptyStateButtonPress()
    }

    override fun onActivityCreated() {
        dataSource.loadContent()
    }

    override fun onResume() {
        subscriptions.add(dataSource.events().subscribe({
            // The emitted value is cast to a collection, and a value of any other type makes the
            // cast throw.
            fragment.addContent(it as Collection<*>)
            fragment.hideLoadingState()
        }, { rxError("Error subscribing to content") })
        )

        subscriptions.add(dataSource.listenToError().subscribe {
            fragment.hideLoadingState()
            Snackbar.make(fragment.requireActivity().findViewById(R.id.grid_view_container)!!,
                R.string.no_connection_to_server_message, Snackbar.LENGTH_LONG).show()
        })
    }

    override fun onPause() {
        // clear() disposes every subscription but leaves the container usable, so the next
        // onResume can add new ones.
        subscriptions.clear()
    }
}
