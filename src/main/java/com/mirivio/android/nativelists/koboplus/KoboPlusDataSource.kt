/*
 * Loads one category's titles and exposes them as streams. loadContent fetches the cross-revision
 * ids of Category.NEW_KOBO_PLUS, maps them to content through the content provider, and publishes
 * the result on the main thread into contentEvents. A failure pushes a bare signal into
 * listenError instead. A presenter calls loadContent once and subscribes to events() and
 * listenToError() as often as it likes.
 */
package com.mirivio.android.nativelists.koboplus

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

class KoboPlusDataSource(
    private val contentProvider: SaxLiveContentProvider,
    private val categoriesProvider: CategoriesProvider,
) : NativeListDataSource {

    private val TAG = KoboPlusDataSource::class.java.simpleName

    /**
     * BehaviorSubject keeps the latest collection, so a subscriber that arrives after loading
     * finishes still receives it at once.
     */
    private val contentEvents: BehaviorSubject<Collection<*>> = BehaviorSubject.create()
    /**
     * PublishSubject keeps nothing, so only observers subscribed at the moment of a failure
     * receive the signal.
     */
    private val listenError: PublishSubject<Any> = PublishSubject.create()

    override fun loadContent() {
        // subscribeOn puts both the id lookup and the map below on the io scheduler; observeOn
        // switches only delivery, including errors, to the main thread.
        Observable.fromCallable {
            categoriesProvider.getCategoryCrossRevisionIds(
                Category.NEW_KOBO_PLUS,
                true
            )
        }
            .subscribeOn(Schedulers.io())
            .map { contentProvider.getContentsByCrossRevisionId(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { listenError.onNext(Any()) }
            .subscribe(
                {
                    contentEvents.onNext(it)
                },
                {
                    RxHelper.errorAction(TAG, "error while loading kobo plus books")
                }
            )
    }

    override fun events(): Observable<*> = contentEvents

    override fun listenToError(): Observable<*> = listenError
}
