package com.garridex.contentserver

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

public interface IServerPlugin {
    // Does this plugin contain the kobo logic or not
    fun isKoboLogic(itemPath: String): Boolean

    // Input: source data # output data.
    // For some cases, we use this as a output only plugin or a pass through plugin.
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun serve(itemPath: String, input: ByteArray, drmRawKey:String = ""): ByteArray?
}
