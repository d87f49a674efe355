/*
 * Chains several content plugins into one IServerPlugin for serving book items. getSourceData
 * decides where raw bytes come from. If any plugin claims the path, it returns empty bytes;
 * otherwise it reads the file from the book. serve then passes those bytes through every plugin in
 * list order, each one receiving the previous one's output.
 */
package com.garridex.contentserver

import android.content.Context

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class PluginIterator(
  context: Context,
  userId: String,
  deviceId: String,
  obfuscatedFontUtil: ObfuscatedFontUtil,
  private val fileHelper: FileProvider,
) : IServerPlugin {
  private val crypto = Crypto()

  private val obfuscatedFontPlugin = ObfuscatedFontPlugin(obfuscatedFontUtil, crypto)
  private val encryptedResouresPlugin = EncryptedResourcePlugin(crypto, userId, deviceId)
  private val koboFontsPlugin = KoboFontsPlugin(context)
  private val lockedChapterPlugin = LockedChapterPlugin()
  private val staticFilesPlugin = StaticFilePlugin(context)

  /**
   * Order matters because serve feeds each plugin the previous plugin's result, with the
   * static-file plugin running first.
   */
  private val plugins = arrayListOf(
    staticFilesPlugin,
    lockedChapterPlugin,
    koboFontsPlugin,
    encryptedResouresPlugin,
    obfuscatedFontPlugin,
  )

  override fun isKoboLogic(itemPath: String): Boolean {
    // This iterator never claims a path itself, so only the listed plugins decide.
    return false;
  }

  @Throws(Exception::class)
  fun getSourceData(bookPath: String, itemPath: String): ByteArray {
    val fileExist = fileHelper.doesFileExist(itemPath, bookPath)

    val isKoboLogic = plugins.any {
      it.isKoboLogic(itemPath)
    }

    if (isKoboLogic) {
      // A claimed path gets empty input because the claiming plugin is expected to produce its
      // content in serve.
      return "".toByteArray()
    }

    if (fileExist) {
      return fileHelper.getFileWithinBook(itemPath, bookPath)
    }

    // This is reached only when no plugin claims the path and the archive has no such entry.
    throw Exception("could not get the right source: zip = $bookPath, item = $itemPath");
  }

  @Throws(
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
  )
  override fun serve(itemPath: String, input: ByteArray, drmRawKey: String): ByteArray {
    var result = input;
    for (plugin in plugins) {
      // A null from any plugin throws here and stops the chain.
      result = plugin.serve(itemPath, result, drmRawKey)!!
    }
    return result;
  }
}
