/*
 * Enumerates the kinds of reading statistics, each carrying a share type id, an event id and a
 * stat id, with -1 marking an id the constant lacks. The constructors with fewer arguments fill
 * the missing ids with -1 and pass everything to the three-argument one. Static lookups turn an
 * event type, a stat id, a reading hour or a session start hour into a constant. The tests
 * isReadingHourType and isShareType, and getReadingHour, work from the constant's name, so
 * renaming a constant changes their results.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventType;

public enum StatType {
    /**
     * Constants written without arguments use the no-argument constructor, so all three of their
     * ids are -1.
     */
    STAT_TYPE_TEST_SIMPLE,
    // App Life Cycle
    STAT_TYPE_START_READING_LIFE              (0, 0),
    STAT_TYPE_AWARD_EARNED                    (1, 3),
    /**
     * Three arguments are share type id, event id and stat id, in that order, so this constant's
     * share type id is 3.
     */
    STAT_TYPE_READING_SESSION_STARTED         (3, 3, 210),
    STAT_TYPE_FLEPUB_OPENED,
    STAT_TYPE_NEW_READING_DAY,
    // Content Things
    STAT_TYPE_BOOK_ADDED                      (4, 4, 220),
    STAT_TYPE_BOOK_COMPLETED                  (5, 5, 230),
    STAT_TYPE_HIGHLIGHT_ADDED                 (6, 6, 240),
    STAT_TYPE_NOTE_ADDED                      (7, 7, 250),
    // BADGES
    STAT_TYPE_AFTERNOON_RUSH_HOUR             (11),
    STAT_TYPE_HAPPY_HOUR                      (12),
    STAT_TYPE_PRIMETIME                       (13),
    STAT_TYPE_BETTER_IN_BED                   (14),
    STAT_TYPE_WITCHING_HOUR                   (15),
    STAT_TYPE_GRAVEYARD_SHIFT                 (16),
    STAT_TYPE_EAT_IT                          (17),
    STAT_TYPE_KILL_COMMUTE                    (18),
    STAT_TYPE_SLEEPING_IN                     (19),
    STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH           (20),
    STAT_TYPE_PLAYING_HOOKY                   (21),
    STAT_TYPE_NIGHT_RIDER,
    // Headless Activities
    // Note that STAT_TYPE_SHARED_TO_FACEBOOK has no share type id
    // (it is assigned -1 in the shareTypeId field) and is not treated as a share type
    STAT_TYPE_SIGNED_INTO_FACEBOOK            (27, 700),
    STAT_TYPE_SHARED_TO_FACEBOOK              (28, 701),
    STAT_TYPE_SHARED_EVENT                    (71, 500),
    STAT_TYPE_SHARED_NOTE                     (72, 501),
    STAT_TYPE_SHARED_HIGHLIGHT                (73, 502),
    STAT_TYPE_SHARED_AWARD                    (74, 503),
    STAT_TYPE_SHARED_RECOMMENDATION           (28, 75, 504),
    STAT_TYPE_SHARED_CHARACTER                (76, 505),
    STAT_TYPE_SHARED_LOCATION                 (77, 506),
    STAT_TYPE_SHARED_BOOK_COVER               (78, 507),
    // Advanced User states
    STAT_TYPE_BOOK_SIDELOADED                 (37, 602),
    STAT_TYPE_NOTE_WITH_LOL                   (43, 608),
    // Page Turned
    STAT_TYPE_PAGE_TURNED                     (46, 1000),
    // Reading hours
    STAT_TYPE_READ_HOUR_00                    (47, 900),
    STAT_TYPE_READ_HOUR_01                    (47, 901),
    STAT_TYPE_READ_HOUR_02                    (47, 902),
    STAT_TYPE_READ_HOUR_03                    (47, 903),
    STAT_TYPE_READ_HOUR_04                    (47, 904),
    STAT_TYPE_READ_HOUR_05                    (47, 905),
    STAT_TYPE_READ_HOUR_06                    (47, 906),
    STAT_TYPE_READ_HOUR_07                    (47, 907),
    STAT_TYPE_READ_HOUR_08                    (47, 908),
    STAT_TYPE_READ_HOUR_09                    (47, 909),
    STAT_TYPE_READ_HOUR_10                    (47, 910),
    STAT_TYPE_READ_HOUR_11                    (47, 911),
    STAT_TYPE_READ_HOUR_12                    (47, 912),
    STAT_TYPE_READ_HOUR_13                    (47, 913),
    STAT_TYPE_READ_HOUR_14                    (47, 914),
    STAT_TYPE_READ_HOUR_15                    (47, 915),
    STAT_TYPE_READ_HOUR_16                    (47, 916),
    STAT_TYPE_READ_HOUR_17                    (47, 917),
    STAT_TYPE_READ_HOUR_18                    (47, 918),
    STAT_TYPE_READ_HOUR_19                    (47, 919),
    STAT_TYPE_READ_HOUR_20                    (47, 920),
    STAT_TYPE_READ_HOUR_21                    (47, 921),
    STAT_TYPE_READ_HOUR_22                    (47, 922),
    STAT_TYPE_READ_HOUR_23                    (47, 923),
    STAT_TYPE_READ_FOR_TWO_HOURS              (80, 613),
    // Monthly report
    STAT_TYPE_FINISHED_BOOKS_THIS_MONTH,
    STAT_TYPE_READING_TIME_THIS_MONTH;

    /**
     * -1 marks a constant with no event id or no stat id; the constructors also use these values
     * for a missing share type id.
     */
    public static final int UNSYNCHABLE_EVENT_ID = - 1;
    public static final int UNSYNCHABLE_STAT_ID = - 1;

    /**
     * Works like valueOf, but an unknown name gives null instead of an IllegalArgumentException.
     * getStats in StatsDbProvider relies on this to skip rows whose name matches no constant.
     */
    public static StatType safeValueOf(String name) {
        try {
            return valueOf(name);
        } catch(IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Share type, event and stat ids; each is -1 where the constant has none.
     */
    private final int shareTypeId;
    private final int eventId;
    private final int statId;

    StatType() {
        this(UNSYNCHABLE_EVENT_ID, UNSYNCHABLE_STAT_ID, UNSYNCHABLE_STAT_ID);
    }

    StatType(int eventId, int statId) {
        this(UNSYNCHABLE_STAT_ID, eventId, statId);
    }

    StatType(int shareTypeId) {
        this(shareTypeId, UNSYNCHABLE_EVENT_ID, UNSYNCHABLE_STAT_ID);
    }

    StatType(int shareTypeId, int eventId, int statId) {
        this.shareTypeId = shareTypeId;
        this.eventId = eventId;
        this.statId = statId;
    }

    /**
     * Maps the eleven event types listed below to their stat types. Any other event type gives
     * null, and a null event type throws NullPointerException from the switch.
     */
    public static StatType simpleStatType(EventType eventType) {
        switch (eventType) {
            case EVENT_TYPE_TEST:
                return STAT_TYPE_TEST_SIMPLE;
            case EVENT_TYPE_START_READING_LIFE:
                return STAT_TYPE_START_READING_LIFE;
            case EVENT_TYPE_ADD_NEW_BOOK:
                return STAT_TYPE_BOOK_ADDED;
            case EVENT_TYPE_ADD_HIGHLIGHT:
                return STAT_TYPE_HIGHLIGHT_ADDED;
            case EVENT_TYPE_ADD_NOTE:
                return STAT_TYPE_NOTE_ADDED;
            case EVENT_TYPE_EARN_AWARD:
                return STAT_TYPE_AWARD_EARNED;
            case EVENT_TYPE_READ_FOR_TWO_HOURS:
                return STAT_TYPE_READ_FOR_TWO_HOURS;
            case EVENT_TYPE_SIGN_INTO_FACEBOOK:
                return STAT_TYPE_SIGNED_INTO_FACEBOOK;
            case EVENT_TYPE_SIDELOAD_BOOK:
                return STAT_TYPE_BOOK_SIDELOADED;
            case EVENT_TYPE_FLEPUB_OPENED:
                return STAT_TYPE_FLEPUB_OPENED;
            case EVENT_TYPE_NOTE_WITH_LOL:
                return STAT_TYPE_NOTE_WITH_LOL;
            default:
                return null;
        }
    }


    /**
     * Scans the constants in declaration order and returns the first one with this stat id, or
     * null. Many constants share -1, so getStatTypeFromStatId(-1) returns STAT_TYPE_TEST_SIMPLE,
     * the first of them.
     */
    public static StatType getStatTypeFromStatId(int statId) {
        for (StatType statType : values()) {
            if (statType.getStatId() == statId) {
                return statType;
            }
        }
        return null;
    }


    /**
     * Start hours of the session bands used by durationStatType, on a 24-hour clock; each band
     * runs until the next larger start hour.
     */
    private static final int START_HOUR_AFTERNOON_RUSH_HOUR = 16;
    private static final int START_HOUR_HAPPY_HOUR = 18;
    private static final int START_HOUR_PRIMETIME = 20;
    private static final int START_HOUR_BETTER_IN_BED = 22;
    private static final int START_HOUR_WITCHING_HOUR = 0;
    private static final int START_HOUR_GRAVEYARD_SHIFT = 1;
    private static final int START_HOUR_EAT_IT = 5;
    private static final int START_HOUR_KILL_COMMUTE = 7;
    private static final int START_HOUR_SLEEPING_IN = 9;
    private static final int START_HOUR_I_EAT_BOOKS_FOR_LUNCH = 12;
    private static final int START_HOUR_PLAYING_HOOKY = 14;
    // TODO: Note the check for each of these "start_hour" if checking large to small. The code here will need to be fixed if those are changed (or you can just add in the appropriate check for the new min/max start hours as well)

    public static StatType readHourStatType(int hour) {
        // Builds the constant name from the hour padded to two digits, so 7 gives
        // STAT_TYPE_READ_HOUR_07. An hour outside 0 to 23 names no constant, and valueOf throws
        // IllegalArgumentException.
        return StatType.valueOf(String.format("STAT_TYPE_READ_HOUR_%02d", hour));
    }

    public boolean isReadingHourType() {
        return name().startsWith("STAT_TYPE_READ_HOUR_");
    }

    /**
     * Parses the last two characters of the name, so STAT_TYPE_READ_HOUR_09 gives 9. Any other
     * constant throws, so callers check isReadingHourType first.
     */
    public int getReadingHour() {
        if (!isReadingHourType()) { throw new IllegalStateException("Cannot get the reading hour for a non-reading-hour stat type."); }
        String hourDigits = name().substring(name().length() - 2);
        return Integer.parseInt(hourDigits);
    }

    /**
     * True for the eight STAT_TYPE_SHARED_ constants other than the Facebook one; it tests the
     * name, not the share type id.
     */
    public boolean isShareType() {
        return name().startsWith("STAT_TYPE_SHARED_") && (this != STAT_TYPE_SHARED_TO_FACEBOOK); // See note above regarding FB stats
    }


    /**
     * Name-based like isShareType: true only for constants whose name has the STAT_TYPE_PROGRESS_
     * prefix.
     */
    public boolean isProgressType()
    {
        return name().startsWith("STAT_TYPE_PROGRESS_");
    }

    /**
     * Maps a session start hour from 0 to 23 to its time-of-day badge. The tests run from the
     * largest start hour down, so the first one that passes picks the band with the greatest start
     * not above the hour. For example 15 fails 22, 20, 18 and 16 but passes 14, giving
     * STAT_TYPE_PLAYING_HOOKY, and 0 fails every test and falls through to
     * STAT_TYPE_WITCHING_HOUR.
     */
    public static StatType durationStatType(int hour) {
        if ((hour < 0) || (hour >= 24)) {
            throw new IllegalArgumentException(String.format("Hour value should be between %1d and %2d", 0, 24));
        }
        if (hour >= START_HOUR_BETTER_IN_BED) {
            return StatType.STAT_TYPE_BETTER_IN_BED;
        } else if (hour >= START_HOUR_PRIMETIME) {
            return StatType.STAT_TYPE_PRIMETIME;
        } else if (hour >= START_HOUR_HAPPY_HOUR) {
            return StatType.STAT_TYPE_HAPPY_HOUR;
        } else if (hour >= START_HOUR_AFTERNOON_RUSH_HOUR) {
            return StatType.STAT_TYPE_AFTERNOON_RUSH_HOUR;
        } else if (hour >= START_HOUR_PLAYING_HOOKY) {
            return StatType.STAT_TYPE_PLAYING_HOOKY;
        } else if (hour >= START_HOUR_I_EAT_BOOKS_FOR_LUNCH) {
            return StatType.STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH;
        } else if (hour >= START_HOUR_SLEEPING_IN) {
            return StatType.STAT_TYPE_SLEEPING_IN;
        } else if (hour >= START_HOUR_KILL_COMMUTE) {
            return StatType.STAT_TYPE_KILL_COMMUTE;
        } else if (hour >= START_HOUR_EAT_IT) {
            return StatType.STAT_TYPE_EAT_IT;
        } else if (hour >= START_HOUR_GRAVEYARD_SHIFT) {
            return StatType.STAT_TYPE_GRAVEYARD_SHIFT;
        } else {
            return StatType.STAT_TYPE_WITCHING_HOUR;
        }
    }

    public int getShareTypeId() {
        return shareTypeId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getStatId() {
        return statId;
    }

}
