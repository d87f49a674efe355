/*
 * Serves bundled app assets for item paths under "static/", mapping a fixed set of request names
 * to asset files. Other paths pass through unchanged.
 */
package com.garridex.contentserver

import android.content.Context

import java.io.IOException

class StaticFilePlugin(private val context: Context) : IServerPlugin {
  private val PREFIX = "static/"
  private val dictionary: HashMap<String, String> = hashMapOf(
    "urDebug.js" to "reading-engine-rx-adapter.dev.js",
    "urProduction.js" to "reading-engine-rx-adapter.prod.js",
    "jqueryDebug.js" to "js/jquery.js",
    "jqueryProduction.js" to "js/jquery-1.4.2.min.js",
  )

  override fun isKoboLogic(itemPath: String): Boolean {
    return itemPath.startsWith(PREFIX)
  }

  @Throws(IOException::class)
  override fun serve(itemPath: String, input: ByteArray, drmRawKey: String): ByteArray {
    if (!this.isKoboLogic(itemPath)) {
      return input
    }

    // For example, "static/urDebug.js" gives "urDebug.js", which opens the asset
    // "reading-engine-rx-adapter.dev.js".
    val fileName = itemPath.drop(PREFIX.length)
    val inputStream = context.assets.open(dictionary[fileName] ?: "")
    // The asset content replaces the input entirely, and use closes the stream.
    return inputStream.use { it.readBytes() }
  }
}
