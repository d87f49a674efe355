/*
 * Defines every award the reading-life awards engine can grant, binding each one to Android string
 * and drawable resource ids, a trigger StatType, a count threshold and a flag for the max-count
 * calculator. Resource text is resolved through one static Context shared by all constants.
 * getAchievementId and isVisibleWhenIncomplete resolve their strings here; every other getter
 * returns a raw resource id for the caller to resolve. fromAchievementId maps a resolved
 * achievement id string back to its constant by scanning values(), and supportsAchievementId turns
 * that lookup into a boolean test. The shared context must be non-null before any string is
 * resolved.
 */
package com.mirivio.android.readinglife.awardsengine;

import android.content.Context;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.readinglife.statsengine.StatType;

/**
 * Each constant passes its resource ids in a fixed order: achievement id, name, complete
 * description, incomplete description, event log message, Facebook share message, share title and
 * image URL strings, then the large and small drawables. The trigger stat follows, then optionally
 * a count and the max-count flag. All ten ids are ints, so two swapped arguments still compile and
 * silently show the wrong text or image; keep this order when adding a constant.
 */
public enum AwardType {
    // @formatter:off
    WELCOME_TO_READING_LIFE(R.string.welcome_achievement_id,
                            R.string.welcome_name,
                            R.string.welcome_complete_description,
                            R.string.welcome_incomplete_description,
                            R.string.welcome_event_log_message,
                            R.string.welcome_facebook_share_message,
                            R.string.welcome_facebook_share_title,
                            R.string.welcome_facebook_image_url,
                            R.drawable.award_welcome_large,
                            R.drawable.award_welcome_small,
                            StatType.STAT_TYPE_START_READING_LIFE),

    /**
     * Threshold 1 on the Facebook sign-in stat, set through the eleven-argument constructor.
     */
    FACEBOOK(R.string.facebook_achievement_id,
                            R.string.facebook_name,
                            R.string.facebook_complete_description,
                            R.string.facebook_incomplete_description,
                            R.string.facebook_event_log_message,
                            R.string.facebook_facebook_share_message,
                            R.string.facebook_facebook_share_title,
                            R.string.facebook_facebook_image_url,
                            R.drawable.award_facebook_large,
                            R.drawable.award_facebook_small,
                            StatType.STAT_TYPE_SIGNED_INTO_FACEBOOK),

    /**
     * Lowest of four tiers on STAT_TYPE_BOOK_ADDED: this one at 1, FANATIC at 5, FREELOADER at 10
     * and ALL_YOU_CAN_EAT at 20.
     */
    I_HEART_MY_LIBRARY(R.string.i_heart_library_achievement_id,
                            R.string.i_heart_library_name,
                            R.string.i_heart_library_complete_description,
                            R.string.i_heart_library_incomplete_description,
                            R.string.i_heart_library_event_log_message,
                            R.string.i_heart_library_facebook_share_message,
                            R.string.i_heart_library_facebook_share_title,
                            R.string.i_heart_library_facebook_image_url,
                            R.drawable.award_i_heart_library_large,
                            R.drawable.award_i_heart_library_small,
                            StatType.STAT_TYPE_BOOK_ADDED),

    /**
     * Threshold 1 on the reading-session-started stat.
     */
    ONCE_UPON_A_TIME(R.string.once_upon_time_achievement_id,
                            R.string.once_upon_time_name,
                            R.string.once_upon_time_complete_description,
                            R.string.once_upon_time_incomplete_description,
                            R.string.once_upon_time_event_log_message,
                            R.string.once_upon_time_facebook_share_message,
                            R.string.once_upon_time_facebook_share_title,
                            R.string.once_upon_time_facebook_image_url,
                            R.drawable.award_once_upon_time_large,
                            R.drawable.award_once_upon_time_small,
                            StatType.STAT_TYPE_READING_SESSION_STARTED),

    /**
     * Shares STAT_TYPE_BOOK_COMPLETED with TOTAL_RECALL; this constant needs a count of 1 and
     * keeps the max-count flag false.
     */
    NOT_AN_OPEN_BOOK(R.string.not_open_book_achievement_id,
                            R.string.not_open_book_name,
                            R.string.not_open_book_complete_description,
                            R.string.not_open_book_incomplete_description,
                            R.string.not_open_book_event_log_message,
                            R.string.not_open_book_facebook_share_message,
                            R.string.not_open_book_facebook_share_title,
                            R.string.not_open_book_facebook_image_url,
                            R.drawable.award_not_open_book_large,
                            R.drawable.award_not_open_book_small,
                            StatType.STAT_TYPE_BOOK_COMPLETED),

