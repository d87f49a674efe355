/*
 * Shares the selected main navigation tab through a BehaviorSubject that starts at HOME, replays
 * the latest value to each new subscriber and then pushes every update.
 */
package com.mirivio.android.util

import com.mirivio.android.screens.nav.MainNavType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class GlobalNavBarStateEmitter {
    private val events: Subject<MainNavType> = BehaviorSubject.createDefault(MainNavType.HOME)
    fun update(mainNavType: MainNavType) {
        events.onNext(mainNavType)
    }

    fun listenToUpdates(): Observable<MainNavType> {
        return events
    }
}
