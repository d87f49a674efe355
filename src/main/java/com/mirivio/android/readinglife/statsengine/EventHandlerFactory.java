package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.HashMap;

/**
 * Abstract class for constructing EventHandlers based on EventType.
 * It maps EventTypes to EventHandlers so that the same handler is always returned for a given EventType.
 */
public abstract class EventHandlerFactory {

	/**
	 * Keyed by EventType. An entry is added only after the new handler has accepted its type.
	 */
	HashMap handlerMap = new HashMap();
	
	
	/**
	 * Returns an AbstractEventHandler capable of handling the given type.
	 * It will always return the same instance for a given type, creating it on first request.
	 * @return The appropriate handler for the given type.
	 */
	public AbstractEventHandler getHandler(EventType type) {
		if (!handlesEvent(type))
			throw new KoboException("Factory cannot provide a handler for event type " + type.name());
		
		AbstractEventHandler result = (AbstractEventHandler)handlerMap.get(type);
		if (result == null) {
			result = createHandler(type);
			// Runs only on a cache miss. A rejected handler is not stored, so every later call for
			// that type creates one again and fails again.
			if (!result.handlesEventType(type)) {
				throw new KoboException("Factory has produced an incorrect handler for the event type " + type.name());
			}
			handlerMap.put(type, result);
		}
		return result;
	}
	
	abstract AbstractEventHandler createHandler(EventType type);
	
	/**
	 * Whether an EventHandler can be returned for this event type.
	 * @param type The EventType
	 * @return whether a handler is available for this event type.
	 */
	public abstract boolean handlesEvent(EventType type);

}
