package com.mirivio.android.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * A class that allows Login events to be tracked
 */
@Singleton
class LoginStatusEmitter @Inject constructor() {
    /**
     * A PublishSubject replays nothing: subscribers only see logins emitted after they subscribe.
     */
    private val events: PublishSubject<Any> = PublishSubject.create<Any>()

    fun onLogin() {
        events.onNext(Any())
    }

    fun listenToEvents(): Observable<Any> {
        return events
    }
}
