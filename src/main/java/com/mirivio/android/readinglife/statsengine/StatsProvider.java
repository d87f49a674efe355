/*
 * Records and reads reading statistics for whichever user is signed in, storing them through a
 * StatsDbProvider it creates. Each counter update reads the row with the largest count for the
 * stat, content type and content ID. It then adds a count and elapsed time, stamps the last
 * occurrence and writes the row back, so calls for the same key build on one another. Queries
 * return 0, null or an empty list when no user is signed in. The aggregate and reading-time
 * methods get minutes by dividing stored elapsed times by 60.
 */
package com.mirivio.android.readinglife.statsengine;

import android.content.ContentValues;
import android.content.Context;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.User;
import com.mirivio.android.readinglife.awardsengine.AwardsEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StatsProvider {

    private final StatsDbProvider database;

    StatsProvider(Context context) {
        database = new StatsDbProvider(context);
    }

    /**
     * Counts one occurrence with the default elapsed time under an empty content ID.
     */
    public void incrementStat(StatType statType, ContentType contentType) {
       incrementStat(statType, contentType, Stat.DEFAULT_TIME_ELAPSED.intValue());
    }

    private void incrementStat(StatType statType, ContentType contentType, long timeElapsed) {
        // An empty ID, not null, so the lookup filters on ContentID = '' and updates only the row
        // stored without a content ID, not any row of this stat.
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
     * Adds time without counting an occurrence, since the count increment is 0.
     */
    public void incrementElapsedTimeForStat(StatType statType, ContentType contentType, String contentID, long timeElapsed) {
        int numberOfOccurrences = 0;
        incrementStat(statType, contentType, contentID, numberOfOccurrences, timeElapsed);
    }

    /**
     * Read, change, then write: a stored row with TotalCount 4 and TimeElapsed 120, incremented by
     * 1 and 30, is written back as 5 and 150 with LastOccurrence set to today. Nothing is written
     * when no user is signed in.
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
            // An existing row, even one with a count of 0 from incrementElapsedTimeForStat, is
            // left as it is.
            if (maxStat == null) {
                stat.setLastOccurrence(stat.getFirstOccurrence());
                stat.setTotalCount(1);
                database.putStat(stat, currentUser.getUserID());
            }
        }
    }

    /**
     * An existing row seeds a MutableStat built from it, keeping its first occurrence. Otherwise a
     * new stat gets the key fields and today's date as its first occurrence.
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
     * Returns the row with the largest count for this key, or null when none matches or no user is
     * signed in.
     */
    public Stat getStat(StatType statType, ContentType contentType, String contentID) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            return database.getMaxStat(statType, contentType, contentID, currentUser.getUserID());
        }
        return null;
    }

    /**
     * 0 when no user is signed in.
     */
    public int getTotalCountForStat(StatType statType, ContentType contentType) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        return currentUser == null ? 0 : database.getTotalCount(statType, contentType, currentUser.getUserID());
    }

    /**
     * Returns the largest single-item count, for example the TotalCount of the volume with the
     * most turns for STAT_TYPE_PAGE_TURNED and Volume; 0 without a user.
     */
    public int getMaxCountForAllContent(StatType statType, ContentType contentType) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        return currentUser == null ? 0 : database.getMaxCount(statType, contentType, currentUser.getUserID());
    }

    /**
     * The user's distinct reading dates for this content type, newest first, at most limit of
     * them; empty when no user is signed in.
     */
    public List<Long> getAllReadingDayDates(int limit, ContentType contentType) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser == null) {
            return new ArrayList<>();
        }
        List<Long> dates = database.getReadingDayDates(limit, contentType, currentUser.getUserID());
        // Falls back to an empty list if the query yields null.
        return dates == null ? new ArrayList<>() : dates;
    }

    /**
     * The Reading Life stats: the given book's pages and minutes (none for null), and the totals
     * and averages over all books. Times are stored in seconds.
     */
    public CalculatedStatsAggregate getCalculatedStatsAggregate(Content currentVolume) {
        CalculatedStatsAggregate.Builder builder = new CalculatedStatsAggregate.Builder();
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser == null) {
            return builder.build();
        }
        if (currentVolume != null) {
            Stat current = getStat(StatType.STAT_TYPE_PAGE_TURNED, ContentType.Volume, currentVolume.getId());
            if (current != null) {
                builder.pagesTurnedCurrentVolume(current.getTotalCount()).minutesCurrentVolume((int) (current.getTimeElapsed() / 60));
            }
        }
        // Summed over every volume, unlike the per-volume figures above.
        Stat pages = database.getTotalStat(StatType.STAT_TYPE_PAGE_TURNED, ContentType.Volume, currentUser.getUserID());
        int pageTurns = pages == null ? 0 : pages.getTotalCount();
        // Integer division drops leftover seconds, so 359 seconds counts as 5 minutes.
        int minutes = pages == null ? 0 : (int) (pages.getTimeElapsed() / 60);
        int completed = getTotalCountForStat(StatType.STAT_TYPE_BOOK_COMPLETED, ContentType.Volume);
        int sessions = getTotalCountForStat(StatType.STAT_TYPE_READING_SESSION_STARTED, ContentType.Volume);
        AwardsEngine awards = AwardsEngine.instance();
        // For example 600 page turns, 300 minutes, 2 completed books and 10 sessions give 2 hours
        // per book (2.5 truncated), 120 pages per hour, 60 pages per session and 30 minutes per
        // session. All use integer division, and each zero divisor gives 0.
        return builder.numPageTurns(pageTurns)
                .totalMinutesRead(minutes)
                .numCompletedBooks(completed)
                .numAwardsCompleted(awards.getCompletedAwardCount())
                .numAwardsPossible(awards.getAllAwards().size())
                .hoursPerBook(completed == 0 ? 0 : minutes / 60 / completed)
                .pagesPerHour(minutes == 0 ? 0 : pageTurns * 60 / minutes)
                .pagesPerSession(sessions == 0 ? 0 : pageTurns / sessions)
                .minutesPerSession(sessions == 0 ? 0 : minutes / sessions)
                .build();
    }

    /**
     * contentType is dereferenced directly, so it must not be null here. Each call adds one row
     * marked as not synched.
     */
    public void addReadingDayEntry(String contentID, ContentType contentType, long readDate) {
        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            ContentValues cv = new ContentValues();
            cv.put("UserID", currentUser.getUserID());
            cv.put("ContentID", contentID);
            cv.put("ContentType", contentType.name());
            cv.put("DateRead", Long.valueOf(readDate));
            cv.put("Synched", Boolean.FALSE);
            Collection cvset = new ArrayList();
            cvset.add(cv);
            database.updateReadingDays(cvset);
        }
    }

    /** Minutes spent reading the content, as its page-turned stat counts them; 0 without that stat. */
    public double getTimeReadInMinutes(Content content) {
        Stat pagesRead = getStat(StatType.STAT_TYPE_PAGE_TURNED, content.getType(), content.getId());
        return pagesRead == null ? 0.0 : pagesRead.getTimeElapsed() / 60.0;
    }

    /**
     * Estimates pages as minutes read divided by minutes per page, then subtracts the minutes
     * read: at 0.5 minutes per page and 60 minutes read, 120 - 60 gives 60. A rate of 0 or less
     * leaves the page figure at 0, so the result is minus the minutes read. With no page-turned
     * stat the result is 0.
     */
    public double getReadingTimeRemaining(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        Stat pagesRead = getStat(StatType.STAT_TYPE_PAGE_TURNED, contentType, contentID);
        double minutesRemaining = 0.0;
        if (pagesRead != null) {
            double minutesRead = pagesRead.getTimeElapsed() / 60.0;
            double numberOfPagesLeftToRead = 0.0;
            if (readingRateMinutesPerPage > 0.0) {
                numberOfPagesLeftToRead = 1 / readingRateMinutesPerPage * minutesRead;
            }
            minutesRemaining = numberOfPagesLeftToRead - minutesRead;
        }
        return minutesRemaining;
    }

    public int getReadingTimeRemainingInHours(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        // Math.round rounds halves up, so 90 minutes gives 2 hours here, and 720 minutes gives 1
        // day below.
        return (int) Math.round(getReadingTimeRemaining(contentID, contentType, readingRateMinutesPerPage) / 60.0);
    }

    public int getReadingTimeRemainingInDays(String contentID, ContentType contentType, double readingRateMinutesPerPage) {
        return (int) Math.round(getReadingTimeRemaining(contentID, contentType, readingRateMinutesPerPage) / 1440.0);
    }

}
