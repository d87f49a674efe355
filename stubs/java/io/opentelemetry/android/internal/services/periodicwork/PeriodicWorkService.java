// Stand-in for OpenTelemetry Android (io.opentelemetry.android core/services, not served): only the members the in-tree DefaultExportScheduleHandler uses.
// Runs each enqueued piece of work once a minute on one background thread.
package io.opentelemetry.android.internal.services.periodicwork;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicWorkService {
    private ScheduledExecutorService executor;

    public synchronized void enqueue(Runnable work) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "otel-periodic-work");
                thread.setDaemon(true);
                return thread;
            });
        }
        executor.scheduleWithFixedDelay(work, 1, 1, TimeUnit.MINUTES);
    }
}
