package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.readinglife.eventengine.EventType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class converts state data and EventTypes to StatTypes and gives the possibility for plugged in listeners to
 * handle the stats associated with those events.
 */
public abstract  class AbstractEventHandler {

    /**
     * Asks the implementing subclass to process the given event data and manage the indicated StatType
     */
    protected abstract Set processEvent(EventType eventType, Map eventData);

    /**
     * Checked before processEvent, so a subclass is never handed a type it does not claim.
     */
    public abstract boolean handlesEventType(EventType type);
    
    public StatsProvider getStatsProvider() {
    	return Application.getAppComponent().statsProvider();
    }

   
    public void handleEvent(EventType type, Map eventData, Set listeners) {
    	if(!handlesEventType(type))
    		throw new KoboException("Cannot handle an event of type " + type.name());
        // processEvent must not return null, because contains is called on the result.
        Set stats = processEvent(type, eventData);
         
        // During a library sync, a set containing BOOK_ADDED is passed to socialRequestHelper with
        // the listeners and is not notified here. Other sets are notified even during a sync.
        if (Application.getAppComponent().librarySyncManager().isSyncInProgress()) {
            if(stats.contains(StatType.STAT_TYPE_BOOK_ADDED)) {
                Application.getAppComponent().socialRequestHelper().delayStatEventHandling(stats, eventData, listeners);
                return;
            }
        }
        notifyListeners(listeners, stats, eventData);
    }
    
    /**
     * An empty listener set returns without doing anything.
     */
    private void notifyListeners(Set listeners, Set scheduledStats, Map eventData) {
    	Iterator iterator = listeners.iterator();
    	while (iterator.hasNext()) {
    		((StatsEngineListener) iterator.next()).onEventProcessed(scheduledStats, eventData);
    	}
    }
}
