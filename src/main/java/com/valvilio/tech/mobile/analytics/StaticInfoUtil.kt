/*
 * Exposes SDK and app info by handing each call straight to RealStaticInfoUtil, with no logic of
 * its own.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

object StaticInfoUtil {
    fun getSdkInfo(context: Context): String = RealStaticInfoUtil.getSdkInfo(context)
    fun getSdkInfoMap(context: Context): Map<String, Any> = RealStaticInfoUtil.getSdkInfoMap(context)
    val appInfo: String get() = RealStaticInfoUtil.getAppInfo()
}