    /**
     * The trailing int selects the twelve-argument constructor, which stores it as
     * totalCountToAchieve and leaves the max-count flag false.
     */
    SCOUT_LEADER(R.string.scout_leader_achievement_id,
                            R.string.scout_leader_name,
                            R.string.scout_leader_complete_description,
                            R.string.scout_leader_incomplete_description,
                            R.string.scout_leader_event_log_message,
                            R.string.scout_leader_facebook_share_message,
                            R.string.scout_leader_facebook_share_title,
                            R.string.scout_leader_facebook_image_url,
                            R.drawable.award_scout_leader_large,
                            R.drawable.award_scout_leader_small,
                            StatType.STAT_TYPE_AWARD_EARNED,
                            10), // Details:     Earn 10 "achievements."

    /**
     * Threshold 1 on the note-added stat.
     */
    DEEP_THINKER(R.string.deep_thinker_achievement_id,
                            R.string.deep_thinker_name,
                            R.string.deep_thinker_complete_description,
                            R.string.deep_thinker_incomplete_description,
                            R.string.deep_thinker_event_log_message,
                            R.string.deep_thinker_facebook_share_message,
                            R.string.deep_thinker_facebook_share_title,
                            R.string.deep_thinker_facebook_image_url,
                            R.drawable.award_deep_thinker_large,
                            R.drawable.award_deep_thinker_small,
                            StatType.STAT_TYPE_NOTE_ADDED),

    /**
     * Threshold 1 on the highlight-added stat.
     */
    INVERTED_COMMA(R.string.inverted_comma_achievement_id,
                            R.string.inverted_comma_name,
                            R.string.inverted_comma_complete_description,
                            R.string.inverted_comma_incomplete_description,
                            R.string.inverted_comma_event_log_message,
                            R.string.inverted_comma_facebook_share_message,
                            R.string.inverted_comma_facebook_share_title,
                            R.string.inverted_comma_facebook_image_url,
                            R.drawable.award_inverted_comma_large,
                            R.drawable.award_inverted_comma_small,
                            StatType.STAT_TYPE_HIGHLIGHT_ADDED),

    /**
     * Threshold 1 on its own night-rider stat, which no other constant uses.
     */
    NIGHT_RIDER(R.string.night_rider_achievement_id,
                            R.string.night_rider_name,
                            R.string.night_rider_complete_description,
                            R.string.night_rider_incomplete_description,
                            R.string.night_rider_event_log_message,
                            R.string.night_rider_facebook_share_message,
                            R.string.night_rider_facebook_share_title,
                            R.string.night_rider_facebook_image_url,
                            R.drawable.award_night_rider_large,
                            R.drawable.award_night_rider_small,
                            StatType.STAT_TYPE_NIGHT_RIDER),

    FANATIC(R.string.fanatic_achievement_id,
                            R.string.fanatic_name,
                            R.string.fanatic_complete_description,
                            R.string.fanatic_incomplete_description,
                            R.string.fanatic_event_log_message,
                            R.string.fanatic_facebook_share_message,
                            R.string.fanatic_facebook_share_title,
                            R.string.fanatic_facebook_image_url,
                            R.drawable.award_fanatic_large,
                            R.drawable.award_fanatic_small,
                            StatType.STAT_TYPE_BOOK_ADDED,
                            5), // Details: Add 5 books to your library.

    /**
     * Threshold 10 on STAT_TYPE_SHARED_TO_FACEBOOK, through the twelve-argument constructor.
     */
    PAPILLON(R.string.papillon_achievement_id,
                            R.string.papillon_name,
                            R.string.papillon_complete_description,
                            R.string.papillon_incomplete_description,
                            R.string.papillon_event_log_message,
                            R.string.papillon_facebook_share_message,
                            R.string.papillon_facebook_share_title,
                            R.string.papillon_facebook_image_url,
                            R.drawable.award_papillon_large,
                            R.drawable.award_papillon_small,
                            StatType.STAT_TYPE_SHARED_TO_FACEBOOK,
                            10), // Details: Each share to Facebook is counted.

