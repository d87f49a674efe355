/*
 * Passes app events from any sender to the current subscribers through one PublishSubject, so late
 * subscribers miss earlier events.
 */
package com.mirivio.android.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AppEventsEmitter {
    private val events: PublishSubject<AppEvent> = PublishSubject.create()
    fun dispatchEvent(event:AppEvent) {
        events.onNext(event)
    }

    fun listenToEvents(): Observable<AppEvent> {
        return events
    }
}
