/*
 * Records whether the app is in the foreground by flipping a volatile flag on lifecycle start and
 * stop, so any thread can read it.
 */
package com.mirivio.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object AppVisibilityTracker : DefaultLifecycleObserver {
    @Volatile
    private var _isInForeground: Boolean = false
    val isInForeground: Boolean
        get() = _isInForeground

    override fun onStart(owner: LifecycleOwner) {
        _isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        _isInForeground = false
    }
}