    /**
     * The only constant that passes the max-count flag as true, so useMaxCountCalculator() returns
     * true for TOTAL_RECALL and false for every other constant. It needs 2 on the same stat that
     * NOT_AN_OPEN_BOOK needs once.
     */
    TOTAL_RECALL(R.string.total_recall_achievement_id,
                            R.string.total_recall_name,
                            R.string.total_recall_complete_description,
                            R.string.total_recall_incomplete_description,
                            R.string.total_recall_event_log_message,
                            R.string.total_recall_facebook_share_message,
                            R.string.total_recall_facebook_share_title,
                            R.string.total_recall_facebook_image_url,
                            R.drawable.award_total_recall_large,
                            R.drawable.award_total_recall_small,
                            StatType.STAT_TYPE_BOOK_COMPLETED,
                            2,
                            true),

    /**
     * Third tier on STAT_TYPE_BOOK_ADDED, at 10.
     */
    FREELOADER(R.string.freeloader_achievement_id,
                            R.string.freeloader_name,
                            R.string.freeloader_complete_description,
                            R.string.freeloader_incomplete_description,
                            R.string.freeloader_event_log_message,
                            R.string.freeloader_facebook_share_message,
                            R.string.freeloader_facebook_share_title,
                            R.string.freeloader_facebook_image_url,
                            R.drawable.award_freeloader_large,
                            R.drawable.award_freeloader_small,
                            StatType.STAT_TYPE_BOOK_ADDED,
                            10),

    /**
     * Threshold 14 on STAT_TYPE_NEW_READING_DAY.
     */
    THE_TWAIN(R.string.twain_achievement_id,
                            R.string.twain_name,
                            R.string.twain_complete_description,
                            R.string.twain_incomplete_description,
                            R.string.twain_event_log_message,
                            R.string.twain_facebook_share_message,
                            R.string.twain_facebook_share_title,
                            R.string.twain_facebook_image_url,
                            R.drawable.award_twain_large,
                            R.drawable.award_twain_small,
                            StatType.STAT_TYPE_NEW_READING_DAY,
                            14),

    /**
     * 10_000 is the int 10000 written with an underscore separator, the largest threshold of any
     * constant.
     */
    JUGGERNAUT(R.string.juggernaut_achievement_id,
                            R.string.juggernaut_name,
                            R.string.juggernaut_complete_description,
                            R.string.juggernaut_incomplete_description,
                            R.string.juggernaut_event_log_message,
                            R.string.juggernaut_facebook_share_message,
                            R.string.juggernaut_facebook_share_title,
                            R.string.juggernaut_facebook_image_url,
                            R.drawable.award_juggernaut_large,
                            R.drawable.award_juggernaut_small,
                            StatType.STAT_TYPE_PAGE_TURNED,
                            10_000),

    /**
     * Threshold 1 on STAT_TYPE_READ_FOR_TWO_HOURS.
     */
    PAGE_TURNER(R.string.page_turner_achievement_id,
                            R.string.page_turner_name,
                            R.string.page_turner_complete_description,
                            R.string.page_turner_incomplete_description,
                            R.string.page_turner_event_log_message,
                            R.string.page_turner_facebook_share_message,
                            R.string.page_turner_facebook_share_title,
                            R.string.page_turner_facebook_image_url,
                            R.drawable.award_page_turner_large,
                            R.drawable.award_page_turner_small,
                            StatType.STAT_TYPE_READ_FOR_TWO_HOURS),

    /**
     * From here through QUOTH_THE_MAVEN, each constant has a trigger stat that no other constant
     * uses, and each has a threshold of 5.
     */
    AFTERNOON_RUSH_HOUR(R.string.afternoon_rush_hour_achievement_id,
                            R.string.afternoon_rush_hour_name,
                            R.string.afternoon_rush_hour_complete_description,
                            R.string.afternoon_rush_hour_incomplete_description,
                            R.string.afternoon_rush_hour_event_log_message,
                            R.string.afternoon_rush_hour_facebook_share_message,
                            R.string.afternoon_rush_hour_facebook_share_title,
                            R.string.afternoon_rush_hour_facebook_image_url,
                            R.drawable.award_afternoon_rush_hour_large,
                            R.drawable.award_afternoon_rush_hour_small,
                            StatType.STAT_TYPE_AFTERNOON_RUSH_HOUR,
                            5),

