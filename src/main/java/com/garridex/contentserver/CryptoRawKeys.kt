/*
 * Loads the "Keys" object from a JSON crypto file and looks up an item's key by its path.
 */
package com.garridex.contentserver

import android.text.TextUtils
import android.util.Log

import java.io.File

import org.json.JSONObject

/**
 * Holds the decryption keys read from the book's crypto file.
 */
class CryptoRawKeys(cryptoFilePath: String) {
    private var jsonKeys: JSONObject? = null

    init {
        if (TextUtils.isEmpty(cryptoFilePath))
        {
            jsonKeys = JSONObject()
        }
        else if (File(cryptoFilePath).exists())
        {
            try
            {
                val jsonString = File(cryptoFilePath).readText()
                // If reading or parsing fails, or "Keys" is missing or not an object, jsonKeys
                // stays null and getKey returns "" for every path.
                jsonKeys = JSONObject(jsonString).get("Keys") as? JSONObject
            } catch (e: Exception) {
                Log.d("CryptoRawKeys", "read crypto files failed, error = $e")
            }
        }
    }

    fun getKey(path: String) : String {
        return jsonKeys?.optString(path) ?: ""
    }
}
