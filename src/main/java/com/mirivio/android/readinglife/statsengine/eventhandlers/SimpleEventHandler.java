/*
 * Serves every event type that StatType.simpleStatType maps to a stat, updating that one stat with
 * the content type, content id and elapsed time from the event map, or with defaults when they are
 * absent. The constructor flag fixes, for the handler's lifetime, whether each event calls
 * incrementStat or ensureStatLogged. processEvent returns a set holding just the mapped stat type.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SimpleEventHandler extends AbstractEventHandler {

    /**
     * Set once in the constructor; true routes to ensureStatLogged, false to incrementStat with
     * elapsed time.
     */
    private boolean singleIncrement;

    public SimpleEventHandler(boolean singleIncrement) {
        this.singleIncrement = singleIncrement;
    }

    @Override
    public boolean handlesEventType(EventType eventType) {
        // Uses the same mapping as incrementStats, so an accepted event type always yields a
        // non-null stat there.
        return StatType.simpleStatType(eventType) != null;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        HashSet statsForThisEvent = new HashSet();
        incrementStats(statsForThisEvent, eventType, eventParameters);
        return statsForThisEvent;
    }

    protected void incrementStats(HashSet statsForThisEvent, EventType eventType, Map eventParameters) {
        // here are the simple stats... we know these so we can take the set of statistics here
        // and increment it.
        StatType statType = StatType.simpleStatType(eventType);
        if (statType != null) {
            statsForThisEvent.add(statType);

            ContentType type = Stat.DEFAULT_CONTENT_TYPE;
            String contentID = "";
            Integer elapsedTime = Stat.DEFAULT_TIME_ELAPSED;

            // containsKey, not a null result, decides: a key present with a null value overrides
            // the default with null. A null map leaves all three defaults.
            if (eventParameters != null  &&  eventParameters.containsKey(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE)) {
                type = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
            }

            if (eventParameters != null  &&  eventParameters.containsKey(EventParameterKey.EVENT_PARAMETER_CONTENT_ID)) {
                contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
            } else {
                contentID = "";
            }

            if (eventParameters != null  &&  eventParameters.containsKey(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME)) {
                elapsedTime = (Integer)eventParameters.get(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME);
            }

            if (singleIncrement) {
                getStatsProvider().ensureStatLogged(statType, type, contentID);
            } else {
                getStatsProvider().incrementStat(statType, type, contentID, elapsedTime);
            }
        }
    }

}