    HAPPY_HOUR(R.string.happy_hour_achievement_id,
                            R.string.happy_hour_name,
                            R.string.happy_hour_complete_description,
                            R.string.happy_hour_incomplete_description,
                            R.string.happy_hour_event_log_message,
                            R.string.happy_hour_facebook_share_message,
                            R.string.happy_hour_facebook_share_title,
                            R.string.happy_hour_facebook_image_url,
                            R.drawable.award_happy_hour_large,
                            R.drawable.award_happy_hour_small,
                            StatType.STAT_TYPE_HAPPY_HOUR,
                            5),

    PRIMETIME(R.string.primetime_achievement_id,
                            R.string.primetime_name,
                            R.string.primetime_complete_description,
                            R.string.primetime_incomplete_description,
                            R.string.primetime_event_log_message,
                            R.string.primetime_facebook_share_message,
                            R.string.primetime_facebook_share_title,
                            R.string.primetime_facebook_image_url,
                            R.drawable.award_primetime_large,
                            R.drawable.award_primetime_small,
                            StatType.STAT_TYPE_PRIMETIME,
                            5),

    BETTER_IN_BED(R.string.better_bed_achievement_id,
                            R.string.better_bed_name,
                            R.string.better_bed_complete_description,
                            R.string.better_bed_incomplete_description,
                            R.string.better_bed_event_log_message,
                            R.string.better_bed_facebook_share_message,
                            R.string.better_bed_facebook_share_title,
                            R.string.better_bed_facebook_image_url,
                            R.drawable.award_better_bed_large,
                            R.drawable.award_better_bed_small,
                            StatType.STAT_TYPE_BETTER_IN_BED,
                            5),

    WITCHING_HOUR(R.string.witching_hour_achievement_id,
                            R.string.witching_hour_name,
                            R.string.witching_hour_complete_description,
                            R.string.witching_hour_incomplete_description,
                            R.string.witching_hour_event_log_message,
                            R.string.witching_hour_facebook_share_message,
                            R.string.witching_hour_facebook_share_title,
                            R.string.witching_hour_facebook_image_url,
                            R.drawable.award_witching_hour_large,
                            R.drawable.award_witching_hour_small,
                            StatType.STAT_TYPE_WITCHING_HOUR,
                            5),

    GRAVEYARD_SHIFT(R.string.graveyard_shift_achievement_id,
                            R.string.graveyard_shift_name,
                            R.string.graveyard_shift_complete_description,
                            R.string.graveyard_shift_incomplete_description,
                            R.string.graveyard_shift_event_log_message,
                            R.string.graveyard_shift_facebook_share_message,
                            R.string.graveyard_shift_facebook_share_title,
                            R.string.graveyard_shift_facebook_image_url,
                            R.drawable.award_graveyard_shift_large,
                            R.drawable.award_graveyard_shift_small,
                            StatType.STAT_TYPE_GRAVEYARD_SHIFT,
                            5),

    EAT_IT(R.string.eat_achievement_id,
                            R.string.eat_name,
                            R.string.eat_complete_description,
                            R.string.eat_incomplete_description,
                            R.string.eat_event_log_message,
                            R.string.eat_facebook_share_message,
                            R.string.eat_facebook_share_title,
                            R.string.eat_facebook_image_url,
                            R.drawable.award_eat_large,
                            R.drawable.award_eat_small,
                            StatType.STAT_TYPE_EAT_IT,
                            5),

    /**
     * Threshold 5 on the kill-commute stat.
     */
    KILL_THE_COMMUTE(R.string.kill_commute_achievement_id,
                            R.string.kill_commute_name,
                            R.string.kill_commute_complete_description,
                            R.string.kill_commute_incomplete_description,
                            R.string.kill_commute_event_log_message,
                            R.string.kill_commute_facebook_share_message,
                            R.string.kill_commute_facebook_share_title,
                            R.string.kill_commute_facebook_image_url,
                            R.drawable.award_kill_commute_large,
                            R.drawable.award_kill_commute_small,
                            StatType.STAT_TYPE_KILL_COMMUTE,
                            5),

