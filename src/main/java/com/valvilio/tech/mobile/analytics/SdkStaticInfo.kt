/*
 * Holds SDK details as a map, an app info string and the package name, all gathered from one
 * Context by create.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

data class SdkStaticInfo constructor(
    val sdkInfo: Map<String, Any>,
    val appInfo: String,
    val packageName: String
) {
    companion object {
        fun create(context: Context): SdkStaticInfo = SdkStaticInfo(
            StaticInfoUtil.getSdkInfoMap(context),
            RealStaticInfoUtil.getAppInfo(),
            context.packageName
        )
    }
}
