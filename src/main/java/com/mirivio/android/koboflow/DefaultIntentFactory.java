/*
 * Builds the concrete Intent for each flow tile type, using row[7] as the tile's entity or content
 * id and row[1] as its JSON extra data. Most builders go through getIntent, which stamps every
 * intent with a tracking name and IS_FROM_FLOW. Book tiles go through getBookIntent, and a few
 * types use intents made by library helpers. Builders that parse JSON catch failures, log them and
 * return either null or an intent without extras. getIntentType reports 1 for tile types 1 and 17,
 * and for type 0 when it has a content id; every other type gets 0.
 */
package com.mirivio.android.koboflow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.pocket.PocketUtils;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.providers.RSSFeedsProvider;
import com.mirivio.android.screens.AppLoading;

import org.json.JSONObject;

public class DefaultIntentFactory extends AbstractIntentFactory {

    @Override
    protected Intent getLoginPromptIntent(Context context, Object[] row) {
        // row[7] must hold an enum constant name; valueOf throws for any other string.
        String loginPromptType = (String) row[7];
        LoginPromptType promptType = LoginPromptType.valueOf(loginPromptType);
        Intent intent = null;
        // Only FACEBOOK yields an intent; any other prompt type returns null, so no click is
        // bound.
        switch (promptType) {
            case FACEBOOK:
                intent = getIntent(AppLoading.LAUNCH_FACEBOOK_LOGIN_ACTION, null, "FacebookLoginTile");
                break;
        }
        return intent;
    }

    @Override
    protected Intent getMerchListIntent(Context context, Object[] row) {
        // Built before the try block, so a parse or lookup failure still returns this intent, just
        // without the tab extras.
        Intent intent = getIntent(AppLoading.LAUNCH_MERCH_LIST_ACTION, null, "MerchListTile");
        String extraData =(String)row[1];
        try {
            JSONObject extraDataJson = new JSONObject(extraData);
            String merchListId = extraDataJson.getString("merch_list_id");
            // The merch_list_id key is required. A missing key, or an id absent from
            // TileUpdater.merchLists, throws here and lands in the catch.
            String categoryId = TileUpdater.merchLists.get(merchListId).getCategoryId();
            Intent extras = null;
            // Only these two ids get tab extras; any other merch list opens with no category or
            // tab.
            if ("abcdefff-ffff-ffff-ffff-ffffffffffff".equals(merchListId)) {
                String alltimeSlug = context.getString(2131297234);
                extras = createMerchListIntentExtras(categoryId, alltimeSlug, "/Top50");
            }
            else if ("abcdefff-ffff-ffff-ffff-fffffffffffa".equals(merchListId)) {
                String newReleasesSlug = context.getString(2131297233);
                extras = createMerchListIntentExtras(categoryId, newReleasesSlug, "/NewReleases");
            }

            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Could not add extras to merch list intent.", e);
        }
        return intent;
    }

    @Override
    protected Intent getRecommendationsIntent(Context context, Object[] row) {
        return getIntent(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION, null, "RecommendationsTile");
    }

    @Override
    protected Intent getRelatedReadsIntent(Context context, Object[] row) {
        // Related reads reuse the recommendations action, scoped by passing the entity id as
        // ContentID.
        String entityId = (String) row[7];
        return getIntent(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION, entityId, "RelatedReadsTile");
    }

    @Override
    protected Intent getRateReviewIntent(Context context, Object[] row) {
        String entityId = (String) row[7];
        return getIntent(AppLoading.LAUNCH_RATE_REVIEW, entityId, "RateReviewTile");
    }

    @Override
    protected Intent getRecentReadIntent(Context context, Object[] row) {
        return getBookIntent(row);
    }

    @Override
    protected Intent getCurrentReadIntent(Context context, Object[] row) {
        // This matches getIntentType: a non-empty content id gives a book intent (type 1), and an
        // empty one falls back to the webstore (type 0).
        String contentId = (String) row[7];
        Intent intent;
        if(!TextUtils.isEmpty(contentId)) {
            intent = getBookIntent(row);
        }
        else {
            intent = getIntent(AppLoading.LAUNCH_WEBSTORE_ACTION, null, "EmptyCurrentReadTile");
        }

        return intent;
    }