    SLEEPING_IN(R.string.sleeping_achievement_id,
                            R.string.sleeping_name,
                            R.string.sleeping_complete_description,
                            R.string.sleeping_incomplete_description,
                            R.string.sleeping_event_log_message,
                            R.string.sleeping_facebook_share_message,
                            R.string.sleeping_facebook_share_title,
                            R.string.sleeping_facebook_image_url,
                            R.drawable.award_sleeping_large,
                            R.drawable.award_sleeping_small,
                            StatType.STAT_TYPE_SLEEPING_IN,
                            5),

    I_EAT_BOOKS_FOR_LUNCH(R.string.eat_books_lunch_achievement_id,
                            R.string.eat_books_lunch_name,
                            R.string.eat_books_lunch_complete_description,
                            R.string.eat_books_lunch_incomplete_description,
                            R.string.eat_books_lunch_event_log_message,
                            R.string.eat_books_lunch_facebook_share_message,
                            R.string.eat_books_lunch_facebook_share_title,
                            R.string.eat_books_lunch_facebook_image_url,
                            R.drawable.award_eat_books_lunch_large,
                            R.drawable.award_eat_books_lunch_small,
                            StatType.STAT_TYPE_I_EAT_BOOKS_FOR_LUNCH,
                            5),

    PLAYING_HOOKY(R.string.playing_hooky_achievement_id,
                            R.string.playing_hooky_name,
                            R.string.playing_hooky_complete_description,
                            R.string.playing_hooky_incomplete_description,
                            R.string.playing_hooky_event_log_message,
                            R.string.playing_hooky_facebook_share_message,
                            R.string.playing_hooky_facebook_share_title,
                            R.string.playing_hooky_facebook_image_url,
                            R.drawable.award_playing_hooky_large,
                            R.drawable.award_playing_hooky_small,
                            StatType.STAT_TYPE_PLAYING_HOOKY,
                            5),

    /**
     * Threshold 5 on the shared-recommendation stat.
     */
    OFF_THE_WALL(R.string.off_wall_achievement_id,
                            R.string.off_wall_name,
                            R.string.off_wall_complete_description,
                            R.string.off_wall_incomplete_description,
                            R.string.off_wall_event_log_message,
                            R.string.off_wall_facebook_share_message,
                            R.string.off_wall_facebook_share_title,
                            R.string.off_wall_facebook_image_url,
                            R.drawable.award_off_wall_large,
                            R.drawable.award_off_wall_small,
                            StatType.STAT_TYPE_SHARED_RECOMMENDATION,
                            5),

    /**
     * Threshold 5 on the shared-highlight stat; the last constant in the run of 5-count awards.
     */
    QUOTH_THE_MAVEN(R.string.quoth_maven_achievement_id,
                            R.string.quoth_maven_name,
                            R.string.quoth_maven_complete_description,
                            R.string.quoth_maven_incomplete_description,
                            R.string.quoth_maven_event_log_message,
                            R.string.quoth_maven_facebook_share_message,
                            R.string.quoth_maven_facebook_share_title,
                            R.string.quoth_maven_facebook_image_url,
                            R.drawable.award_quoth_maven_large,
                            R.drawable.award_quoth_maven_small,
                            StatType.STAT_TYPE_SHARED_HIGHLIGHT,
                            5),

    /**
     * Highest tier on STAT_TYPE_BOOK_ADDED, at 20.
     */
    ALL_YOU_CAN_EAT(R.string.all_can_eat_achievement_id,
                            R.string.all_can_eat_name,
                            R.string.all_can_eat_complete_description,
                            R.string.all_can_eat_incomplete_description,
                            R.string.all_can_eat_event_log_message,
                            R.string.all_can_eat_facebook_share_message,
                            R.string.all_can_eat_facebook_share_title,
                            R.string.all_can_eat_facebook_image_url,
                            R.drawable.award_all_can_eat_large,
                            R.drawable.award_all_can_eat_small,
                            StatType.STAT_TYPE_BOOK_ADDED,
                            20),

