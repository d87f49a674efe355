/*
 * A presenter that drives the audiobook list fragment from a NativeListDataSource.
 * onActivityCreated asks the source to load once. onResume opens subscriptions to the content and
 * error streams and keeps them in one CompositeDisposable. onPause clears that composite, so
 * content and error handling reach the fragment only between resume and pause.
 */
package com.mirivio.android.nativelists.koboplus.audiobooks

import com.google.android.material.snackbar.Snackbar
import com.mirivio.android.R
import com.mirivio.android.nativelists.AbstractNativeListFragment
import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.nativelists.NativeListPresenter
import com.mirivio.android.util.rxError
import io.reactivex.disposables.CompositeDisposable

class KoboPlusAudiobookNativeListPresenter(
    private val fragment: AbstractNativeListFragment,
    private val dataSource: NativeListDataSource
) : NativeListPresenter {

    private val TAG = KoboPlusAudiobookNativeListPresenter::class.java.simpleName

    private val subscriptions = CompositeDisposable()

    override fun onActivityCreated() {
        dataSource.loadContent()
    }

    override fun onResume() {
        // Each onResume subscribes anew, and a replaying source such as a BehaviorSubject hands
        // the latest collection to addContent every time.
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
                // The Snackbar is anchored to grid_view_container, and the !! throws if the
                // activity lacks that view.
                Snackbar.make(
                    fragment.requireActivity().findViewById(R.id.grid_view_container)!!,
                    R.string.no_connection_to_server_message,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        )
    }

    override fun onPause() {
        // clear drops the current subscriptions but keeps the composite open for the adds in the
        // next onResume.
        subscriptions.clear()
    }
}
