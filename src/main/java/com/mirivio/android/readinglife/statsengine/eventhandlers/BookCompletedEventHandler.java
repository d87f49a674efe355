/*
 * Turns a book-completed event into two counter updates: the per-book completion stat keyed by the
 * event's content id, and a monthly finished-books stat keyed by a year.month id built from the
 * current calendar. processEvent returns both stat types so the caller knows which stats changed.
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

public class BookCompletedEventHandler extends AbstractEventHandler {

    @Override
    public boolean handlesEventType(EventType eventType) {
        // processEvent reads the map without a null check, so a null map reaching it throws
        // NullPointerException.
        return eventType == EventType.EVENT_TYPE_COMPLETE_BOOK;
    }

    @Override
    protected Set processEvent(EventType eventType, Map eventParameters) {
        final HashSet results = new HashSet();

        // For a book completed event, we will update two stats: just the normal Book Completed, and also STAT_TYPE_FINISHED_BOOKS_THIS_MONTH
        final ContentType contentType = (ContentType)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE);

        final StatType bookCompletedStatType = StatType.STAT_TYPE_BOOK_COMPLETED;
        results.add(bookCompletedStatType);
        getStatsProvider().incrementStat(bookCompletedStatType,
                contentType,
                (String)eventParameters.get(EventParameterKey.EVENT_PARAMETER_CONTENT_ID));

        final StatType finishedBooksThisMonthStatType = StatType.STAT_TYPE_FINISHED_BOOKS_THIS_MONTH;
        results.add(finishedBooksThisMonthStatType);

        final Calendar calendar = DateUtil.getCalendar();
        // Calendar.MONTH is zero-based, so January gives an id ending in .0 and December one
        // ending in .11; every completion within the same calendar month increments the same
        // record.
        final String monthDocumentId = calendar.get(Calendar.YEAR) + "." + calendar.get(Calendar.MONTH);
        getStatsProvider().incrementStat(finishedBooksThisMonthStatType, contentType, monthDocumentId);

        return results;
    }
}
