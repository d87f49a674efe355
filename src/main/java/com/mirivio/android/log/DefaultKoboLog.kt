/*
 * Logs through Crashlytics breadcrumbs, prefixing each message with a level letter and the tag, as
 * in "E/tag: msg". It mirrors messages to logcat only while isDebug is true, except debug output,
 * which always reaches logcat.
 */
package com.mirivio.android.log

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DefaultKoboLog : KoboLog {
    private var isDebug = false

    private val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun error(tag: String, msg: String) {
        if (isDebug) {
            Log.e(tag, msg)
        }
        firebaseCrashlytics.log("E/$tag: $msg")
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
        firebaseCrashlytics.log("D/$tag: $msg")
    }

    override fun warning(tag: String, msg: String) {
        if (isDebug) {
            Log.w(tag, msg)
        }
        firebaseCrashlytics.log("W/$tag: $msg")
    }

    override fun verbose(tag: String, msg: String) {
        if (isDebug) {
            Log.v(tag, msg)
        }
        firebaseCrashlytics.log("V/$tag: $msg")
    }

    override fun info(tag: String, msg: String) {
        if (isDebug) {
            Log.i(tag, msg)
        }
        firebaseCrashlytics.log("I/$tag: $msg")
    }

    /**
     * A null throwable is dropped without logging anything.
     */
    override fun nonFatalException(e: Throwable?) {
        if (e == null) {
            return
        }
        if (isDebug) {
            e.printStackTrace()
        }
        firebaseCrashlytics.recordException(e)
    }

    /**
     * The message is logged first so that it sits in the breadcrumb log of the report created for
     * the new, empty Exception.
     */
    override fun nonFatalException(message: String) {
        firebaseCrashlytics.log(message)
        firebaseCrashlytics.recordException(Exception())
    }

    private companion object
}
