/*
 * Exception type that wraps an IOException as its cause, giving callers a distinct type to catch.
 */
package com.mirivio.android.audio.player

import java.io.IOException

class EncryptedFileDataSourceException(cause: IOException) : IOException(cause)
