/*
 * Holds fixed tracing configuration: the hosts whose requests are traced, each mapped to the
 * header formats to send (Datadog and W3C trace context). The singleton has no per-instance state.
 * Both getters always return the same shared collections, so any change made through one caller is
 * seen by every other caller.
 */
package com.mirivio.android.analytics.datadog;

import com.datadog.android.trace.TracingHeaderType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DatadogUtils {
    public static final DatadogUtils INSTANCE = new DatadogUtils();

    public static final int $stable = 8;

    /**
     * One set instance is shared by all three map entries, so changing it changes the header types
     * for every host.
     */
    private static final Set<TracingHeaderType> datadogAndW3HeadersTypes = new HashSet<>(CollectionsKt.listOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT));
    private static final Map<String, Set<TracingHeaderType>> tracedHostsWithHeaderType = MapsKt.hashMapOf(
            TuplesKt.to("vendor.example", datadogAndW3HeadersTypes),
            TuplesKt.to("vendor-store.example", datadogAndW3HeadersTypes),
            TuplesKt.to("127.0.0.1", datadogAndW3HeadersTypes)

    );

    /**
     * Repeats the map's keys, so a new host must be added to both the map and this list.
     */
    private static final List<String> tracedHosts = CollectionsKt.listOf("vendor.example", "vendor-store.example", "127.0.0.1");

    private DatadogUtils() {
    }

    public static final Map<String, Set<TracingHeaderType>> getTracedHostsWithHeaderType() {
        return tracedHostsWithHeaderType;
    }

    public static final List<String> getTracedHosts() {
        return tracedHosts;
    }
}
