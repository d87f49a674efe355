// Stand-in for OpenTelemetry Android (io.opentelemetry.android core/services, not served): only the members the in-tree DefaultExportScheduleHandler uses.
package io.opentelemetry.android.internal.services;

import io.opentelemetry.android.internal.services.periodicwork.PeriodicWorkService;

public final class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private final PeriodicWorkService periodicWorkService = new PeriodicWorkService();

    private ServiceManager() {}

    public static ServiceManager get() {
        return instance;
    }

    /** The one service of the given type; null for a type it does not hold. */
    public <T> T getService(Class<T> type) {
        return type.isInstance(periodicWorkService) ? type.cast(periodicWorkService) : null;
    }
}
