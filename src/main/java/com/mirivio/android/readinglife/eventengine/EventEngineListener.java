package com.mirivio.android.readinglife.eventengine;

import java.util.Map;

/**
 * Under EventEngine this runs on its background thread, never on the thread that fired the event.
 */
public interface EventEngineListener {

    /**
     * Fired when an event with the given eventType which was recorded with the given parameters occurs.
     *
     * @param eventType the type of the event that was fired
     * @param eventData the event data associated with the event that was fired
     */
	void onEventFired(EventType eventType, Map eventData);

}
