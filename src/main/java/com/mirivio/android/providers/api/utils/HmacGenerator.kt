/*
 * Builds a time-based token from the current epoch second. The second is HMAC-signed with the
 * given secret and algorithm, Base64-encoded and URL-encoded, then joined as
 * "timestamp-signature".
 */
package com.mirivio.android.providers.api.utils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HmacGenerator(private val secret: String, private val algorithm: String) {
    operator fun invoke(): String {
        val timestamp = Instant.now().epochSecond.toString()
        val mac = Mac.getInstance(algorithm).apply {
            init(SecretKeySpec(secret.toByteArray(), algorithm))
        }
        val hmac = mac.doFinal(timestamp.toByteArray())
        val base64Coded = Base64.getEncoder().encodeToString(hmac)
        // URL-encoding turns Base64's +, / and = into percent escapes, so the token can be carried
        // in a URL.
        val encodedBase64 = URLEncoder.encode(base64Coded, StandardCharsets.UTF_8.toString())
        return "$timestamp-$encodedBase64"
    }
}
