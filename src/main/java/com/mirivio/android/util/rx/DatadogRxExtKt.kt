/*
 * Adds a doOnError side effect that reports errors to Datadog, defaulting to the global instance,
 * while the error still propagates downstream unchanged.
 */
package com.mirivio.android.util.rx

import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore
import io.reactivex.Flowable
import io.reactivex.Observable

fun <T> Observable<T>.sendErrorToDatadog(sdkCore: SdkCore = Datadog.getInstance()): Observable<T>{
    return this.doOnError(DatadogRumErrorConsumer(sdkCore))
}
fun <T> Flowable<T>.sendErrorToDatadog(sdkCore: SdkCore = Datadog.getInstance()): Flowable<T>{
    return this.doOnError(DatadogRumErrorConsumer(sdkCore))
}
