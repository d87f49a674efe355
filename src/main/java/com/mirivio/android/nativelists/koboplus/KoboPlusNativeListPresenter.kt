/*
 * A presenter that ties a NativeListDataSource to its fragment across the lifecycle.
 * onActivityCreated starts a single load. onResume subscribes to the content and error streams and
 * collects both disposables in one CompositeDisposable. onPause clears that composite, so the
 * fragment gets updates only while it is resumed.
 */
package com.mirivio.android.nativelists.koboplus

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.util.rxError
import io.reactivex.disposables.CompositeDisposable

class KoboPlusNativeListPresenter(
    private val fragment: AbstractNativeListFragment,
    private val dataSource: NativeListDataSource
) : NativeListPresenter {

    private val TAG = NativeListPresenter::class.java.simpleName

    private val subscriptions = CompositeDisposable()

    override fun onActivityCreated() {
        dataSource.loadContent()
    }

    override fun onResume() {
        // With a replaying source such as a BehaviorSubject, every resume delivers the last loaded
        // collection to addContent again.
        subscriptions.add(
            dataSource.events()
                .subscribe(
                    {
                        @Suppress("UNCHECKED_CAST")
                        fragment.addContent(it as Collection<Nothing>)
                        fragment.hideLoadingState()
                    },
                    {
                        rxError("Error subscribing to content")
                    })
        )
        subscriptions.add(
            dataSource.listenToError().subscribe {
                fragment.hideLoadingState()
                // The !! throws if the activity has no view with id grid_view_container.
                Snackbar.make(
                    fragment.requireActivity().findViewById(R.id.grid_view_container)!!,
                    R.string.no_connection_to_server_message,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        )
    }

    /**
     * clear disposes the current subscriptions but, unlike dispose, leaves the composite usable
     * for the next onResume.
     */
    override fun onPause() {
        subscriptions.clear()
    }
}
