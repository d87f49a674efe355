/*
 * Handles a reading-time event by adding its elapsed time to the per-book page-turned stat and to
 * the reading-time-this-month stat for the current year.month. Unlike the page-turn handler, it
 * calls incrementElapsedTimeForStat for the page-turned stat instead of incrementStat. It returns
 * both stat types as changed.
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

public class ReadingTimeElapsedEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        return eventType == EventType.EVENT_TYPE_READING_TIME_ELAPSED;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        final HashSet results = new HashSet();

        final ContentType contentType = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);
        final String contentID = (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID);
        // A missing elapsed-time entry makes this unboxing throw NullPointerException before any
        // provider call, so no stat is partly updated.
        int elapsedTime = (Integer)eventParameters.get(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME);

        final StatType pageTurnedStatType = StatType.STAT_TYPE_PAGE_TURNED;
        results.add(pageTurnedStatType);
        getStatsProvider().incrementElapsedTimeForStat(pageTurnedStatType, contentType, contentID, (long) elapsedTime);

        final StatType readingTimeThisMonthStatType = StatType.STAT_TYPE_READING_TIME_THIS_MONTH;
        results.add(readingTimeThisMonthStatType);
        final Calendar calendar = DateUtil.getCalendar();
        // Calendar.MONTH counts from 0, so the id for December ends in .11.
        final String monthDocumentId = calendar.get(Calendar.YEAR) + "." + calendar.get(Calendar.MONTH);
        getStatsProvider().incrementElapsedTimeForStat(readingTimeThisMonthStatType, contentType, monthDocumentId, (long) elapsedTime);

        return results;
    }

}
