package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

/**
 * One countable reading statistic: what it counts, for which content, how often and for how long,
 * and how much of that the server already has.
 */
public interface IStat {
    StatType getStatType();

    String getName();

    ContentType getContentType();

    String getContentID();

    long getFirstOccurrence();

    long getLastOccurrence();

    long getTimeElapsed();

    long getSynchedTimeElapsed();

    int getTotalCount();

    int getSynchedCount();
}
