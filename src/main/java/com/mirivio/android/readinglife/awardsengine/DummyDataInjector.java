/*
 * No-op injector for award types whose completion strings need nothing beyond what the triggering
 * event already carried in its data map.
 */
package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;

public class DummyDataInjector implements DynamicDataInjector {
    public static final DummyDataInjector INSTANCE = new DummyDataInjector();

    DummyDataInjector() {}

    @Override
    public void injectCompletionData(AwardType awardType, Map<EventParameterKey, Object> existingEventData) {
        // Doesn't inject any data.
    }
}
