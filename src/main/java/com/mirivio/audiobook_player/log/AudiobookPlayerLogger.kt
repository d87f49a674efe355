/*
 * Logging contract for info messages and non-fatal errors with an optional throwable.
 */
package com.mirivio.audiobook_player.log

interface AudiobookPlayerLogger {

    fun i(tag: String, message: String)

    fun nonFatal(tag: String, message: String, throwable: Throwable? = null)
}
