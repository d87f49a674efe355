package com.mirivio.android.readinglife.awardsengine;

import com.mirivio.android.readinglife.eventengine.EventParameterKey;

import java.util.Map;

/**
 * Adds the extra data an award's completion message needs to the event data.
 */
public interface DynamicDataInjector {
    void injectCompletionData(AwardType awardType, Map<EventParameterKey, Object> existingEventData);
}
