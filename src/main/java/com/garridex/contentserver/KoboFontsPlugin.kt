/*
 * Serves bundled font files from the app's assets for paths under "kobofonts/", ignoring the
 * incoming bytes. Other paths pass through.
 */
package com.garridex.contentserver

import android.content.Context

import java.io.IOException

/**
 * Used to access the bundled default fonts
 */
class KoboFontsPlugin(private val context: Context) : IServerPlugin  {
    private val KOBOFONTS = "kobofonts/"

    override fun isKoboLogic(itemPath: String): Boolean {
        return itemPath.startsWith(KOBOFONTS)
    }

    @Throws(IOException::class)
    override fun serve(itemPath: String, input: ByteArray, drmRawKey: String): ByteArray? {
        if (!isKoboLogic(itemPath)) return input

        // "kobofonts/Serif.ttf" becomes the asset name "Serif.ttf". A missing asset throws an
        // IOException.
        val fontName = itemPath.drop(KOBOFONTS.length)
        return context.assets.open(fontName).use { it.readBytes() }
    }
}
