/*
 * Supplies Kotlin coroutine dispatchers: the shared IO dispatcher for blocking work and the Main
 * dispatcher for UI-thread work.
 */
package com.mirivio.android.di;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

public final class DispatcherModule {

    public final CoroutineContext provideDispatcherIO() {
        return Dispatchers.getIO();
    }

    public final CoroutineContext provideDispatcherMain() {
        return Dispatchers.getMain();
    }
}
