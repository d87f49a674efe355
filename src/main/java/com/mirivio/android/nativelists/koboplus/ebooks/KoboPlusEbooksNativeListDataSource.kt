/*
 * Loads the books of one store category for a native list. On an io thread it fetches the
 * category's cross-revision ids and maps them to contents, then delivers the result on the main
 * thread through events(). A failure goes to listenToError() and is logged. The presenter calls
 * loadContent() before it subscribes in onResume.
 */
package com.mirivio.android.nativelists.koboplus.ebooks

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

class KoboPlusEbooksNativeListDataSource(
    private val contentProvider: SaxLiveContentProvider,
    private val categoriesProvider: CategoriesProvider
) : NativeListDataSource {
    private val TAG = KoboPlusEbooksNativeListDataSource::class.java.simpleName
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so contents loaded before
     * the presenter subscribes in onResume still reach it.
     */
    private val contentEvents = BehaviorSubject.create<Any>()
    private val listenError = PublishSubject.create<Any>()

    override fun loadContent() {
        Observable
            .fromCallable {
                categoriesProvider.getCategoryCrossRevisionIds(Category.NEW_KOBO_PLUS_EBOOKS, true)
            }
            .subscribeOn(Schedulers.io())
            .map(contentProvider::getContentsByCrossRevisionId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { listenError.onNext(Any()) }
            .subscribe(contentEvents::onNext) { RxHelper.errorAction(TAG, "error while loading kobo plus books") }
    }

    override fun events(): Observable<*> = contentEvents
    override fun listenToError(): Observable<*> = listenError
}
