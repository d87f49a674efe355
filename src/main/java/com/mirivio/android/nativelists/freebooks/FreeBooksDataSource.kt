/*
 * Loads the free ebooks list in the background and publishes it to listeners. Category cross
 * revision ids are fetched and resolved to contents on the io scheduler, then delivered on the
 * main thread. Failures are reported on a separate error stream.
 */
package com.mirivio.android.nativelists.freebooks

import com.mirivio.android.nativelists.NativeListDataSource
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.storecategories.CategoriesProvider
import com.mirivio.android.providers.storecategories.Category
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class FreeBooksDataSource(
    private val contentProvider: SaxLiveContentProvider,
    private val categoriesProvider: CategoriesProvider
) : NativeListDataSource {

    private val TAG = FreeBooksDataSource::class.java.simpleName
    /**
     * A BehaviorSubject replays the last list to a new subscriber, so a presenter that subscribes
     * after the load has finished still gets it.
     */
    private val contentEvents = BehaviorSubject.create<Collection<*>>()
    /**
     * A PublishSubject replays nothing, so only listeners subscribed when the failure happens are
     * signalled.
     */
    private val listenError = PublishSubject.create<Any>()

    override fun loadContent() {
        // Each call starts a new load and pushes a fresh collection into contentEvents.
        Observable.fromCallable { categoriesProvider.getCategoryCrossRevisionIds(Category.FREE_EBOOKS, true) }
            .subscribeOn(Schedulers.io())
            .map { contentProvider.getContentsByCrossRevisionId(it) }
            .observeOn(AndroidSchedulers.mainThread())
            // Signal error listeners before the failure reaches the subscriber
            .doOnError { listenError.onNext(Any()) }
            .subscribe(
                { contentEvents.onNext(it) },
                { RxHelper.errorAction(TAG, "error while loading free books") }
            )
    }

    override fun events(): Observable<*> = contentEvents

    override fun listenToError(): Observable<*> = listenError
}
