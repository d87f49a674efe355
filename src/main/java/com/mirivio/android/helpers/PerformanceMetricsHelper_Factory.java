/*
 * Dagger factory for PerformanceMetricsHelper, which needs no dependencies. The factory is one
 * shared instance, while each get builds a new helper.
 */
package com.mirivio.android.helpers;

import dagger.internal.Factory;

public final class PerformanceMetricsHelper_Factory implements Factory {

    /**
     * The holder class delays creating INSTANCE until create first runs, and class initialization
     * guarantees it happens once.
     */
    private static final class InstanceHolder {
        private static final PerformanceMetricsHelper_Factory INSTANCE = new PerformanceMetricsHelper_Factory();
    }

    @Override
    public PerformanceMetricsHelper get() {
        return newInstance();
    }

    public static PerformanceMetricsHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PerformanceMetricsHelper newInstance() {
        return new PerformanceMetricsHelper();
    }
}