    @Override
    protected Intent getSearchIntent(Context context, Object[] row) {
        return getIntent(AppLoading.LAUNCH_WEBSTORE_ACTION, null, "SearchTile");
    }

    @Override
    protected Intent getAwardIntent(Context context, Object[] row) {
        // The achievement id travels in its own extra, not in ContentID, because getIntent is
        // given a null volumeId.
        String achievementId = (String) row[7];
        Intent intent = getIntent(AppLoading.LAUNCH_AWARD_POPUP_ACTION, null, "AwardTile");
        intent.putExtra("AWARD_ACHIEVEMENT_ID_INTENT_PARAM", achievementId);

        return intent;
    }

    @Override
    protected Intent getStatIntent(Context context, Object[] row) {
        return getIntent(AppLoading.LAUNCH_STATS_ACTION, null, "StatTile");
    }

    @Override
    protected Intent getKoboNewsIntent(Context context, Object[] row) {
        String contentID = (String) row[7];
        // row[7] is the key of the RSS entry whose title, content, published value and id are
        // copied into the intent.
        RSSFeedEntry feed = RSSFeedsProvider.getInstance().getRSSFeedEntry(contentID);
        Intent intent = getIntent(AppLoading.LAUNCH_KOBO_NEWS_ITEM_ACTION, null, "NewsTile");
        intent.putExtra("RSS_FEED_TITLE_KEY", feed.getTitle());
        intent.putExtra("RSS_FEED_CONTENT_KEY", feed.getContent());
        intent.putExtra("RSS_FEED_PUBLISHED_KEY", feed.getPublished());
        intent.putExtra("RSS_FEED_ID_KEY", feed.getId());

        return intent;
    }

    @Override
    protected Intent getPopularReviewIntent(Context context, Object[] row) {
        String entityId = (String) row[7];
        return getIntent(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION, entityId, "PopularReviewTile");
    }

