/*
 * Builds ContentValues rows that describe tiles in a flow feed, with one builder method per tile
 * kind. Each builder gathers data from app-wide providers, content objects or its arguments and
 * serializes the display fields into a JSONObject. It then hands the JSON string, a FlowTileType
 * name, a data id, a numeric data type and a sort class to getTileValues, which stores them under
 * six fixed column keys. Most builders catch any exception, log it and return null, so a null
 * result means either nothing to show or a failure. Triple-cover tiles turn up to three image ids
 * into cache keys named image_key_1 to image_key_3.
 */
package com.mirivio.android.koboflow;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.util.DeviceUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.awards.Award;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TileFactory {

    /**
     * Tag shared by every error log written by the builders below.
     */
    private static final String LOG_TAG = "TileDataBroadcastReceiver";

    /**
     * Returns null when there is no book and isCurrentRead is false. With no book and
     * isCurrentRead true it returns an EMPTY_CURRENT_READ tile with JSON "{}", no data id, data
     * type 0 and sort class 1. Any exception while reading the book, such as a null content, is
     * logged and also yields null.
     */
    ContentValues getBookTile(SaxLiveContentProvider provider, final LibraryItem mostRecentBook, long dateStamp, boolean isCurrentRead) {
        ContentValues tileData = null;

        try {
            if (mostRecentBook == null) {
                tileData = isCurrentRead ? getTileValues(dateStamp, FlowTileType.EMPTY_CURRENT_READ.name(),
                        "{}", null, 0, 1 /* sort class*/) : null;
            } else {
                // Get book tile JSON
                Content content = mostRecentBook.getContent();
                // The cover image is referenced by its cache key rather than its id, so the tile
                // data carries only a string.
                ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.Cover);
                String imageCacheKey = Cache.getImageConfigCacheKey(imageConfig);

                String volumeID = content.getId();
                ContentType contentType = content.getType();
                // Highlight and note counts come from the same provider call with different
                // filters; dogears are counted from the size of the returned collection.
                int numHighlights = provider.getNumHighlights(volumeID, ContentDbProvider.HighlightFilter.HIGHLIGHTS_ONLY);
                int numNotes = provider.getNumHighlights(volumeID, ContentDbProvider.HighlightFilter.ANNOTATIONS_ONLY);
                int numDogears = provider.getDogears(volumeID).size();
                // Sort class 1 ranks a current read alongside the empty current-read tile, while
                // every other tile here except search and filter uses 100.
                int sortClass = isCurrentRead ? 1 : 100;
                boolean isProgressiveDownload = content.supportsProgressiveDownload();
                boolean isMagazine = contentType == ContentType.Magazine;
                boolean isPreview = mostRecentBook.isPreview();

                double readingTimeMinutes = Application.getAppComponent().statsProvider().getTimeReadInMinutes(content);
                JSONObject json = new JSONObject();
                // Below 10 minutes of reading, for example 9.5, hrs_to_go and days_to_go are left
                // out of the JSON entirely instead of being set to zero.
                if (readingTimeMinutes >= 10 /*minutes*/) {
                    // Remaining reading time is only shown after at least 10 minutes of reading
                    double readPercentage = mostRecentBook.getProgress();
                    int hoursToGo = Application.getAppComponent().statsProvider().getReadingTimeRemainingInHours(volumeID, contentType, readPercentage);
                    int daysToGo = Application.getAppComponent().statsProvider().getReadingTimeRemainingInDays(volumeID, contentType, readPercentage);
                    json.put("hrs_to_go", hoursToGo);
                    json.put("days_to_go", daysToGo);
                }
                json.put("image_key", imageCacheKey);
                // Exactly one branch applies: magazines show their title as extra text, previews
                // get no book_progress key, and all other items get their progress.
                if (isMagazine) {
                    json.put("extra_text", mostRecentBook.getContent().getTitle());
                } else if (isPreview) {
                    // Previews don't show reading progress
                } else {
                    json.put("book_progress", mostRecentBook.getProgress());
                }
                json.put("is_read", mostRecentBook.getReadingStatus().isReadyToRead());
                json.put("is_preview", isPreview);
                json.put("num_highlights", numHighlights);
                json.put("num_notes", numNotes);
                json.put("num_dogears", numDogears);
                json.put("IS_PROGRESS_DOWNLOAD", isProgressiveDownload);
                json.put("is_magazine", isMagazine);

                // Data type 0 marks a current read and 1 a recent one; the Added To Library tile
                // also uses 1.
                int dataType = isCurrentRead ? 0 : 1;
                tileData = getTileValues(dateStamp, FlowTileType.BOOK.name(), json.toString(), volumeID, dataType, sortClass);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add recent read tile data", e);
        }

        return tileData;
    }

    /**
     * The item must be non-null, because getContent is called before the try block and a null item
     * would throw out of this method.
     */
    public ContentValues getRatingTile(Context context, final LibraryItem item, long dateStamp) {
        ContentValues tileData = null;
        Content content = item.getContent();
        try {
            // A rating tile is built only for rateable content, when the user is not a child and
            // the app is not the Japan build; otherwise the method returns null.
            if (content != null && content.canBeRated() && !(Application.getAppComponent().userProvider().isUserChild()) && !Application.IS_JAPAN_APP) {
                JSONObject json = new JSONObject();

                int numStars = ReviewHelper.INSTANCE.getUserRatingForContent(content.getId());
                // rawDate stays 0 when there is no review, but it is only written to the JSON
                // together with a quote, so the 0 never reaches the tile.
                long rawDate = 0L;
                String quote = null;

                Review review = ReviewsProvider.getInstance().getUserReviewForVolume(content.getId());
                if (review != null) {
                    quote = review.getContent();
                    // Long reviews are cut so that, for example, a 620-character review becomes
                    // its first 500 characters followed by the ellipses string resource.
                    if (quote.length() > 500) {
                        quote = quote.substring(0, 500) + context.getString(R.string.ellipses);
                    }
                    rawDate = review.getCreationDate();
                }

                json.put("book_progress", item.getProgress());
                json.put("is_read", item.getReadingStatus().isReadyToRead());
                json.put("sub_text", content.getTitle());
                json.put("rating", numStars);
                json.put("show_rating", true);
                // show_quote is true exactly when a user review exists, because quote is set only
                // in that case.
                json.put("show_quote", quote != null);

                if (quote != null) {
                    json.put("extra_text", quote);
                    json.put("raw_date", rawDate);
                }

                // Data type 2 with the volume id as data id, and the usual sort class 100.
                tileData = getTileValues(dateStamp,
                        FlowTileType.RATING.name(), json.toString(), content.getId(),
                        2, 100);
            }
        } catch (Exception e){
            Log.e(LOG_TAG, "Unable to add rating tile data", e);
        }

        return tileData;
    }

    /**
     * Builds a triple-cover tile of items related to the given book, with the book title as sub
     * text.
     */
    public ContentValues getRelatedReadTile(Context context, final LibraryItem item, long dateStamp) {
        ContentValues tileData = null;
        try {
            // Returns null for a null item or when the item's content origin cannot supply related
            // items; the item's content is assumed to be non-null here.
            if (item==null || !item.getContent().getContentOrigin().canGetRelatedReadingItems()){
                return null;
            }
            // Asks for at most 3 related items, keyed by both the cross-revision id and the item
            // id, with a one-week expiry.
            List<RelatedReading> readings = Application.getAppComponent().relatedReadingProvider().getRelatedReadingItems(item.getCrossRevisionId(), item.getId(), item.getContent().getType(), 3, RelatedReadingProvider.ExpiryType.ONE_WEEK, false);

            if (readings == null || readings.isEmpty()) {
                return tileData;
            }

            JSONObject json = new JSONObject();
            // Each reading's index picks its image key slot; putImageKeyInJson writes nothing for
            // an index above 2, so a fourth item would add no key.
            for (int i = 0; i < readings.size(); i++) {
                RelatedReading reading = readings.get(i);
                putImageIdInJson(reading.getImageId(), ImageType.TabOrTOC, i, json);
            }
            json.put("sub_text", item.getContent().getTitle());

            tileData = getTileValues(dateStamp,
                    FlowTileType.TRIPLE_COVER.name(), json.toString(), item.getId(),
                    3, 100);
        } catch (Exception e){
            Log.e(LOG_TAG, "Unable to add related read tile data", e);
        }
        return tileData;
    }

    /**
     * The recommendation lookup runs outside the try block, so an exception it throws propagates
     * to the caller rather than being logged.
     */
    public ContentValues getRecommendationsTile(Context context, long dateStamp) {
        ContentValues tileData = null;
        List<Recommendation> recommendations = RecommendationProvider.getInstance().getTopLocalRecommendations(3);
        if (recommendations == null || recommendations.isEmpty()) {
            return tileData;
        }
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < recommendations.size(); i++) {
                Recommendation recommendation =recommendations.get(i);
                putImageIdInJson(recommendation.getImageId(), ImageType.TabOrTOC, i, json);
            }
            // No data id is set, so these rows are told apart by data type 7.
            tileData = getTileValues(dateStamp,
                    FlowTileType.TRIPLE_COVER.name(), json.toString(), null,
                    7, 100);
        } catch (Exception e){
            Log.e(LOG_TAG, "Unable to add recommendations tile data", e);
        }
        return tileData;
    }

    /**
     * Uses the same BOOK type, data type 1 and sort class 100 as a non-current book tile, but is
     * marked with is_added and carries no progress or annotation counts.
     */
    ContentValues getAddedToLibraryTile (long dateStamp, LibraryItem libItem) {
        try {
            Content content = libItem.getContent();

            JSONObject json = new JSONObject();
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.Cover);
            String imageCacheKey = Cache.getImageConfigCacheKey(imageConfig);

            // only magazines and volumes can be shown as previews
            if ( (content.getType() == ContentType.Magazine) || (content.getType() == ContentType.Volume) ) {
                // For a magazine or volume the preview flag comes from the library item; every
                // other content type is forced to false.
                json.put("is_preview", libItem.isPreview());
            } else {
                json.put("is_preview", false);
            }

            if (content.getType() == ContentType.Magazine) {
                json.put("extra_text", content.getTitle());
            }

            json.put("is_added", true);
            json.put("image_key", imageCacheKey);
            json.put("IS_PROGRESS_DOWNLOAD", content.supportsProgressiveDownload());

            return getTileValues(dateStamp, FlowTileType.BOOK.name(), json.toString(), content.getId(), 1, 100);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the Added To Library tile", e);
        }
        return null;
    }

    /**
     * Unlike the other builders this has no try block and no payload: JSON "{}", no data id, data
     * type 4 and sort class 0, the same low class the filter tile uses.
     */
    ContentValues getSearchTile(long dateStamp) {
        return getTileValues(dateStamp, FlowTileType.SEARCH.name(), "{}", null, 4, 0);
    }

    /**
     * Returns null for a null or empty list. The merch list id is both the data id and a JSON
     * field.
     */
    ContentValues getTripleCoverMerchListTile(long dateStamp, String merchListId, List<Content> merchListContent) {
        ContentValues tileData = null;
        try {
            if (merchListContent != null && !merchListContent.isEmpty()) {
                JSONObject json = new JSONObject();
                json.put("merch_list_id", merchListId);
                // Only the first three items are used, so a list of 10 yields image_key_1 to
                // image_key_3.
                for (int i = 0; i < Math.min(merchListContent.size(), 3); i++) {
                    Content item = merchListContent.get(i);
                    putImageIdInJson(item.getImageId(), ImageType.TabOrTOC, i, json);
                }
                tileData = getTileValues(dateStamp,
                        FlowTileType.TRIPLE_COVER.name(), json.toString(), merchListId,
                        8, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the triple flow merch list tile", e);
        }
        return tileData;
    }

    /**
     * Awards and Kobo news both use the EVENT tile type and are told apart by data type, 10 here
     * and 13 for news.
     */
    ContentValues getAwardTile(Award award, long dateStamp) {
        ContentValues tileData = null;

        try {
            if (award != null) {
                JSONObject json = new JSONObject();
                json.put("achievement_id", award.getAchievementId());
                json.put("raw_date", award.getDateEarned());

                tileData = getTileValues(dateStamp,
                        FlowTileType.EVENT.name(), json.toString(), award.getAchievementId(),
                        10, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the highlight tile", e);
        }

        return tileData;
    }

    /**
     * Returns null when the id is null or empty. dateCreated serves as both the row's date stamp
     * and the raw_date shown in the tile.
     */
    ContentValues getStatsTile(String id, int numOfBooks, long durationInMinutes, long dateCreated) {
        ContentValues tileData = null;

        try {
            if (!TextUtils.isEmpty(id)) {
                JSONObject json = new JSONObject();
                json.put("books_finished", numOfBooks);
                json.put("reading_time", durationInMinutes);
                json.put("raw_date", dateCreated);
                json.put("data_id", id);

                tileData = getTileValues(dateCreated, FlowTileType.STAT.name(), json.toString(), id,
                        11, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the stat tile", e);
        }

        return tileData;
    }

    /**
     * The entry's publish time is used as both the row's date stamp and raw_date, and the entry id
     * becomes the data id.
     */
    ContentValues getKoboNewsTile(RSSFeedEntry rssFeedEntry) {
        ContentValues tileData = null;

        try {
            if (rssFeedEntry != null) {
                JSONObject json = new JSONObject();
                json.put("extra_text", rssFeedEntry.getTitle());
                json.put("raw_date", rssFeedEntry.getPublished());

                tileData = getTileValues(rssFeedEntry.getPublished(),
                        FlowTileType.EVENT.name(), json.toString(), rssFeedEntry.getId(),
                        13, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the Kobo News tile", e);
        }

        return tileData;
    }

    /**
     * A review whose content is null makes the length check throw; that is caught and the method
     * returns null.
     */
    ContentValues getPopularReviewTile(Context context, Content content, Review review, int numReviews, long timeStamp) {
        ContentValues tileData = null;

        try {
            if (review != null && content != null) {
                JSONObject json = new JSONObject();

                String comment = review.getContent();
                if (comment.length() > 500) {
                    comment = comment.substring(0, 500) + context.getString(R.string.ellipses);
                }
                json.put("author_text", review.getDisplayName());
                json.put("rating", review.getRating());
                json.put("main_text", content.getTitle());
                json.put("sub_text", content.getAuthor());
                json.put("title_text", review.getHeader());
                json.put("quote_text", comment);
                json.put("raw_date", timeStamp);
                // The average rating comes from the content and the total count from the
                // numReviews argument, not from the single review.
                json.put("EXTRA_AVERAGE_REVIEW", content.getRating());
                json.put("EXTRA_TOTAL_REVIEWS", numReviews);
                json.put("content_id", content.getId());

                // the cover image key is only added on devices above normal HDPI
                if (!DeviceUtil.isAtMostNormalHDPI(context)) {
                    ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.TabOrTOC);
                    String imageCacheKey = Cache.getImageConfigCacheKey(imageConfig);
                    json.put("image_key", imageCacheKey);
                }
                tileData = getTileValues(timeStamp,
                        FlowTileType.POPULAR_REVIEW.name(), json.toString(), content.getId(),
                        14, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the popular review tile", e);
        }

        return tileData;
    }

    /**
     * The comment's creation date, not the caller's time, becomes the row's date stamp, and its
     * cloud id is the data id. A comment with no user profile throws, which is caught and gives
     * null.
     */
    ContentValues getPulseTile(Content content, Comment comment) {
        ContentValues tileData = null;
        try {
            if (comment != null && content != null) {
                JSONObject json = new JSONObject();
                UserProfile userProfile = comment.getUserProfile();

                json.put("author_text", userProfile.getDisplayName());
                json.put("main_text", content.getTitle());
                json.put("quote_text", comment.getText());
                json.put("raw_date", comment.getDateCreated());
                json.put("comment_parent_cloud_id", comment.getParentCloudId());

                // The avatar config is built from the profile's image id and also its avatar URI,
                // unlike the two-argument cover configs.
                ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(
                        userProfile.getImageId(), ImageType.Avatar, userProfile.getAvatarURI());

                String imageCacheKey = Cache.getImageConfigCacheKey(imageConfig);
                json.put("image_key_1", imageCacheKey);

                //kobutton
                json.put("image_key_2", Cache.getResourceImageCacheKey(R.drawable.common_kobutton));

                // The timestamp of this tile is the comment creation date.
                tileData = getTileValues(comment.getDateCreated(),
                        FlowTileType.PULSE.name(), json.toString(), comment.getCloudId(),
                        16, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the pulse tile", e);
        }

        return tileData;
    }

    /**
     * The prompt type's enum name is both the JSON value and the data id, so each prompt type maps
     * to its own data id.
     */
    ContentValues getLoginPromptTile(LoginPromptType loginPromptType, long dateCreated) {
        ContentValues tileData = null;

        try {
            if (loginPromptType != null) {
                JSONObject json = new JSONObject();
                json.put("login_prompt_type", loginPromptType.name());

                tileData = getTileValues(dateCreated, FlowTileType.LOGIN_PROMPT.name(),
                        json.toString(), loginPromptType.name(), 15, 100);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the login prompt tile", e);
        }

        return tileData;
    }


    /**
     * A null filter throws on ordinal() inside the try and returns null. Storing the ordinal means
     * reordering the FlowFilter constants changes which filter a stored tile refers to.
     */
    public ContentValues getFilterTile(FlowFilter selectedFilter, long dateCreated) {
        ContentValues tileData = null;

        try {
            JSONObject json = new JSONObject();
            json.put("filter_selection", selectedFilter.ordinal());

            tileData = getTileValues(dateCreated, FlowTileType.FILTER.name(), json.toString(),
                    null, 17, 0); //filter has a special sort class which is 0.
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the filter tile", e);
        }

        return tileData;
    }

    /**
     * The answered-question count is read from settings at call time, so the tile reflects the
     * value as of when it is built.
     */
    ContentValues getTasteProfileTile(long currentTimeMillis) {
        ContentValues tileData = null;
        try {
            JSONObject json = new JSONObject();
            // The count is stored as read, with no bounds check.
            int numQuestionsAnswered = SettingsProvider.IntPrefs.SETTINGS_NUM_TASTE_PROFILE_QUESTIONS_ANSWERED.get();
            json.put("num_taste_profile_questions_answered", numQuestionsAnswered);
            tileData = getTileValues(currentTimeMillis, FlowTileType.TASTE_PROFILE.name(), json.toString(),
                    null, 21, 100);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to add data for the Taste Profile tile", e);
        }

        return tileData;
    }




    // ----------------
    // helper methods
    // ----------------

    //generic data insertion for all the tiles in the flow
    private ContentValues getTileValues(long dateCreated, String type, String jsonData, String id, int dataType, int sortClass) {
        // Every tile row uses these six keys: date_stamp, type, json, data_id, data_type and
        // sort_class. data_id may be null, as for the search, filter, recommendations and taste
        // profile tiles.
        ContentValues values = new ContentValues();
        values.put("date_stamp", dateCreated);
        values.put("type", type);
        values.put("json", jsonData);
        values.put("data_id", id);
        values.put("data_type", dataType);
        values.put("sort_class", sortClass);

        return values;
    }

    /**
     * Resolves an image id to its cache key for the given image type, then stores it in the slot
     * picked by index.
     */
    private void putImageIdInJson(String id, ImageType imageType, int index, JSONObject json) throws JSONException {
        ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(id, imageType);
        String imageCacheKey = Cache.getImageConfigCacheKey(imageConfig);
        putImageKeyInJson(imageCacheKey, index, json);
    }

    private void putImageKeyInJson(String imageCacheKey, int index, JSONObject json) throws JSONException {
        // Index 0 maps to image_key_1, 1 to image_key_2 and 2 to image_key_3; any other index
        // leaves the JSON unchanged.
        switch (index) {
            case 0: json.put("image_key_1", imageCacheKey); break;
            case 1: json.put("image_key_2", imageCacheKey); break;
            case 2: json.put("image_key_3", imageCacheKey);
        }
    }
}
