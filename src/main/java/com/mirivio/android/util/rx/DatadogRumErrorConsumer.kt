/*
 * Reports each RxJava error to the Datadog RUM monitor of the given SDK core, with source SOURCE
 * and no extra attributes.
 */
package com.mirivio.android.util.rx

import com.datadog.android.api.SdkCore
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import io.reactivex.functions.Consumer

class DatadogRumErrorConsumer(private val sdkCore: SdkCore) : Consumer<Throwable> {
   override fun accept(error: Throwable) {
       GlobalRumMonitor.get(sdkCore).addError("RxJava stream error", RumErrorSource.SOURCE, error, emptyMap())
   }

   companion object
}