    /**
     * Threshold 1 on the sideloaded-book stat.
     */
    FULLY_LOADED(R.string.fully_loaded_achievement_id,
                            R.string.fully_loaded_name,
                            R.string.fully_loaded_complete_description,
                            R.string.fully_loaded_incomplete_description,
                            R.string.fully_loaded_event_log_message,
                            R.string.fully_loaded_facebook_share_message,
                            R.string.fully_loaded_facebook_share_title,
                            R.string.fully_loaded_facebook_image_url,
                            R.drawable.award_fully_loaded_large,
                            R.drawable.award_fully_loaded_small,
                            StatType.STAT_TYPE_BOOK_SIDELOADED),

    /**
     * Last constant: the semicolon after it ends the list, so a constant added below it must take
     * over that semicolon and leave a comma here.
     */
    LOLZ(R.string.lolz_achievement_id,
                            R.string.lolz_name,
                            R.string.lolz_complete_description,
                            R.string.lolz_incomplete_description,
                            R.string.lolz_event_log_message,
                            R.string.lolz_facebook_share_message,
                            R.string.lolz_facebook_share_title,
                            R.string.lolz_facebook_image_url,
                            R.drawable.award_lolz_large,
                            R.drawable.award_lolz_small,
                            StatType.STAT_TYPE_NOTE_WITH_LOL);
    // @formatter:on

    private static Context stringContext = Application.getContext();
    /**
     * String resource id whose text is the achievement id. Editing that resource changes both what
     * getAchievementId returns and what fromAchievementId will match.
     */
    private int achievementIdId;
    /**
     * String resource id for the display name, returned unresolved.
     */
    private int nameId;
    private int completeDescriptionId;
    /**
     * String resource id for the incomplete description; isVisibleWhenIncomplete resolves it, so
     * its text also decides visibility.
     */
    private int incompleteDescriptionId;
    private int eventLogMessageId;
    private int facebookShareMessageId;
    private int facebookShareTitleId;
    /**
     * String resource id whose text is the image URL used for Facebook shares, returned
     * unresolved.
     */
    private int facebookImageUrlId;
    /**
     * Drawable resource id for the large badge image; smallImageId below holds the small one.
     */
    private int largeImageId;
    private int smallImageId;
    /**
     * Stat whose count decides this award, exposed through getTriggerStat.
     */
    private StatType trigger;
    /**
     * Count of the trigger stat needed to earn the award; the constructors set it to 1 when a
     * constant passes no count.
     */
    private int totalCountToAchieve;
    /**
     * Flag exposed through useMaxCountCalculator(); of all the constants, only TOTAL_RECALL sets
     * it to true.
     */
    private boolean useMaxCountCalculator;

    /**
     * Replaces the context for all constants at once. Every later getAchievementId,
     * fromAchievementId, supportsAchievementId and isVisibleWhenIncomplete call resolves against
     * the new context, so ids resolved earlier under another context may no longer match.
     */
    public static void setStringContext(final Context stringContext) {
        AwardType.stringContext = stringContext;
    }

    /**
     * Also used by the constructors, which may not read the static field directly.
     */
    public static Context getStringContext() {
        return stringContext;
    }

    /**
     * Eleven-argument form: delegates with a count of 1 and the max-count flag false.
     */
    AwardType(final int achievementIdId, final int nameId, final int completeDescriptionId,
            final int incompleteDescriptionId, final int eventLogMessageId, final int facebookShareMessageId,
            final int facebookShareTitleId, final int facebookImageUrlId, final int largeImageId,
            final int smallImageId, final StatType trigger) {
        this(achievementIdId, nameId, completeDescriptionId, incompleteDescriptionId, eventLogMessageId,
                facebookShareMessageId, facebookShareTitleId, facebookImageUrlId, largeImageId, smallImageId, trigger,
                1, false);
    }

    /**
     * Twelve-argument form: delegates with the given count and the max-count flag false.
     */
    AwardType(final int achievementIdId, final int nameId, final int completeDescriptionId,
            final int incompleteDescriptionId, final int eventLogMessageId, final int facebookShareMessageId,
            final int facebookShareTitleId, final int facebookImageUrlId, final int largeImageId,
            final int smallImageId, final StatType trigger, final int totalCountToAchieve) {
        this(achievementIdId, nameId, completeDescriptionId, incompleteDescriptionId, eventLogMessageId,
                facebookShareMessageId, facebookShareTitleId, facebookImageUrlId, largeImageId, smallImageId, trigger,
                totalCountToAchieve, false);
    }

