/*
 * Registers the Main, IO and Default coroutine dispatchers as Koin singletons, each under its own
 * named qualifier.
 */
package com.mirivio.audiobook_player.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Injection sites must request one of these qualifiers to get the matching dispatcher.
 */
val MainDispatcher = named("MainDispatcher")
val IoDispatcher = named("IoDispatcher")
val DefaultDispatcher = named("DefaultDispatcher")
val coroutineDispatchersModule = module {
    single<CoroutineDispatcher>(qualifier = MainDispatcher) {
        Dispatchers.Main
    }
    single<CoroutineDispatcher>(qualifier = IoDispatcher) {
        Dispatchers.IO
    }
    single<CoroutineDispatcher>(qualifier = DefaultDispatcher) {
        Dispatchers.Default
    }
}
