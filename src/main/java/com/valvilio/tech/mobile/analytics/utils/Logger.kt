package com.valvilio.tech.mobile.analytics.utils

import android.util.Log

/**
 * Logs under a tag. Debug messages are written only while debug is set; warnings and errors always.
 * Messages are format strings filled with the arguments that follow.
 */
open class Logger(private val tag: String) {
    private var debug = false
    // The lowest android.util.Log priority that debug output still writes; ERROR silences debug().
    private var debugLevel = Log.DEBUG

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setDebugLevel(level: Int) {
        debugLevel = level
    }

    fun debug(message: String?, vararg args: Any?) {
        if (debug && debugLevel <= Log.DEBUG) Log.d(tag, format(message, args))
    }

    fun debug(t: Throwable?, message: String?, vararg args: Any?) {
        if (debug && debugLevel <= Log.DEBUG) Log.d(tag, format(message, args), t)
    }

    fun warn(message: String?, vararg args: Any?) {
        Log.w(tag, format(message, args))
    }

    fun warn(t: Throwable?, message: String?, vararg args: Any?) {
        Log.w(tag, format(message, args), t)
    }

    fun error(message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    fun error(t: Throwable?, message: String?, vararg args: Any?) {
        Log.e(tag, format(message, args), t)
    }

    private fun format(message: String?, args: Array<out Any?>): String {
        if (message == null) return ""
        if (args.isEmpty()) return message
        return try {
            String.format(message, *args)
        } catch (e: java.util.IllegalFormatException) {
            message + " " + args.joinToString()
        }
    }
}
