/*
 * Derives an AES key from the user and device IDs, uses it to unwrap a Base64 per-item key, then
 * decrypts item bytes with that unwrapped key; it also hashes text with SHA-1. No state is kept,
 * so each decrypt call repeats the whole key derivation.
 */
package com.garridex.contentserver

import android.util.Base64

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Used to decode the AES encrypted book if it has DRM
 */
class Crypto
{
    @Throws(NoSuchAlgorithmException::class)
    private fun getRawKey(userId: String, deviceId: String) : ByteArray
    {
        val rawKey = ByteArray(16)
        // deviceId comes before userId, so swapping them gives a different hash and a different
        // key.
        val key = deviceId + userId
        val md = MessageDigest.getInstance("SHA-256")
        md.update(key.toByteArray(Charset.forName("UTF-8")))
        val hash = md.digest()
        // The SHA-256 digest is 32 bytes, so srcBegin is 16 and hash bytes 16 through 31 land in
        // rawKey slots 0 through 15, giving a 16-byte AES key.
        val srcBegin = hash.size - 16

        // Take the last 16 bytes of the hash
        hash.forEachIndexed { index, byte -> if (index >= srcBegin) rawKey[index - srcBegin] = byte }

        return rawKey
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    private fun getRealKey(userId: String, deviceId: String, encryptedRawKey: String) : ByteArray
    {
        val encrypted = Base64.decode(encryptedRawKey, Base64.DEFAULT)
        val rawKey = getRawKey(userId, deviceId)
        val skeySpec = SecretKeySpec(rawKey, "AES")
        // With NoPadding the decoded key must be a multiple of 16 bytes long or doFinal throws
        // IllegalBlockSizeException, and the output is the same length as the input.
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        return cipher.doFinal(encrypted)
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decrypt(src: ByteArray, userId: String, deviceId: String, encryptedRawKey: String) : ByteArray
    {
        val realKey = getRealKey(userId, deviceId, encryptedRawKey)
        val skeySpec = SecretKeySpec(realKey, "AES/ECB/PKCS7Padding")
        // PKCS7 padding is checked and stripped after decryption, so a wrong key or corrupt data
        // can surface as BadPaddingException.
        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        return cipher.doFinal(src)
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha1(text: String) : ByteArray {
        val sha1 = MessageDigest.getInstance("SHA-1")
        // ISO-8859-1 encodes one byte per character, so text.length equals the byte count passed
        // to update; the digest is 20 bytes.
        sha1.update(text.toByteArray(StandardCharsets.ISO_8859_1), 0, text.length)
        return sha1.digest()
    }
}
