package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;
import java.util.Set;

/**
 * Told after the stats engine processed an event, with the stats that changed.
 */
public interface StatsEngineListener {
    void onEventProcessed(Set<StatType> changedStats, Map<EventParameterKey, Object> eventParameters);
}
