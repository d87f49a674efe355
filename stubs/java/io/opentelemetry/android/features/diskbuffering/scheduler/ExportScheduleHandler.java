// Stand-in for OpenTelemetry Android (io.opentelemetry.android core/services, not served): only the members the in-tree DefaultExportScheduleHandler uses.
package io.opentelemetry.android.features.diskbuffering.scheduler;

public interface ExportScheduleHandler {
    void enable();
}
