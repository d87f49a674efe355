// Stand-in for OpenTelemetry Android (io.opentelemetry.android core/services, not served): only the members the in-tree DefaultExportScheduleHandler uses.
// No telemetry is buffered on disk here, so an export run has nothing to send.
package io.opentelemetry.android.features.diskbuffering.scheduler;

public class DefaultExportScheduler implements Runnable {
    @Override
    public void run() {}
}
