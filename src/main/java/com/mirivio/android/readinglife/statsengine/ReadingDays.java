/*
 * Collects one content item's reading dates: the setters fill its id and type, addDate appends
 * each date in call order, and getDates returns the same list the class holds, not a copy.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The days, as times in milliseconds, on which one content item was read.
 */
public class ReadingDays {
    private String contentId;
    private ContentType contentType;
    private final List<Long> dates = new ArrayList<Long>();

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    /**
     * Appends without sorting or dropping duplicates, so the same day added twice appears twice in
     * the list.
     */
    public void addDate(long date) {
        dates.add(date);
    }

    public List<Long> getDates() {
        return dates;
    }

    @Override
    public String toString() {
        return contentId + ":" + dates;
    }
}
