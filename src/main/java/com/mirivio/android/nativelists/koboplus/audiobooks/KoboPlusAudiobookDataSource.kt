/*
 * Loads the titles of Category.NEW_KOBO_PLUS_AUDIOBOOKS for the audiobook list. loadContent
 * resolves that category's cross-revision ids and maps them to content through the content
 * provider, then emits the collection on the main thread into contentEvents. If any step fails, a
 * bare signal goes to listenError. The presenter triggers the load once and subscribes to the two
 * streams through events() and listenToError().
 */
package com.mirivio.android.nativelists.koboplus.audiobooks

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

class KoboPlusAudiobookDataSource(
    private val contentProvider: SaxLiveContentProvider,
    private val categoriesProvider: CategoriesProvider,
) : NativeListDataSource {

    private val TAG = KoboPlusAudiobookDataSource::class.java.simpleName

    /**
     * Holds the most recent collection and replays it to each new subscriber, so content loaded
     * before a subscriber attaches is not lost.
     */
    private val contentEvents: BehaviorSubject<Collection<*>> = BehaviorSubject.create()
    /**
     * Holds no value, so a failure is seen only by observers subscribed at that moment.
     */
    private val listenError: PublishSubject<Any> = PublishSubject.create()

    override fun loadContent() {
        // Both the callable and the map run on the io scheduler because of subscribeOn; only
        // onNext and onError are moved to the main thread.
        Observable.fromCallable {
            categoriesProvider.getCategoryCrossRevisionIds(
                Category.NEW_KOBO_PLUS_AUDIOBOOKS,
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
