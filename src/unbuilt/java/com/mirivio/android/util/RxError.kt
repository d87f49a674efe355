package com.mirivio.android.util

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * An error handler for subscribe(...) that logs the error with the message, tagged with the
 * source's class name.
 */
fun rxError(source: Any, message: String): Consumer<Throwable> =
    Consumer { error -> Log.e(source.javaClass.simpleName, message, error) }

/** As rxError(this, message). */
@JvmName("rxErrorOfReceiver")
fun Any.rxError(message: String): Consumer<Throwable> = rxError(this, message)
