/*
 * Keeps the app's local store of book recommendations in step with the store server and serves it
 * to screens, widgets and notifications. syncRecommendations fetches four lists (user, audiobook,
 * subscription and audiobook subscription), deletes stored entries the server no longer returns,
 * saves the rest, queues their images and then signals listeners. The getLocal readers pull one
 * category from the ContentDbProvider database, sort it and drop duplicate IDs before returning
 * it. Feedback and removal calls go to OneStore, and a single removal or a full wipe broadcasts
 * the widget update action. Merch tab lists come through the content provider's populateTab rather
 * than the recommendation tables.
 */
package com.mirivio.android.providers;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.ApiResponseWrapper;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class RecommendationProvider {

    /**
     * Filled by the app component's inject call in the constructor; RecommendationProvider_Factory
     * then assigns each one again from its own providers.
     */
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject OneStore mOneStore;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject UserProvider mUserProvider;
    @Inject ImageProvider mImageProvider;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    @Inject ImageConfigFactory mImageConfigFactory;
    @Inject ImageDirectory mImageDirectory;
    @Inject RecommendationsNotificationBuilder mRecommendationsNotificationBuilder;
    @Inject NotificationManager mNotificationManager;
    @Inject EngageRecommendationCluster engageRecommendationCluster;

    /**
     * Broadcast action, limited to this app's package, sent after a single removal and after
     * deleting all recommendations so the widget can refresh.
     */
    public static final String RECOMMENDATIONS_WIDGET_UPDATE_ACTION = "com.mirivio.android.RECOMMENDATIONS_WIDGET_UPDATE";

    /**
     * Cached singleton created on the first getInstance call; that method is synchronized on the
     * class so two threads can't each build one.
     */
    private static RecommendationProvider instance;

    public static synchronized RecommendationProvider getInstance() {
        if (instance == null) {
            instance = Application.getAppComponent().recommendationProvider();
        }

        return instance;
    }

    /**
     * Protected so that outside code goes through getInstance or the factory; injection runs
     * before the database is opened, and the final database field is set exactly once here.
     */
    protected RecommendationProvider() {
        Application.getAppComponent().inject(this);
        database = new ContentDbProvider(Application.getContext());
    }

    final ContentDbProvider database;

    /**
     * Returns the server's items flagged true only when the device is online and authenticated and
     * the store returns a non-null page; otherwise it returns an empty list flagged false, which
     * handleRecommendationRequest treats as a reason to leave the stored list alone.
     */
    private ApiResponseWrapper makeUserRecommendationsRequest(int perPage) {
        if(mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> response = mOneStore.getUserRecommendations(perPage);
            if (response != null) {
                return new ApiResponseWrapper<>(response.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.<Recommendation>emptyList(), false);
    }

    /**
     * Same shape as makeUserRecommendationsRequest, for the subscription list.
     */
    private ApiResponseWrapper makeSubscriptionRecommendationsRequest(int perPage) {
        if(mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> response = mOneStore.getSubscriptionRecommendations(perPage);
            if (response != null) {
                return new ApiResponseWrapper<>(response.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.<Recommendation>emptyList(), false);
    }

    /**
     * Same shape as makeUserRecommendationsRequest, for the audiobook list.
     */
    private ApiResponseWrapper makeAudiobookRecommendationsRequest(int perPage) {
        if(mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> response = mOneStore.getAudiobookRecommendations(perPage);
            if (response != null) {
                return new ApiResponseWrapper<>(response.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.<Recommendation>emptyList(), false);
    }

    /**
     * Same shape as makeUserRecommendationsRequest, for the audiobook subscription list.
     */
    private ApiResponseWrapper makeAudiobookSubscriptionRecommendationsRequest(int perPage) {
        if(mContentProvider.isOnlineAndAuthenticated()) {
            PagedCollection<Recommendation> response = mOneStore.getAudiobookSubscriptionRecommendations(perPage);
            if (response != null) {
                return new ApiResponseWrapper<>(response.getItems(), true);
            }
        }
        return new ApiResponseWrapper<>(Collections.<Recommendation>emptyList(), false);
    }

    private void saveRecommendations(Iterable<Recommendation> recommendations) {
        database.saveRecommendations(recommendations);
    }

    @NonNull
    public List<Recommendation> getLocalUserRecommendations() {
        // The list from the database is sorted in place and then deduplicated; a null result from
        // the database becomes an empty list, so callers never get null.
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalUserRecommendations(false));
        return recommendations != null ? recommendations : Collections.<Recommendation>emptyList();
    }

    @NonNull
    public List<Recommendation> getLocalAudiobookRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalAudiobookRecommendations());
        return recommendations != null ? recommendations : Collections.<Recommendation>emptyList();
    }

    @NonNull
    public List<Recommendation> getLocalSubscriptionRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalSubscriptionRecommendations());
        return recommendations != null ? recommendations : Collections.<Recommendation>emptyList();
    }

    @NonNull
    public List<Recommendation> getLocalAudiobookSubscriptionRecommendations() {
        List<Recommendation> recommendations = filterDuplicatesAndSort(database.getLocalAudiobookSubscriptionRecommendations());
        return recommendations != null ? recommendations : Collections.<Recommendation>emptyList();
    }

    @NonNull
    public List<Recommendation> getTopLocalRecommendations(int maxRecommendations) {
        // Example: with 30 stored recommendations and a limit of 10 this gives the first 10 after
        // sorting; with a limit of 40 it gives all 30.
        return getMaxRecommendations(maxRecommendations, getLocalUserRecommendations());
    }

    @NonNull
    public List<Recommendation> getTopAudioRecommendations(int maxRecommendations) {
        return getMaxRecommendations(maxRecommendations, getLocalAudiobookRecommendations());
    }

    @NonNull
    private List<Recommendation> getMaxRecommendations(int maxAllowed, @NonNull List<Recommendation> recommendationsList) {
        if (recommendationsList.size() > maxAllowed) {
            // subList is a view backed by the sorted list, not a copy, so a change to either one
            // shows in the other.
            return recommendationsList.subList(0, maxAllowed);
        }
        return recommendationsList;
    }

    /**
     * The items of a store merchandising tab for a carousel of the store front: the tab's first page,
     * in the given sort (null for the store's own). Empty
     * when the store serves the tab nothing. Callers run it off the main thread.
     */
    @NonNull
    public List<Content> getMerchListWithMinSize(String merchTabId, @Nullable TabSort sort) {
        // A fresh Tab is built from the ID on each call; the sort is set only when one is given,
        // and otherwise the Tab keeps its default.
        Tab tab = new Tab(merchTabId);
        if (sort != null) {
            tab.setSort(sort);
        }
        List<Content> items = populateMerchTab(tab, ContentSource.FROM_REMOTE);
        return items != null ? items : Collections.<Content>emptyList();
    }

    @Nullable
    public Recommendation getRecommendation(String id) {
        return database.getRecommendation(id);
    }

    /**
     * Sends the feedback to the store only; callers run it off the main thread.
     */
    public void sendRecommendationFeedback(@NonNull final Recommendation recommendation, @NonNull final FeedbackType feedbackType) {
        mOneStore.sendRecommendationsFeedback(recommendation.getId(), feedbackType);
    }

    /**
     * A book the user names in the taste profile counts as one they rated highly; callers run it
     * off the main thread.
     */
    public void submitTasteProfileSelection(String productId) {
        mOneStore.sendRecommendationsFeedback(productId, FeedbackType.RATE_5_STAR);
    }

    /**
     * Feedback, the local delete and the change notice run in that order on a background task, and
     * onPostExecute then shows the not-interested toast centred on screen.
     */
    public void removeRecommendation(@NonNull final Recommendation recommendation, @NonNull final FeedbackType feedbackType) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mOneStore.sendRecommendationsFeedback(recommendation.getId(), feedbackType);
                database.removeRecommendation(recommendation.getId());
                mBookDataContentChangedNotifier.notifyRecommendationRemoved(recommendation.getId());
            }

            @Override
            protected void onPostExecute() {
                Toast toast = Toast.makeText(Application.getContext(), R.string.recommended_toast_not_interested, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }.submit(new Void[0]);

        // The widget broadcast goes out as soon as the task is submitted, without waiting for the
        // background delete to finish.
        Intent intent = new Intent(RECOMMENDATIONS_WIDGET_UPDATE_ACTION);
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
    }

    /**
     * Synchronized, so overlapping syncs can't interleave their deletes and saves. needsUpdate
     * becomes true when at least one of the four requests succeeds; because |= evaluates its right
     * side every time, all four requests run even after an earlier success. Each request asks for
     * 48 items.
     */
    public synchronized void syncRecommendations(boolean forceRefresh) {
        boolean needsUpdate = false;
        try {
            needsUpdate |= handleRecommendationRequest(database::getUserRecommendationIds, makeUserRecommendationsRequest(48));
            needsUpdate |= handleRecommendationRequest(database::getAudioRecommendationIds, makeAudiobookRecommendationsRequest(48));
            needsUpdate |= handleRecommendationRequest(database::getSubsRecommendationIds, makeSubscriptionRecommendationsRequest(48));
            needsUpdate |= handleRecommendationRequest(database::getAudioSubsRecommendationIds, makeAudiobookSubscriptionRecommendationsRequest(48));

            // Reached only when no step above threw; on an exception the error is logged, and
            // neither the change notice nor the Engage publish happens.
            mBookDataContentChangedNotifier.notifyRecommendationsChanged(needsUpdate, forceRefresh);
            engageRecommendationCluster.publish();
        } catch (Exception e) {
            Log.e("GetRecommendationsTask", "problem getting recommendations", e);
        }
    }

    /**
     * On a successful response, stored IDs that the server didn't return are deleted, and then
     * every returned recommendation is saved and has its images queued. Example: the database
     * holds a, b and c and the server returns b and d, so a and c are deleted and b and d are
     * saved. A successful empty response removes every stored ID of that category. Returns true on
     * any success, even when nothing changed; a failed response touches nothing and returns false.
     */
    private boolean handleRecommendationRequest(Func0<List<String>> idRetriever, ApiResponseWrapper recommendationResponse) {
        if (recommendationResponse.isSuccessful) {
            List<String> existingIdsInDB = idRetriever.call();
            if (!existingIdsInDB.isEmpty()) {
                List<String> result = (List<String>) Helper.map((Collection<Recommendation>) recommendationResponse.data, Recommendation::getId);
                // removeAll changes the list the retriever returned in place, so that list has to
                // be modifiable.
                existingIdsInDB.removeAll(result);

                if (!existingIdsInDB.isEmpty()) {
                    database.deleteRecommendationsByIds(existingIdsInDB);
                }
            }
            // Saving also queues TabOrTOC images, and the next line queues Cover images, so each
            // returned recommendation gets two low-priority downloads.
            saveRecommendationsFromSync((Iterable<Recommendation>) recommendationResponse.data);
            queueImageDownloads((Iterable<Recommendation>) recommendationResponse.data, ImageType.Cover);
            return true;
        }

        return false;
    }

    private void saveRecommendationsFromSync(Iterable<Recommendation> recommendations) {
        if (recommendations != null) {
            saveRecommendations(recommendations);
            queueImageDownloads(recommendations, ImageType.TabOrTOC);
        }
    }

    /**
     * Each download is started and subscribed at once, and the subscription is not kept; failures
     * are only logged under this class's name.
     */
    private void queueImageDownloads(Iterable<Recommendation> recommendations, ImageType imageType) {
        if (recommendations != null) {
            for (Recommendation recommendation : recommendations) {
                ImageConfig config = mImageConfigFactory.create(recommendation.getImageId(), imageType);
                mImageProvider.start(config.getImageRequestURL()).priority(Priority.LOW).save()
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(RecommendationProvider.class.getSimpleName(), "Error loading images"));
            }
        }
    }

    /**
     * Null when the content provider has no item for recommendations; the sort then orders content
     * items by server order alone.
     */
    private String getRecentlyReadContentId() {
        Content contentForRecommendations = mContentProvider.getContentForRecommendations();
        if (contentForRecommendations != null) {
            return contentForRecommendations.getId();
        }
        return null;
    }

    /**
     * Wipes every stored recommendation, then tells the widget to refresh.
     */
    public void deleteAllRecommendations() {
        database.deleteAllRecommendations();
        Intent intent = new Intent(RECOMMENDATIONS_WIDGET_UPDATE_ACTION);
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
    }

    /**
     * Keeps the first recommendation for each ID, drops the later ones and preserves order.
     * Because it runs after sorting, the highest-ranked copy survives. Example: [x (order 1), y, x
     * (order 4)] becomes [x (order 1), y].
     */
    private List<Recommendation> filterDuplicates(Collection<Recommendation> recommendationsList) {
        List<Recommendation> nonDuplicates = new ArrayList<>(recommendationsList.size());
        Collection<String> addedBookIds = new HashSet<>();

        for (Recommendation recommendation : recommendationsList) {
            String id = recommendation.getId();
            if (!addedBookIds.contains(id)) {
                nonDuplicates.add(recommendation);
                addedBookIds.add(id);
            }
        }

        return nonDuplicates;
    }

    @SuppressWarnings("ConstantConditions")
    private List<Recommendation> filterDuplicatesAndSort(List<Recommendation> recommendationsList) {
        if (recommendationsList == null) {
            return null;
        }

        // Read once before sorting, so the comparator doesn't query the content provider on every
        // comparison.
        final String recentlyReadContentId = getRecentlyReadContentId();

        // Place User recommendations before all content recommendations.
        // Place Content recommendations related to the most recent item before the other Content recommendations.
        Collections.sort(recommendationsList, (r1, r2) -> {
            // Place two differently-typed Recommendations..
            if ((r1.getType() == RecommendationType.USER) && (r2.getType() == RecommendationType.CONTENT)) {
                // Example: a USER item with server order 5 sorts before a CONTENT item with order
                // 1, because type is checked before server order.
                return -1;
            }
            if ((r1.getType() == RecommendationType.CONTENT) && (r2.getType() == RecommendationType.USER)) {
                return 1;
            }

            // Place Content that doesn't relate to the most recent item after Content that does.
            if (r1.getType() == RecommendationType.CONTENT) {
                // Example: of two CONTENT items, one related to the recent volume with order 9 and
                // one unrelated with order 2, the related one sorts first. When the recent ID is
                // null, equals is false on both sides, so this block decides nothing and server
                // order applies.
                if (r1.getRelatedVolumeId().equals(recentlyReadContentId) && !r2.getRelatedVolumeId().equals(recentlyReadContentId)) {
                    return -1;
                }
                if (!r1.getRelatedVolumeId().equals(recentlyReadContentId) && r2.getRelatedVolumeId().equals(recentlyReadContentId)) {
                    return 1;
                }
            }
            // See what server says to do with the two if nothing interesting above
            if (r1.getOrderFromServer() < r2.getOrderFromServer()) {
                return -1;
            } else if (r1.getOrderFromServer() > r2.getOrderFromServer()) {
                return 1;
            }
            // Server said they're equal and not handled above so leave them as they were..
            return 0;
        });

        // Sorting first decides which duplicate survives. Collections.sort is stable, so items the
        // comparator calls equal keep their database order.
        return filterDuplicates(recommendationsList);
    }

    /**
     * The database read runs inside the Maybe, and an empty list is filtered out, so no
     * notification is posted. The notification always uses ID 200, so a new post replaces an
     * earlier one still showing. Errors are logged, not rethrown.
     */
    public void checkForNewRecommendationsAndShowNotifications() {
        Maybe.fromCallable(() -> database.getLocalUserRecommendations(true))
                .compose(RxHelper.asyncToUiMaybe())
                .filter(recommendations -> !recommendations.isEmpty())
                .subscribe(recommendations -> mNotificationManager.notify(200, mRecommendationsNotificationBuilder.createNotification())
                        , RxHelper.errorAction(getClass().getSimpleName(), "Error showing Recommendations notification"));
    }

    public Set<String> getRecommendationImages() {
        return this.database.getRecommendationImages();
    }

    /** The merch list of a store tab as the local store holds it; null when it holds none. */
    public List<Content> getMerchList(String merchTabId) {
        return populateMerchTab(new Tab(merchTabId), ContentSource.FROM_LOCAL);
    }

    /** Asks the server for the merch list of a store tab; null when it gives none. */
    public List<Content> requestMerchList(String merchTabId) {
        return populateMerchTab(new Tab(merchTabId), ContentSource.FROM_REMOTE);
    }

    /** The first page (a tab page's 24 items) of a store merch tab; null when the store gives none. */
    private List<Content> populateMerchTab(Tab tab, ContentSource source) {
        Tab populated = mContentProvider.populateTab(new PopulateTabContext(tab, 1, 24, source, false));
        return populated != null ? populated.getContent() : null;
    }
}
