/*
 * Extension helpers that start coroutines in an activity's lifecycleScope, either once or
 * restarted on every start.
 */
package com.mirivio.android.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Runs this side-effect when the component activity is at least started
 * and ensured to be cancelled when the activity is stopped.
 */
fun ComponentActivity.launchWhenStarted(block: suspend () -> Unit) {
    lifecycleScope.launch {
        // repeatOnLifecycle cancels block on each stop and relaunches it on each later start, so
        // block may run many times.
        this@launchWhenStarted.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            block()
        }
    }
}

fun ComponentActivity.launch(block: suspend () -> Unit) {
    lifecycleScope.launch {
        block()
    }
}
