/*
 * Connects the free books data source to its fragment across the lifecycle. onActivityCreated
 * starts one load, onResume subscribes to the content and error streams, and onPause drops those
 * subscriptions. Arriving content fills the grid and ends the loading state; an error signal ends
 * the loading state and shows a no-connection snackbar.
 */
package com.mirivio.android.nativelists.freebooks

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.util.rxError

import io.reactivex.disposables.CompositeDisposable

class FreeBooksNativeListPresenter(
    private val fragment: AbstractNativeListFragment,
    private val dataSource: NativeListDataSource
) : NativeListPresenter {

    private val TAG = NativeListPresenter::class.java.simpleName
    private val subscriptions = CompositeDisposable()

    override fun onActivityCreated() {
        dataSource.loadContent()
    }

    override fun onResume() {
        subscriptions.add(dataSource.events().subscribe({
            // events() is typed Observable<*>, so each item is cast back to the Collection that
            // the data source emits.
            fragment.addContent(it as Collection<*>)
            fragment.hideLoadingState()
        }) {
            rxError(this, "Error subscribing to content")
        })

        subscriptions.add(dataSource.listenToError().subscribe {
            fragment.hideLoadingState()
            // The !! throws if the activity's layout has no grid_view_container view.
            Snackbar.make(
                fragment.requireActivity().findViewById(R.id.grid_view_container)!!,
                R.string.no_connection_to_server_message,
                Snackbar.LENGTH_LONG
            ).show()
        })
    }

    override fun onPause() {
        // clear() disposes the subscriptions but keeps the container usable, so the next onResume
        // can add new ones; after dispose() any later add would be disposed at once.
        subscriptions.clear()
    }
}