    /**
     * ContentID is added only for a non-empty id. Every intent built here carries
     * TILE_TRACKING_NAME (null when trackingPage is null) and IS_FROM_FLOW set to true.
     */
    protected Intent getIntent(String action, String volumeId, String trackingPage) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(volumeId)) {
            intent.putExtra("ContentID", volumeId);
        }

        intent.putExtra("TILE_TRACKING_NAME", trackingPage);
        intent.putExtra("IS_FROM_FLOW", true);

        return intent;
    }

    @Override
    protected Intent getPulseIntent(Context context, Object[] row) {
        String extraData = (String) row[1];
        Intent intent = null;
        try {
            JSONObject extraDataJson = new JSONObject(extraData);
            // getString throws when comment_parent_cloud_id is absent, so the tile then gets a
            // null intent and no click action.
            String articleCloudId = extraDataJson.getString("comment_parent_cloud_id");
            intent = getIntent(AppLoading.LAUNCH_COMMENTS_ACTION, null, "PulseTile");
            intent.putExtra("COMMENT_CLOUD_ID_INTENT_PARAM", articleCloudId);
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Could not build intent for pulse tile", e);
        }

        return intent;
    }

    /**
     * Type 17 therefore gets a null URI from getIntentUri, although getIntentType reports 1 for
     * it.
     */
    @Override
    protected Intent getFilterIntent(Context context, Object[] row) {
        return null;
    }

    private Intent createMerchListIntentExtras(String categoryId, String tabDisplayName, String trackingPageName) {
        // A bare Intent serves only as an extras carrier; putExtras(Intent) copies its extras into
        // the real intent.
        Intent extras = new Intent();
        extras.putExtra("CategoryId", categoryId);
        extras.putExtra("TabDisplayName", tabDisplayName);
        extras.putExtra("TrackingPageName", trackingPageName);
        return extras;
    }

    @Override
    protected Intent getAnnotationsIntent(Context context, Object[] row) {
        String contentID = (String) row[7];
        Intent intent = getIntent(AppLoading.LAUNCH_LIBRARY_INFORMATION_PAGE_ACTION, contentID, "BookTile");
        intent.putExtra("SAVED_TAB_INDEX", ItemDetailsActivity.TAB_INDEX_ANNOTATIONS);

        return intent;
    }

    /**
     * The two flags default to false when their keys are absent; unparsable JSON gives a null
     * intent.
     */
    protected Intent getBookIntent(Object[]row) {
        String entityId = (String) row[7];
        String extraData = (String) row[1];

        Intent intent = null;
        try {
            JSONObject extraDataJson = new JSONObject(extraData);
            boolean isProgressDownload = extraDataJson.optBoolean("IS_PROGRESS_DOWNLOAD", false);
            boolean isPreview = extraDataJson.optBoolean("is_preview", false);
            intent = getBookIntent(entityId, isPreview, isProgressDownload);
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Could not construct book intent", e);
        }

        return intent;
    }

    protected Intent getBookIntent(String contentId, boolean isPreview, boolean isProgressiveDownload){
        // All book tiles share this action and the "BookTile" tracking name, with the preview and
        // progressive-download flags as extras.
        Intent intent = getIntent("com.mirivio.android.DownloadableItemClicked", contentId, "BookTile");
        intent.putExtra("IS_FROM_LIBRARY", true);
        intent.putExtra("IS_FROM_FLOW", true);
        intent.putExtra("IS_PROGRESS_DOWNLOAD", isProgressiveDownload);
        intent.putExtra("IS_PREVIEW", isPreview);
        return intent;
    }

    @Override
    protected int getIntentType(Context context, int type, Object[] row) {
        int intentType;

        // For example, type 0 with content id "abc" gives 1, with an empty id gives 0, and type 13
        // gives 0.
        switch(type) {
            case 0:
                String contentId = (String) row[7];
                intentType = !TextUtils.isEmpty(contentId) ? 1 : 0;
                break;
            case 17:
            case 1:
                intentType = 1;
                break;
            default:
                intentType = 0;
                break;
        }

        return intentType;
    }

    @Override
    protected Intent getPocketFteIntent(Context context, Object[] row) {
        // The helper's intent is used as is, apart from the tracking name, and convertIntent
        // leaves its package unset for type 50.
        Intent intent = PocketUtils.getPocketJITIntent();
        intent.putExtra("TILE_TRACKING_NAME", "PocketTileFTELaunched");
        return intent;
    }

    @Override
    protected Intent getPocketLatestItemIntent(Context context, Object[] row) {
        Intent intent;

        String extraData = (String) row[1];
        try {
            JSONObject extraDataJson = new JSONObject(extraData);
            // The URL is read from header_text. A missing key returns the null default, so the
            // tile has no click action.
            String url = extraDataJson.optString("header_text", null);
            if (url != null) {
                intent = PocketUtils.getPocketReaderIntent(url);
                intent.putExtra("TILE_TRACKING_NAME", "PocketTileOpenArticle");
            }
            else {
                intent = null;
            }
        }
        catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Could not construct latest pocket item intent", e);
            intent = null;
        }

        return intent;
    }

    @Override
    protected Intent getPocketArticleCollectionIntent(Context context, Object[] row) {
        // Used only as the footer link for type 51, set up in getAdditionalIntents.
        Intent intent = IntentContract.createOpenPocketCollectionIntent();
        intent.putExtra("TILE_TRACKING_NAME", "PocketTileOpenArticlesCollection");
        return intent;
    }

    @Override
    protected Intent getTasteProfileIntent(Context context, Object[] row) {
        // The null tracking page makes the TILE_TRACKING_NAME extra null.
        return getIntent(AppLoading.LAUNCH_TASTE_PROFILE_QUESTIONS, null, null);
    }
}
