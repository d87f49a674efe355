/*
 * Thin wrappers over android.util.Log. The overloads that take a source derive the tag from that
 * object, and the others use DEFAULT_TAG.
 */
package com.mirivio.android.util

import android.util.Log

// Log lines tagged with the simple class name of the object that writes them.

private const val DEFAULT_TAG = "Kobo"

/**
 * getSimpleName is empty for anonymous classes, so an object expression falls back to DEFAULT_TAG,
 * while a ShelfState source gives the tag "ShelfState".
 */
private fun tagOf(source: Any): String = source.javaClass.simpleName.ifEmpty { DEFAULT_TAG }

fun loge(source: Any, message: String, throwable: Throwable? = null) {
    Log.e(tagOf(source), message, throwable)
}

fun loge(message: String, throwable: Throwable? = null) {
    Log.e(DEFAULT_TAG, message, throwable)
}

fun logw(source: Any, message: String, throwable: Throwable? = null) {
    Log.w(tagOf(source), message, throwable)
}

fun logi(source: Any, message: String, throwable: Throwable? = null) {
    Log.i(tagOf(source), message, throwable)
}

fun logd(source: Any, message: String, throwable: Throwable? = null) {
    Log.d(tagOf(source), message, throwable)
}

fun logd(message: String, throwable: Throwable? = null) {
    Log.d(DEFAULT_TAG, message, throwable)
}
