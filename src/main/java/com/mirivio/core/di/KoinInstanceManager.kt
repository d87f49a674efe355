/*
 * Loads library modules into the single global Koin container, starting Koin only when none
 * exists, so the host and libraries can share it.
 */
package com.mirivio.core.di

import android.content.Context

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

object KoinInstanceManager {

    fun loadModules(context: Context, libraryModules: List<Module>) {
        // startKoin throws when Koin is already started, so a running instance only gets the
        // modules added.
        if (GlobalContext.getKoinApplicationOrNull() != null) {
            loadKoinModules(libraryModules)
        } else {
            startKoin {
                // The Android context is bound only by whoever starts Koin first.
                androidContext(context)
                modules(libraryModules)
            }
        }
    }
}
