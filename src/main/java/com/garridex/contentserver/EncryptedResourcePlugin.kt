/*
 * Decrypts an item with Crypto when its key string is non-empty, using the user and device IDs
 * given at construction. Otherwise it hands the input back untouched.
 */
package com.garridex.contentserver

import android.text.TextUtils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * DRM plugin - decrypts the item/resource when it is encrypted with DRM, otherwise passes it through
 */
class EncryptedResourcePlugin(
    private val crypto: Crypto,
    private val userId: String,
    private val deviceId: String
    ) : IServerPlugin  {
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun serve(itemPath: String, input: ByteArray, drmRawKey: String): ByteArray {
        // TextUtils.isEmpty treats null and "" alike. In that case the same input array is
        // returned, not a copy.
        return if (TextUtils.isEmpty(drmRawKey))
        {
            input
        }
        else
        {
            crypto.decrypt(input, userId, deviceId, drmRawKey)
        }
    }

    override fun isKoboLogic(itemPath: String): Boolean {
        return false
    }
}
