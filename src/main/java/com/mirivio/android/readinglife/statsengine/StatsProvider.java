package com.mirivio.android.readinglife.statsengine;

import android.content.ContentValues;
import android.content.Context;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;

import java.util.ArrayList;
import java.util.Collection;

public class StatsProvider {

    private final StatsDbProvider database;

    StatsProvider(Context context) {
        database = new StatsDbProvider(context);
    }

    public void incrementStat(StatType statType, ContentType contentType) {
       incrementStat(statType, contentType, Stat.DEFAULT_TIME_ELAPSED.intValue());
    }

    private void incrementStat(StatType statType, ContentType contentType, long timeElapsed) {
        // An empty ContentID is stored for stats not tied to an item, and lookups match it as
        // ContentID = ''.
        String contentID = "";
        incrementStat(statType, contentType, contentID, timeElapsed);
    }

    public void incrementStat(StatType statType, ContentType contentType, String contentID) {
        incrementStat(statType, contentType, contentID, Stat.DEFAULT_TIME_ELAPSED.intValue());
    }

    public void incrementStat(StatType statType, ContentType contentType, String contentID, long timeElapsed) {
        incrementStat(statType, contentType, contentID, 1, timeElapsed);
    }

    /**
     * Adds time only: a count of 0 leaves TotalCount unchanged.
     */
    public void incrementElapsedTimeForStat(StatType statType, ContentType contentType, String contentID, long timeElapsed) {
        int numberOfOccurrences = 0;
        incrementStat(statType, contentType, contentID, numberOfOccurrences, timeElapsed);
    }

    /**
     * Does nothing when no user is signed in. Otherwise it adds to the row found by getMaxStat, or
     * starts a new one with FirstOccurrence set to today, then sets LastOccurrence to today.
     */
    private void incrementStat(StatType statType, ContentType contentType, String contentID, int totalCount, long timeElapsed) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            Stat maxStat = database.getMaxStat(statType, contentType, contentID, currentUser.getUserID());
            long today = DateUtil.getStandardDate();
            MutableStat stat = initializeStatFromExisting(statType, contentType, contentID, maxStat);
            stat.setTotalCount(stat.getTotalCount() + totalCount);
            stat.setTimeElapsed(stat.getTimeElapsed() + timeElapsed);
            stat.setLastOccurrence(today);
            database.putStat(stat, currentUser.getUserID());
        }
    }

    /**
    * Ensures that at least one occurrence of this stat is logged. If the stat does not exist yet, it is stored
    * with a total count of one and its last occurrence set to its first occurrence.
    */
    public void ensureStatLogged(StatType statType, ContentType contentType, String contentID) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            Stat maxStat = database.getMaxStat(statType, contentType, contentID, currentUser.getUserID());
            MutableStat stat = initializeStatFromExisting(statType, contentType, contentID, maxStat);
            // An existing row is left untouched; only a missing one is written.
            if (maxStat == null) {
                stat.setLastOccurrence(stat.getFirstOccurrence());
                stat.setTotalCount(1);
                database.putStat(stat, currentUser.getUserID());
            }
        }
    }

    /**
     * Copies an existing stat, or builds an empty one keyed by type, content type and id with
     * FirstOccurrence set to today. Callers set the counts.
     */
    private MutableStat initializeStatFromExisting(StatType statType, ContentType contentType, String contentID, IStat maxStat) {
        long today = DateUtil.getStandardDate();
        MutableStat stat;
        if (maxStat != null) {
            stat = new MutableStat(maxStat);
        } else {
            stat = new MutableStat();
            stat.setStatType(statType);
            stat.setContentType(contentType);
            stat.setContentID(contentID);
            stat.setFirstOccurrence(today);
        }
        return stat;
    }

    /**
     * Returns null when no user is signed in, as well as when no row matches.
     */
    public Stat getStat(StatType statType, ContentType contentType, String contentID) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            return database.getMaxStat(statType, contentType, contentID, currentUser.getUserID());
        }
        return null;
    }

    public void addReadingDayEntry(String contentID, ContentType contentType, long readDate) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("UserID", currentUser.getUserID());
            cv.put("ContentID", contentID);
            // contentType must not be null here, since name() is called on it directly.
            cv.put("ContentType", contentType.name());
            cv.put("DateRead", Long.valueOf(readDate));
            // New reading-day entries start as not yet synched.
            cv.put("Synched", Boolean.FALSE);
            Collection cvset = new ArrayList();
            cvset.add(cv);
            database.updateReadingDays(cvset);
        }
    }

    public double getReadingTimeRemaining(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        Stat pagesRead = getStat(StatType.STAT_TYPE_PAGE_TURNED, contentType, contentID);
        // Stays 0 when there is no page-turned stat for this content.
        double minutesRemaining = 0.0;
        if (pagesRead != null) {
            double minutesRead = pagesRead.getTimeElapsed() / 60.0;
            double numberOfPagesLeftToRead = 0.0;
            // A non-positive rate skips the division, so the page count stays 0 instead of
            // dividing by zero.
            if (readingRateMinutesPerPage > 0.0) {
                numberOfPagesLeftToRead = 1 / readingRateMinutesPerPage * minutesRead;
            }
            minutesRemaining = numberOfPagesLeftToRead - minutesRead;
        }
        return minutesRemaining;
    }

    public int getReadingTimeRemainingInHours(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        // Minutes are converted to hours and rounded half up; for example, 90 minutes is 1.5,
        // which gives 2.
        return (int) Math.round(getReadingTimeRemaining(contentID, contentType, readingRateMinutesPerPage) / 60.0);
    }

    public int getReadingTimeRemainingInDays(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        // 1440 minutes per day; for example, 2160 minutes is 1.5, which rounds to 2.
        return (int) Math.round(getReadingTimeRemaining(contentID, contentType, readingRateMinutesPerPage) / 1440.0);
    }

}
