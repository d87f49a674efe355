package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This handles the event where you start reading, recording what hour you are reading in.
 *
 * It should receive a current reading date that will tell it what hour you
 * are reading in. The contentID must be set or it will throw an exception.
 */
public class ReadHourEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_READ_HOUR;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        // The cast requires a GregorianCalendar; any other Calendar subtype in the map throws
        // ClassCastException.
        GregorianCalendar currentReadingDate = (GregorianCalendar)eventParameters.get(EventParameterKey.EVENT_PARAMETER_DATE);
        if (currentReadingDate == null) {
            throw new IllegalArgumentException("Cannot handle a reading hour event without the current reading date set");
        }

        // HOUR_OF_DAY runs 0 to 23 and comes from the supplied date, not the current time.
        int hourValue = currentReadingDate.get(Calendar.HOUR_OF_DAY);

        ContentType contentType = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        String contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        if (contentID == null) {
            throw new IllegalArgumentException("Cannot handle a reading hour event without a contentID");
        }

        final HashSet results = new HashSet();

        // record that a reading session occurred at this hour (e.g. 10pm)
        results.add(StatType.readHourStatType(hourValue));
        // The read-hour stat counts every event in that hour, unlike the duration stats below,
        // which count at most once per day.
        getStatsProvider().incrementStat(StatType.readHourStatType(hourValue), contentType, contentID);

        // also record the duration stat that covers this hour
        incrementDurationStats(StatType.durationStatType(hourValue), currentReadingDate, contentType, contentID, results);

        // if this is the night rider, add that stat too.  only count 12am - 3:59 am
        if (hourValue >=0  &&  hourValue < 4) {
            // Hours 0 through 3 only, i.e. midnight to 3:59 am.
            incrementDurationStats(StatType.STAT_TYPE_NIGHT_RIDER, currentReadingDate, contentType, contentID, results);
        }

        return results;
    }

    /**
     * Increments baseStat at most once per calendar day per content ID, comparing the stored last
     * occurrence with the event's date. The stat type joins results only when it is actually
     * incremented.
     */
    private void incrementDurationStats(StatType baseStat, GregorianCalendar currentReadingDate,
                                        ContentType contentType, String contentID, Set results) {
        // note - we want these stats to increment ONE time per day... only on the first time reading
        // during that time range.

        // if the stat has never been hit or was last hit on a different day, increment it.
        Stat readingDurationStat = getStatsProvider().getStat(baseStat, contentType, contentID);
        if (readingDurationStat == null  || DateUtil.isDifferentDay(readingDurationStat.getLastOccurrence(), currentReadingDate)) {
            results.add(baseStat);
            getStatsProvider().incrementStat(baseStat, contentType, contentID);
        }
    }
}
