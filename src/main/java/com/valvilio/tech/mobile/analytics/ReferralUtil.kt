/*
 * Turns a referral Uri back into a ReferralAppModel. The five reserved ref parameters go into
 * fields and every other query parameter goes into customParams, while any parse failure is
 * logged, sent to the error callback and yields null.
 */
package com.valvilio.tech.mobile.analytics

import android.net.Uri

internal object ReferralUtil {
    private val LIST_PARAM = listOf(REFERRAL, REFERRAL_ACC, REFERRAL_AID, REFERRAL_LINK, REFERRAL_COMP)

    const val REFERRAL_MODEL = "ref_model"
    private const val REFERRAL = "ref"
    private const val REFERRAL_ACC = "ref_acc"
    private const val REFERRAL_AID = "ref_aid"
    private const val REFERRAL_COMP = "ref_comp"
    private const val REFERRAL_LINK = "ref_link"

    fun parseReferralDetails(uri: Uri): ReferralAppModel? = try {
        // An absent ref_acc or ref_aid becomes -1, which fails isValid. A non-numeric value makes
        // toInt throw, and the whole result is then null.
        ReferralAppModel(
            packageName = uri.getQueryParameter(REFERRAL) ?: "",
            acc = uri.getQueryParameter(REFERRAL_ACC)?.toInt() ?: -1,
            aid = uri.getQueryParameter(REFERRAL_AID)?.toInt() ?: -1,
            link = uri.getQueryParameter(REFERRAL_LINK) ?: "",
            comp = uri.getQueryParameter(REFERRAL_COMP) ?: "",
            customParams = parseCustomParams(uri)
        )
    } catch (e: Exception) {
        AnalyticsLogger().warn(e, "Failed to parse uri to referral details.")
        RealAnalyticsManager.errorCallback
            ?.invoke(AnalyticsException("Failed to parse uri to referral details.", e))
        null
    }

    /**
     * For "?ref=app&ref_acc=1&ref_aid=2&tag=x" only tag=x is kept; with no extra parameters the
     * result is null rather than an empty map.
     */
    private fun parseCustomParams(uri: Uri): Map<String, Any>? = mutableMapOf<String, Any>().apply {
        uri.queryParameterNames.forEach {
            if (!it.isNullOrEmpty() && !LIST_PARAM.contains(it))
                uri.getQueryParameter(it)?.apply {
                    put(it, this)
                }
        }
    }.takeIf {
        it.isNotEmpty()
    }
}
