/*
 * Keeps the home-screen tiles database in step with app events by turning each recognised
 * broadcast action into an UpdateRunnable that adds, rewrites or deletes tiles. onReceive only
 * does this for users who are not anonymous and when Application.isKoboAndNotZeus() is true. It
 * lazily opens the tiles database, picks the runnable for the action, and queues it on one shared
 * single-thread executor. There the runnable's run() is followed by notifyChanges(), so updates
 * from different broadcasts never overlap and run in the order they were queued. The runnables are
 * inner classes, so they share this receiver's database and factory fields, and every tile written
 * for one broadcast gets the same timestamp, taken when the broadcast arrived.
 */
package com.mirivio.android.koboflow;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.TileDataDbProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.receivers.LocaleChangedReceiver;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.awardsengine.AwardsProvider;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.tasteprofile2014.TasteProfileHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TileDataBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Built from the package name when the class is loaded, so Application.getContext() must
     * already return a context by then; senders must use this exact string for the stat-tile
     * branch to match.
     */
    public static final String UPDATE_STAT_TILE_ACTION = Application.getContext().getPackageName() + ".UpdateStatTile";
    /**
     * Caps how many newly added books get a tile from one import or one library sync: 5 on a Kobo
     * device, otherwise 3.
     */
    static final int MAX_NEW_BOOK_TILES = Application.IS_KOBO_DEVICE ? 5 : 3;
    /**
     * Static, so every receiver instance shares one worker thread; it is created on the first
     * broadcast that produces work and is never shut down here.
     */
    private static ExecutorService executor;
    private static final String LOG_TAG = TileDataBroadcastReceiver.class.getSimpleName();

    /**
     * Created from the first context that reaches a qualifying onReceive call and then reused by
     * this instance; the login/logout/clear branch clears it directly.
     */
    private TileDataDbProvider database;
    /**
     * Builds the ContentValues row for each kind of tile; the runnables reach it through the
     * enclosing instance.
     */
    final TileFactory factory = new TileFactory();


    /**
     * Only picks and queues the work on the calling thread; all provider, database and
     * network-style calls happen later on the executor thread.
     */
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // We want no tiles for anonymous users
        if (!Application.getAppComponent().userProvider().isAnonymousUser() && Application.isKoboAndNotZeus())
        {
            // Lazily create the tiles database with the context handed to the receiver
            if (database == null)
            {
                database = new TileDataDbProvider(context);
            }

            UpdateRunnable changes;
            String action = intent.getAction();
            // Read once here, before queuing, so the tiles from this broadcast are stamped with
            // the time it was received, not the time the worker reaches it.
            final long date = System.currentTimeMillis();
            if (action.equals("com.mirivio.android.currentReadChangedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String currentReadId = intent.getStringExtra("VOLUME");
                        if (!TextUtils.isEmpty(currentReadId))
                        {
                            // Removes the type 1 tile of the book that is now current before the
                            // current-read tile is rebuilt from scratch (null id, true flag).
                            deleteTile(1, currentReadId, false, 0);
                        }
                        updateCurrentRead(null, true, date);

                        String oldCurrentReadId = intent.getStringExtra("PREV_VOLUME");
                        // The previously current book only gets a recent-read tile if it is still
                        // in reading status; a finished or unread book gets nothing here.
                        if (!TextUtils.isEmpty(oldCurrentReadId))
                        {
                            LibraryItem oldCurrentRead = getContentProvider().getLibraryItem(oldCurrentReadId);
                            if (oldCurrentRead != null && oldCurrentRead.getReadingStatus().isReading())
                            {
                                updateRecentRead(oldCurrentRead, true, date);
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.BookProgressChanged"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        updateRecentRead(bookId, false, date);
                        updateCurrentRead(bookId, false, date);

                        // The auxiliary tiles are refreshed when the progress crosses the 70% threshold
                        double bookProgressNew = intent.getDoubleExtra("BOOK_PROGRESS_INTENT_PARAM", 0.0d);
                        double bookProgressPrev = intent.getDoubleExtra("PREV_BOOK_PROGRESS_INTENT_PARAM", 0.0d);
                        // Fires only on the update that crosses the 0.7 mark upward: prev 0.65 and
                        // new 0.72 give true, prev 0.75 and new 0.80 give false, and going back
                        // down gives false. Missing extras default to 0.0.
                        boolean refresh = bookProgressNew >= .7d && bookProgressPrev < .7d;
                        // The same flag is passed for both boolean arguments, so the two refresh
                        // options are either both on or both off for a progress change.
                        updateAuxiliaryTiles(context, bookId, refresh, refresh, date);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.NumAnnotationsChanged"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // One broadcast can carry several books; each gets its current-read tile
                        // refreshed before its recent-read tile.
                        ArrayList<String> bookIds = intent.getStringArrayListExtra("ContentID");
                        for (String bookId : bookIds)
                        {
                            updateCurrentRead(bookId, false, date);
                            updateRecentRead(bookId, false, date);
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.BookAddedToLibrary"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        // Looks the book up by id and hands the result straight to addBookTile,
                        // stamped with the broadcast time.
                        LibraryItem content = getContentProvider().getLibraryItem(bookId);
                        addBookTile(date, content);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.BookClosed"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        // Both the type 1 and the type 0 tile for the closed book are removed
                        // before the auxiliary tiles are rebuilt.
                        deleteTile(1, bookId, false, 0);
                        deleteTile(0, bookId, false, 0);

                        // Whether the book had been read past the 70% threshold before it was closed
                        double prevBookProgress = intent.getDoubleExtra("PREV_BOOK_PROGRESS_INTENT_PARAM", 0.0d);
                        // Unlike the progress branch there is no crossing check: any book whose
                        // progress was at least 0.7 before closing counts, e.g. 0.9 gives true and
                        // 0.5 gives false; the second flag is always true here.
                        boolean lastBookFinished = prevBookProgress  >= .7d;
                        updateAuxiliaryTiles(context, bookId, lastBookFinished, true, date);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.RecommendationsChangedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        boolean isSynced = intent.getBooleanExtra(
                                "RECOMMENDATIONS_IS_SYNCED_INTENT_PARAM", false);
                        // The synced flag from the sender defaults to false when the extra is
                        // absent.
                        updateRecommendationsTile(context, date, isSynced);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        deleteBookTiles(bookId);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.volumesImportedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // Only the first MAX_NEW_BOOK_TILES items in the order returned by
                        // getLibraryItemsById get a tile; with 7 imported books on a non-Kobo
                        // device, items 0, 1 and 2 get tiles and the rest are skipped.
                        List<String> bookIDs = (List<String>) intent.getSerializableExtra("ContentIDs");
                        List<LibraryItem> volumes = getContentProvider().getLibraryItemsById(bookIDs);
                        for (int i = 0; i < MAX_NEW_BOOK_TILES && i < volumes.size(); i++)
                        {
                            LibraryItem volume = volumes.get(i);
                            addBookTile(date, volume);
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.LibrarySyncFinishedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // One-time build of the starting tile set after the first library sync.
                        // The flag is stored before any tiles are added, so if something below
                        // throws, this block is not repeated on a later sync.
                        if (SettingsProvider.BooleanPrefs.SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE.get() == false)
                        {
                            SettingsProvider.BooleanPrefs.SETTINGS_HAS_BUILT_INITIAL_TILE_TABLE.put(true);
                            // blockingGet waits for the current-read lookup, which is acceptable
                            // because this runs on the executor thread; orNull yields null when
                            // there is no current read.
                            LibraryItem currentRead =
                                    Application.getAppComponent().currentReadHelper().getCurrentRead().blockingGet().orNull();

                            // The current read is added with the true flag; every other bookmarked
                            // book below is added with false.
                            addBookTiles(context, currentRead, true, date);

                            List<LibraryItem> libraryItems =
                                    getContentProvider().getLibraryItemsById(
                                            getContentProvider().getLibraryContentIDs());

                            for (LibraryItem libraryItem : libraryItems)
                            {
                                // Skips null items, books whose bookmark is still on the first
                                // page, and the current read, which was already added above.
                                if (libraryItem != null && libraryItem.isBookmarkedNotAtFirstPage()
                                        && (currentRead == null || !currentRead.getId().equals(libraryItem.getId())))
                                {
                                    addBookTiles(context, libraryItem, false, date);
                                }
                            }
                        }

                        // Add tiles for the newly synced books and remove the tiles of the deleted ones.
                        List<String> bookIDs = (List<String>) intent
                                .getSerializableExtra("LIBRARY_SYNC_NEW_VOLUME_IDS");

                        List<String> deletedBookIds = (List<String>) intent
                                .getSerializableExtra("LIBRARY_SYNC_DELETED_VOLUME_IDS");

                        // These books get tiles in bookmark-date order, newest first, not in the
                        // order the sync listed them.
                        List<LibraryItem> volumes = getContentProvider().getLibraryItemsById(bookIDs);

                        // get sorted by bookmark date, newest first.
                        Set<LibraryItem> sortedVolumes = new TreeSet<LibraryItem>(new Comparator<LibraryItem>()
                        {
                            @Override
                            public int compare(LibraryItem lhs, LibraryItem rhs)
                            {
                                long difference = rhs.getBookmark().getDate()
                                        - lhs.getBookmark().getDate();
                                // Returns the sign of the long difference instead of casting it to
                                // int. A cast would keep only the low 32 bits, so a gap of exactly
                                // 2^32 ms would compare as 0. Equal dates fall back to the id so
                                // the set keeps every distinct book.
                                return difference < 0 ? -1 : difference > 0 ? 1 : lhs.getId().compareTo(rhs.getId());
                            }
                        });
                        // An item only drops out of the set if it has the same bookmark date and
                        // the same id as one already present, so duplicate ids with equal dates
                        // become one tile.
                        sortedVolumes.addAll(volumes);
                        LibraryItem currentRead = Application.getAppComponent().currentReadHelper().getCurrentRead().blockingGet().orNull();
                        String currentReadId = null;
                        if (currentRead != null)
                        {
                            currentReadId = currentRead.getId();
                        }
                        int newBookCount = 0;
                        for (LibraryItem content : sortedVolumes)
                        {
                            // The current read never gets an added-to-library tile here and does
                            // not count toward the cap.
                            if (TextUtils.equals(content.getId(), currentReadId))
                            {
                                continue;
                            }
                            ContentValues values = factory.getAddedToLibraryTile(date, content);
                            updateTile(1, content.getId(), false, 0, values, true);
                            newBookCount++;
                            // The cap counts tiles actually written: with a cap of 3 and sorted
                            // books A (current read), B, C, D and E, tiles go to B, C and D.
                            if (newBookCount == MAX_NEW_BOOK_TILES)
                            {
                                break;
                            }
                        }

                        // Deletions run after the additions, so a book id in both lists ends up
                        // with no tiles.
                        if (deletedBookIds != null)
                        {
                            for (String volumeId : deletedBookIds)
                            {
                                deleteBookTiles(volumeId);
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.UserRatingChanged")
                    || action.equals("com.mirivio.android.ReviewPostedAction")
                    || action.equals("com.mirivio.android.ReviewDeletedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        // Rating changes, posted reviews and deleted reviews all refresh the
                        // auxiliary tiles with the first flag on and the second off.
                        updateAuxiliaryTiles(context, bookId, true, false, date);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.AwardEarnedAction"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        ArrayList<String> achievementIds = intent.getStringArrayListExtra("ACHIEVEMENT_ID_INTENT_PARAM");

                        for (String achievementId : achievementIds)
                        {
                            // Each id has its own try block, so an id that AwardType cannot map is
                            // logged and the remaining ids are still processed.
                            try
                            {
                                AwardType type = AwardType.fromAchievementId(achievementId);

                                Award award = AwardsProvider.instance().getAward(type);
                                if (award != null)
                                {
                                    // The award tile is dated with when the award was earned, not
                                    // with the broadcast time.
                                    ContentValues values = factory.getAwardTile(award, award.getDateEarned());
                                    updateTile(10, achievementId, false, 0, values, true);
                                }
                            }
                            catch (Exception e)
                            {
                                Log.e(LOG_TAG, "Could not get award type.", e);
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.ACTION_READER_LOGIN") || action.equals("com.mirivio.android.ACTION_READER_LOGOUT")
                    || action.equals("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData"))
            {
                // If we login or out, or local data is cleared, then just nuke the whole tiles table and start clean
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // Order matters: the table is emptied, listeners are told to add initial
                        // tiles, the cutoff preference is set to this broadcast's time, and only
                        // then are the initial tiles written.
                        database.clear();
                        BookDataContentChangedNotifier.notifyAddInitialTiles(context);

                        SettingsProvider.LongPrefs.SETTINGS_TILE_CUTOFF.put(date);
                        addInitialTiles(context, date);

                        // Update the merchandising tiles in a background task.
                        StatelessAsyncTask updateTask = new StatelessAsyncTask()
                        {
                            @Override
                            protected void doTask()
                            {
                                TileUpdater updater = new TileUpdater(context);
                                updater.updateMerchListTiles(date, true);
                                updater.notifyChanges(context);
                            }
                        };
                        updateTask.submit();
                    }
                };
            }
            else if (action.equals(LocaleChangedReceiver.LOCALE_CHANGED_ACTION))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                      // A locale change writes no tiles here; it only sends the add-initial-tiles
                      // notification.
                      BookDataContentChangedNotifier.notifyAddInitialTiles(context);
                    }
                };
            }
            else if (action.equals(RSSFeedsProvider.KOBO_NEWS_SYNCED_ACTION))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        ArrayList<RSSFeedEntry> entries = (ArrayList<RSSFeedEntry>) intent
                                .getSerializableExtra("RSS_FEED_ENTRIES_INTENT_PARAM");
                        // The whole list of synced feed entries from the sender is handed to
                        // updateNewsTiles in one call.
                        updateNewsTiles(entries);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.BookOpened"))
            {
                // If someone opens up a preview, then show the saved reviews and then the ones synced from the server
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        String bookId = intent.getStringExtra("ContentID");
                        // Asks for a single id and uses the first result, so the lookup must
                        // return at least one item for this book.
                        LibraryItem libraryItem = getContentProvider().getLibraryItemsById(Collections
                                .singletonList(bookId)).get(0);
                        if (libraryItem.isPreview())
                        {
                            // The tile is written twice: first from the saved reviews, then again
                            // from syncReviewsForVolume, whose result overwrites the first. Both
                            // ask for up to 100 reviews sorted by most likes.
                            ReviewsList reviews = ReviewsProvider.getInstance().getSavedReviewsForVolume(bookId,
                                    ReviewSort.MOST_LIKES, 100);
                            updateReviewTile(context, date, bookId, libraryItem.getContent(), reviews);
                            reviews = ReviewsProvider.getInstance().syncReviewsForVolume(bookId, 100, ReviewSort.MOST_LIKES);
                            updateReviewTile(context, date, bookId, libraryItem.getContent(), reviews);
                        }
                    }

                    // Picks the top review by likes unless the current user wrote it, then falls
                    // back to the second one; with only the user's own review, no tile is written.
                    // Nothing happens in the Japan app or when the list is empty.
                    void updateReviewTile(Context context, long date, String bookId, Content content, ReviewsList reviews)
                    {
                        if (!Application.IS_JAPAN_APP && !reviews.getReviews().isEmpty())
                        {
                            // If the 'popular review' tile for the current read is actually a review by the current user,
                            // show the next one if there is one.
                            Review review = reviews.getReviews().get(0);
                            if (TextUtils.equals(review.getUserId(), Application.getAppComponent().userProvider().getUser().getUserID()))
                            {
                                review = null;
                                if (reviews.getReviews().size() > 1)
                                {
                                    review = reviews.getReviews().get(1);
                                }
                            }

                            if (review != null)
                            {
                                ContentValues values = factory.getPopularReviewTile(context, content, review,
                                        reviews.getReviews().size(), date);
                                updateTile(14, bookId, false, 0, values, true);
                            }
                        }
                    }
                };
            }
            else if (action.equals(UPDATE_STAT_TILE_ACTION))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // Missing extras default to 0. The month is compared with Calendar.MONTH
                        // below, so it is zero-based: year Y with month 1 gives the id "Y.1",
                        // which GregorianCalendar treats as February.
                        int year = intent.getIntExtra("STAT_TILE_YEAR_PARAM", 0);
                        int month = intent.getIntExtra("STAT_TILE_MONTH_PARAM", 0);

                        // The same year.month string is the stat lookup key and the tile id, so
                        // each month keeps at most one stat tile.
                        String id = year + "." + month;

                        Stat stat = Application.getAppComponent().statsProvider().getStat(StatType.STAT_TYPE_FINISHED_BOOKS_THIS_MONTH, ContentType.Volume, id);
                        Stat timeElapsedStat = Application.getAppComponent().statsProvider().getStat(StatType.STAT_TYPE_READING_TIME_THIS_MONTH, ContentType.Volume, id);

                        int count = 0;
                        if (stat != null)
                        {
                            count = stat.getTotalCount();
                        }

                        long seconds = 0;
                        if (timeElapsedStat != null)
                        {
                            seconds = timeElapsedStat.getTimeElapsed();
                        }

                        // A month with no finished books and no reading time gets no tile, and any
                        // existing one is left as it is.
                        if (count > 0 || seconds > 0)
                        {
                            // If the year/month we are processing is the current month, then use today's date.
                            // Otherwise use the last day of that month.
                            GregorianCalendar now = DateUtil.getCalendar();
                            int currYear = now.get(Calendar.YEAR);
                            int currMonth = now.get(Calendar.MONTH);
                            Calendar gc;
                            if (currYear != year || currMonth != month)
                            {
                                // it isn't the current month. So use the last day of the month.
                                gc = new GregorianCalendar(year, month, 1, 23, 59, 59);
                                int maxdate = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
                                gc.set(Calendar.DAY_OF_MONTH, maxdate);
                            }
                            else
                            {
                                // It is the current month, so we use today's date
                                gc = now;
                            }

                            ContentValues values = factory.getStatsTile(id, count, seconds, gc.getTimeInMillis());
                            updateTile(11, id, false, 0, values, true);
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // Delete this tile, since the user has managed to log into Facebook
                        deleteTile(15, LoginPromptType.FACEBOOK.name(), false, 0);
                    }
                };
            }
            else if (action.equals("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        HashMap<Comment, Boolean> repliesToCurrentUser = (HashMap<Comment, Boolean>)intent.getSerializableExtra("REPLIES_TO_CURRENT_USER_INTENT_PARAM");
                        if (repliesToCurrentUser != null && !repliesToCurrentUser.isEmpty())
                        {
                            // Each entry maps a reply to whether it was deleted: a live reply
                            // writes or rewrites its tile keyed by the reply's cloud id, and a
                            // deleted one removes that tile.
                            for (Map.Entry<Comment, Boolean> entry : repliesToCurrentUser.entrySet())
                            {
                                Comment reply = entry.getKey();
                                Boolean isDeleted = entry.getValue();
                                if (!isDeleted)
                                {
                                    // The tile is built from the local copy of the book the reply
                                    // belongs to.
                                    Content volume = getContentProvider().getLocalContent(reply.getVolumeID());
                                    ContentValues values = factory.getPulseTile(volume, reply);
                                    updateTile(16, reply.getCloudId(), false, 0, values, true);
                                }
                                else
                                {
                                    deleteTile(16, reply.getCloudId(), false, 0);
                                }
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.commentDeleted"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        //check for any tiles in the tiles database referencing the replies of the deleted comment and delete them
                        Comment deletedComment = (Comment)intent.getSerializableExtra("COMMENT_INTENT_PARAM");
                        // Only a deleted top-level comment is handled; its replies are found by
                        // the comment's cloud id and each reply's tile is removed. Deleted replies
                        // arrive through the repliesDeleted action instead.
                        if (deletedComment != null && !deletedComment.isReply())
                        {
                            Collection<Comment> replies = SocialContentProvider.getInstance().getRepliesToCommentByCloudId(deletedComment.getCloudId());
                            for (Comment comment : replies)
                            {
                                deleteTile(16, comment.getCloudId(), false, 0);
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.repliesDeleted"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        //check for any tiles in the tiles database referencing the replies just deleted and delete them
                        ArrayList<Comment> deletedReplies = (ArrayList<Comment>)intent.getSerializableExtra("REPLIES_INTENT_PARAM");
                        // Removes the tile of each deleted reply by its cloud id; a null or empty
                        // list does nothing.
                        if (deletedReplies != null && !deletedReplies.isEmpty())
                        {
                            for (Comment comment : deletedReplies)
                            {
                                deleteTile(16, comment.getCloudId(), false, 0);
                            }
                        }
                    }
                };
            }
            else if (action.equals("com.mirivio.android.LOADED_USER_PROFILE"))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        // A loaded user profile writes no tiles here; it only sends the
                        // add-initial-tiles notification.
                        BookDataContentChangedNotifier.notifyAddInitialTiles(context);
                    }
                };
            }
            else if (action.equals(TasteProfileHelper.TASTE_PROFILE_QUESTIONS_ACTION))
            {
                changes = new UpdateRunnable(context)
                {
                    @Override
                    public void run()
                    {
                        boolean areQuestionsComplete = intent.getBooleanExtra(
                                "TASTE_PROFILE_QUESTIONS_IS_COMPLETE_INTENT_PARAM", false);

                        if (areQuestionsComplete)
                        {
                            // The taste-profile tile is keyed by a null id, so a single tile of
                            // this type exists and is removed once the questions are complete.
                            deleteTile(21, null, false, 0);
                        }
                        else if (!SettingsProvider.BooleanPrefs.SETTINGS_IS_TASTE_PROFILE_TILE_DISMISSED.get())
                        {
                            ContentValues values = factory.getTasteProfileTile(date);
                            updateTile(21, null, false, 0, values, true);
                        }
                    }
                };
            }
            else
            {
                // Actions not listed above queue no work.
                changes = null;
            }

            if (changes != null)
            {
                // The executor is created on first use and then shared by all later broadcasts and
                // receiver instances.
                if (executor == null)
                {
                    executor = Executors.newSingleThreadExecutor();
                }

                executor.execute(() ->
                {
                    try
                    {
                        // notifyChanges only runs if run() finished without throwing; an exception
                        // skips the notification for this broadcast and is logged, and later
                        // queued updates still run.
                        changes.run();
                        changes.notifyChanges(context);
                    }
                    catch (Exception e)
                    {
                        Log.e(LOG_TAG, "Can't update tiles table.", e);
                    }
                });
            }
        }
    }

    /**
     * Looked up through the app component on every call rather than stored, so each runnable gets
     * whatever provider the component holds at that moment.
     */
    protected SaxLiveContentProvider getContentProvider()
    {
        return Application.getAppComponent().contentProvider();
    }

    /**
     * Joins TileUpdater's tile methods with Runnable so each branch only writes run(), and
     * notifyChanges comes from TileUpdater. Being an inner class, it reads the enclosing
     * receiver's database and factory.
     */
    abstract class UpdateRunnable extends TileUpdater implements Runnable
    {
        public UpdateRunnable(Context context)
        {
            super(context);
        }
    }
}
