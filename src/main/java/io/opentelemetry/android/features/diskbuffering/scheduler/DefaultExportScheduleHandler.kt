/*
 * Enqueues the export scheduler with the periodic work service at most once, however many times
 * enable is called.
 */
package io.opentelemetry.android.features.diskbuffering.scheduler

import io.opentelemetry.android.internal.services.ServiceManager
import io.opentelemetry.android.internal.services.periodicwork.PeriodicWorkService
import java.util.concurrent.atomic.AtomicBoolean

internal class DefaultExportScheduleHandler(
    private val exportScheduler: DefaultExportScheduler,
) : ExportScheduleHandler {
    private val enabled: AtomicBoolean = AtomicBoolean(false)

    override fun enable() {
        // getAndSet flips the flag atomically, so among repeated or concurrent calls only the
        // first one enqueues.
        if (!enabled.getAndSet(true)) {
            ServiceManager.get()
                .getService(PeriodicWorkService::class.java)
                .enqueue(exportScheduler)
        }
    }
}
