/*
 * Exposes a local content server to React Native as the module named RNContentServer. start
 * replaces any running server with one built for the given user, device, book and crypto file,
 * then resolves the promise with its localhost URL. Failures are logged and reject the promise.
 */
package com.garridex.contentserver

import android.net.Uri
import android.util.Log

import androidx.core.net.toFile

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeContentServerModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private var server: ContentServer? = null

  override fun getName(): String {
    return "RNContentServer"
  }

  @ReactMethod()
  fun stop() {
    // The reference is kept after stopping, so a later start replaces it.
    if (server != null && server!!.isAlive) {
      server!!.stop()
    }
  }

  @ReactMethod()
  fun start(
    userId: String,
    deviceId: String,
    zipFilePath: String,
    cryptoFilePath: String,
    promise: Promise
  ) {
    try {
      // Stopping first ensures at most one server started here is running at a time.
      stop()
      server = ContentServer(
        userId = userId,
        deviceId = deviceId,
        bookPath = getFilePathFrom(zipFilePath),
        cryptoFilePath = cryptoFilePath,
        context = reactContext
      );
      server!!.start();
      promise.resolve("http://localhost:${server?.listeningPort ?: 0}")
    } catch (e: Exception) {
      Log.d("RNContentServer", "error when starting server, error = $e")
      promise.reject(e);
    }
  }

  private fun getFilePathFrom(uri: String): String {
    val filePath = Uri.parse(uri);
    // Plain paths without a scheme are used unchanged.
    if (filePath.scheme == null) {
      return uri;
    }

    // toFile accepts only file URIs, so any other scheme throws here and start rejects the
    // promise.
    return filePath.toFile().absolutePath;
  }
}
