package com.garridex.contentserver

import java.security.NoSuchAlgorithmException

import kotlin.experimental.xor

/**
 * Used to de-obfuscate obfuscated fonts in the book
 */
class ObfuscatedFontPlugin(private val obfuscatedFontUtil: ObfuscatedFontUtil, private val crypto: Crypto) : IServerPlugin {
    private val MAX_ENCRYPTED_BYTES = 1040
    private val MOD = 20

    @Throws(NoSuchAlgorithmException::class)
    override fun serve(itemPath: String, data: ByteArray, drmRawKey: String): ByteArray? {
        if (!obfuscatedFontUtil.isObfuscated(itemPath)) return data

        val obfuscatedKey = obfuscatedFontUtil.getObfuscatedKey()
        val key = crypto.sha1(obfuscatedKey)
        val maxBytes = if (data.size > MAX_ENCRYPTED_BYTES) MAX_ENCRYPTED_BYTES else data.size

        // The input array is changed in place and returned. Only the first min(size, 1040) bytes
        // change, and the 20-byte digest repeats, so byte 25 is XORed with key[5].
        for (charIndex in 0 until maxBytes)
        {
            val individualByte = data[charIndex]
            data[charIndex] = (individualByte xor key[charIndex % MOD])
        }
        return data
    }

    override fun isKoboLogic(itemPath: String): Boolean {
        return false
    }
}
