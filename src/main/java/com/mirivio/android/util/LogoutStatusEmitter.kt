package com.mirivio.android.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A class that allows Logout events to be tracked
 */
@Singleton
class LogoutStatusEmitter @Inject constructor() {
    /**
     * A PublishSubject replays nothing: subscribers only see logouts emitted after they subscribe.
     */
    private val events: PublishSubject<Any> = PublishSubject.create<Any>()

    fun onLogOut() {
        events.onNext(Any())
    }

    fun listenToEvents(): Observable<Any> {
        return events
    }
}
