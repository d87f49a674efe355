/*
 * Records a page turn as a per-book increment that also carries the elapsed time, then adds the
 * same elapsed time to a reading-time-this-month stat keyed by year.month from the current
 * calendar. Both stat types are returned as the set of stats this event changed.
 */
package com.mirivio.android.readinglife.statsengine.eventhandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.eventengine.EventParameterKey;
import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.AbstractEventHandler;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PageTurnEventHandler extends AbstractEventHandler {
    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_TURN_PAGE;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        final HashSet results = new HashSet();

        final ContentType contentType = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        final String contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        // Unboxing throws NullPointerException when the elapsed-time entry is missing, and the
        // cast throws ClassCastException if it holds another type; the value is widened to long
        // for both provider calls.
        int elapsedTime = (Integer)eventParameters.get(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME);

        StatType pageTurnedStatType = StatType.STAT_TYPE_PAGE_TURNED;
        results.add(pageTurnedStatType);
        getStatsProvider().incrementStat(pageTurnedStatType, contentType, contentID, (long) elapsedTime);

        final StatType readingTimeThisMonthStatType = StatType.STAT_TYPE_READING_TIME_THIS_MONTH;
        results.add(readingTimeThisMonthStatType);

        final Calendar calendar = DateUtil.getCalendar();
        // Built the same way as the other monthly ids, so January yields an id ending in .0.
        final String monthDocumentId = calendar.get(Calendar.YEAR) + "." + calendar.get(Calendar.MONTH);
        getStatsProvider().incrementElapsedTimeForStat(readingTimeThisMonthStatType, contentType, monthDocumentId, (long) elapsedTime);

        return results;
    }
}
