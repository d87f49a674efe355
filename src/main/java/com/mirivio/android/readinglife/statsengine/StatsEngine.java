/*
 * Receives fired events as a single shared StatsEngine. It hands each event, with its parameters
 * and the registered listeners, to the handler the factory supplies for that event type.
 * setFactory must run before the first event, or onEventFired throws.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventEngineListener;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StatsEngine implements EventEngineListener {

    private static StatsEngine instance;
    /**
     * Copy-on-write, so a handler iterating it sees a fixed snapshot while listeners are added or
     * removed.
     */
    private Set listeners = new CopyOnWriteArraySet();
    private EventHandlerFactory handlerFactory;

    /**
     * Creates the instance on first use; synchronized so that concurrent first calls create only
     * one.
     */
    public static synchronized StatsEngine instance() {
        if (instance == null) {
            instance = new StatsEngine();
        }
        return instance;
    }

    private StatsEngine() {
    }

    @Override
    public void onEventFired(EventType eventType, Map parameters) {
        // Read once into a local so the null check and the call use the same factory even if
        // setFactory runs in between.
        EventHandlerFactory eventHandlerFactory = handlerFactory;
        if (eventHandlerFactory == null) {
            throw new KoboException("Cannot handle a fired event with null handler factory.");
        }
        eventHandlerFactory.getHandler(eventType).handleEvent(eventType, parameters, listeners);
    }

    public void setFactory(EventHandlerFactory eventHandlerFactory) {
        handlerFactory = eventHandlerFactory;
    }

    public void addListener(StatsEngineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StatsEngineListener listener) {
        listeners.remove(listener);
    }

}
