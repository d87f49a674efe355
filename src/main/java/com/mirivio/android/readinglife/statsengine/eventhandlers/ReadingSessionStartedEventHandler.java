package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This handler handles both the STAT_TYPE_READING_SESSION_STARTED event and also a DERIVED stat called
 * STAT_TYPE_NEW_READING_DAY.  So you should never call incrementElapsedTimeForStat() or incrementStat() on
 * STAT_TYPE_NEW_READING_DAY events.
 */
public class ReadingSessionStartedEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_START_READING_SESSION;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        StatType readingSessionStartedVariable = StatType.STAT_TYPE_READING_SESSION_STARTED;
        ContentType type = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        if (contentID == null) {
            throw new IllegalArgumentException("Cannot handle a reading session started event without a contentID");
        }

        // Must be read before the incrementStat call below. Incrementing first would set the last
        // occurrence to now, so no session would ever look like a new day.
        Stat readingSessionStat = getStatsProvider().getStat(readingSessionStartedVariable, type, contentID);
        final HashSet results = new HashSet();
        results.add(readingSessionStartedVariable);

        // a new reading day is defined as opening a book on a different day than last time you opened it.
        GregorianCalendar deviceTime = DateUtil.getDeviceCalendar();

        // A missing stat means this book has no recorded session, so its first session always
        // counts as a new reading day.
        if (readingSessionStat == null  ||  DateUtil.isDifferentDay(readingSessionStat.getLastOccurrence(), deviceTime)) {
            // this is a new reading day!

            // add it to the reading days for this book.
            getStatsProvider().addReadingDayEntry(contentID, type, deviceTime.getTimeInMillis());

            // and report NEW_READING_DAY as affected by this event.
            results.add(StatType.STAT_TYPE_NEW_READING_DAY);
        }

        // In all cases, we should log the new session here. This must always
        // be logged to insure we have the most up to date last-occurrence
        // correctly set.
        getStatsProvider().incrementStat(readingSessionStartedVariable, type, contentID);

        return results;
    }
}