    /**
     * Full constructor; the two shorter ones end here after filling in defaults.
     */
    AwardType(final int achievementIdId, final int nameId, final int completeDescriptionId,
            final int incompleteDescriptionId, final int eventLogMessageId, final int facebookShareMessageId,
            final int facebookShareTitleId, final int facebookImageUrlId, final int largeImageId,
            final int smallImageId, final StatType trigger, final int totalCountToAchieve,
            final boolean useMaxCountCalculator) {
        // Enum constants are built before the stringContext field initializer runs, so the field
        // is still null here. Java forbids an enum constructor to read a non-constant static field
        // directly, hence the access through the static accessors. The first constant fills the
        // field and later constants skip this branch. The field initializer then runs after all
        // constants exist and assigns Application.getContext() again.
        if (getStringContext() == null) {
            setStringContext(Application.getContext());
        }
        this.achievementIdId = achievementIdId;
        this.nameId = nameId;
        this.completeDescriptionId = completeDescriptionId;
        this.incompleteDescriptionId = incompleteDescriptionId;
        this.eventLogMessageId = eventLogMessageId;
        this.facebookShareMessageId = facebookShareMessageId;
        this.facebookShareTitleId = facebookShareTitleId;
        this.facebookImageUrlId = facebookImageUrlId;
        this.largeImageId = largeImageId;
        this.smallImageId = smallImageId;
        this.trigger = trigger;
        this.totalCountToAchieve = totalCountToAchieve;
        this.useMaxCountCalculator = useMaxCountCalculator;
    }

    /**
     * Resolves the string through the shared context on each call, with no caching; a null context
     * throws NullPointerException.
     */
    public String getAchievementId() {
        return stringContext.getString(achievementIdId);
    }

    /**
     * Returns the raw resource id; callers resolve it themselves. The other id getters below work
     * the same way.
     */
    public int getNameId() {
        return nameId;
    }

    public int getCompleteDescriptionId() {
        return completeDescriptionId;
    }

    public int getIncompleteDescriptionId() {
        return incompleteDescriptionId;
    }

    public int getEventLogMessageId() {
        return eventLogMessageId;
    }

    public int getFacebookShareMessageId() {
        return facebookShareMessageId;
    }

    public int getFacebookShareTitleId() {
        return facebookShareTitleId;
    }

    public int getFacebookImageUrlId() {
        return facebookImageUrlId;
    }

    public int getLargeImageId() {
        return largeImageId;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    /**
     * Trigger stat whose count is compared against getTotalCountToAchieve.
     */
    public StatType getTriggerStat() {
        return trigger;
    }

    /**
     * 1 for constants built without a count; otherwise the value given, such as 10000 for
     * JUGGERNAUT.
     */
    public int getTotalCountToAchieve() {
        return totalCountToAchieve;
    }

    /**
     * Resolves the incomplete description on each call. TextUtils.isEmpty is true for null or
     * zero-length text, so a resource with an empty incomplete description makes the award
     * invisible until it is earned.
     */
    public boolean isVisibleWhenIncomplete() {
        final String incompleteDescription = stringContext.getString(incompleteDescriptionId);
        return !TextUtils.isEmpty(incompleteDescription);
    }

    /**
     * Reuses fromAchievementId and turns its IllegalArgumentException into false, so a null or
     * unknown id returns false instead of throwing.
     */
    public static boolean supportsAchievementId(final String achievementId) {
        try {
            AwardType.fromAchievementId(achievementId);
            return true;
        } catch (final IllegalArgumentException ignored) {
            return false;
        }
    }

    /**
     * Linear scan in declaration order that resolves each constant's id string through the shared
     * context. If two constants resolve to the same id, the earlier one always wins. A null id
     * skips the scan and throws with "null" in the message, as an unknown id does.
     */
    public static AwardType fromAchievementId(final String achievementId) {
        if (null != achievementId) {
            for (final AwardType awardType : AwardType.values()) {
                if (achievementId.equals(awardType.getAchievementId())) {
                    return awardType;
                }
            }
        }

        throw new IllegalArgumentException("Non-existent achievement ID: " + achievementId);
    }

    /**
     * True only for TOTAL_RECALL.
     */
    public boolean useMaxCountCalculator() {
        return useMaxCountCalculator;
    }
}
