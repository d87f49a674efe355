package com.valvilio.tech.mobile.analytics

import android.net.Uri
import com.valvilio.tech.mobile.analytics.utils.StringExtensions.getUTF8UrlEncoded

/** The data model used for tracking the app referrals. */
class ReferralAppModel(
    /** The package of the referrer.  */
    val packageName: String,
    /** The referrer service account.  */
    val acc: Int,
    /** The referrer app id.  */
    val aid: Int,
    /** The referrer link.  */
    val link: String = "",
    /** The referrer component.  */
    val comp: String = "",
    /** Optional string map containing any extra referral information.  */
    val customParams: Map<String, Any>? = null
) {
    /**
     * Both ids must be positive. ReferralUtil uses -1 for a missing id, so such a model is
     * invalid.
     */
    internal fun isValid(): Boolean = acc > 0 && aid > 0

    /** Get a referral [Uri] for this instance.  */
    fun getReferralUri(scheme: String, host: String): Uri? =
        if (isValid() && scheme.isNotEmpty() && host.isNotEmpty()) {
            // Gives null when the model is invalid or scheme or host is empty.
            Uri.parse("$scheme://$host?${createQuery()}")
        } else null

    private fun createQuery(): String {
        val queryStringBuilder = StringBuilder()
        queryStringBuilder.append("ref=$packageName")
        queryStringBuilder.append("&ref_acc=${acc.toString().getUTF8UrlEncoded()}")
        queryStringBuilder.append("&ref_aid=${aid.toString().getUTF8UrlEncoded()}")

        // Empty optional values are left out, so an empty link and an absent ref_link parse back
        // the same.
        if (link.isNotEmpty()) {
            queryStringBuilder.append("&ref_link=${link.getUTF8UrlEncoded()}")
        }
        if (comp.isNotEmpty()) {
            queryStringBuilder.append("&ref_comp=${comp.getUTF8UrlEncoded()}")
        }
        // Keys are appended as given. Entries whose value prints as an empty string are left out.
        customParams?.entries?.forEach {
            if (it.value.toString().isNotEmpty()) {
                queryStringBuilder.append("&${it.key}=${it.value.toString().getUTF8UrlEncoded()}")
            }
        }
        return queryStringBuilder.toString()
    }
}
