package com.mirivio.android.providers;

import android.content.Intent;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.util.Helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The TasteProfileProvider gives the app access to both local and FTE recommendations. It provides the interface
 * for forwarding taste profile feedback when a user interacts with it.
 */
public class TasteProfileProvider {

    private static TasteProfileProvider instance;

    /**
     * Created lazily. Synchronization makes concurrent first calls share one instance.
     */
    public static synchronized TasteProfileProvider getInstance() {
        if (instance == null) {
            instance = new TasteProfileProvider();
        }
        return instance;
    }

    /**
     * Listener interface for whenever the {@link TasteProfileProvider} has new data available for consumption.
     */
    public interface TasteProfileProviderListener {
        /**
         * Called when data is ready to be retrieved from the {@link TasteProfileProvider}
         * @param provider The TasteProfileProvider that this listener is listening to.
         */
        void onNewRecommendationsAvailable(TasteProfileProvider provider);

        /**
         * Called when Taste Profile Feedback has been restored.
         * @param provider The TasteProfileProvider
         * @param dislikedRecommendations List of disliked recommendations that has been restored.
         * @param likedRecommendations List of liked recommendations that has been restored.
         * @param ratedRecommendations List of rated recommendations that has been restored.
         */
        void onFeedbackRestored(TasteProfileProvider provider,
                List<Recommendation> dislikedRecommendations,
                List<Recommendation> likedRecommendations,
                List<Recommendation> ratedRecommendations,
                int reviewCount);
    }

    private ContentDbProvider database;
    private List<Recommendation> recommendations;
    private Set<TasteProfileProviderListener> listeners;
    private boolean hasExhaustedRecommendations;
    private final Map<String, Recommendation> recommendationCache;
    private Set<AsyncResultTask<Collection<Recommendation>>> currentSyncTasks;
    private AsyncResultTask<Integer> restoreTask;

    private TasteProfileProvider() {
        this.database = new ContentDbProvider(Application.getContext());
        // Each single call on the wrapped list and map is locked. Sequences of calls, such as
        // copy-then-clear in getRecommendations, are not locked as one step. listeners and
        // currentSyncTasks are not wrapped.
        this.recommendations = Collections.synchronizedList(new LinkedList<Recommendation>());
        this.listeners = new HashSet<>();
        this.recommendationCache = Collections.synchronizedMap(new HashMap<String, Recommendation>());
        this.currentSyncTasks = new HashSet<>();
    }

    /**
     * Handles restoring saved data in an AsyncTask. This will cause saved TasteProfile feedback to be read from the
     * database. It will also trigger a call to start syncing recommendations.
     */
    public void restoreSavedData(final boolean skipUserRecommendations) {
        // The buffers are filled in createResult and read in onPostExecute. They are declared
        // outside the task so both callbacks share them.
        final List<Recommendation> dislikeBuffer = new ArrayList<>();
        final List<Recommendation> likeBuffer = new ArrayList<>();
        final List<Recommendation> ratedBuffer = new ArrayList<>();
        restoreTask = new AsyncResultTask<Integer>() {
            @Override
            protected Integer createResult() {
                int reviewCount = database.getTasteProfileFeedback(dislikeBuffer, likeBuffer, ratedBuffer);
                return reviewCount;
            }

            @Override
            protected void onPostExecute(Integer reviewCount) {
                // Restored recommendations go into the cache but not the queue.
                // addNewRecommendations then skips them, so items that already have feedback are
                // never offered again. Caching happens before the event fires, so listeners can
                // look them up with getRecommendation.
                cacheOldRecommendations(dislikeBuffer);
                cacheOldRecommendations(likeBuffer);
                cacheOldRecommendations(ratedBuffer);

                fireRecommendationsRestoredEvent(dislikeBuffer, likeBuffer, ratedBuffer, reviewCount);

                // Without skipping, the chain runs local, then synced, then FTE recommendations.
                // Skipping goes straight to FTE.
                if (!skipUserRecommendations) {
                    requestLocalRecommendations();
                } else {
                    requestFTERecommendations();
                }
            }
        };
        restoreTask.submit();
    }

    /**
     * Tells the TasteProfileProvider to start syncing recommendations.
     * @param restoreLocalData Whether locally saved data should be restored
     */
    public void startSync(boolean restoreLocalData, boolean skipUserRecommendations) {
        // This is reset so that listeners registered during this sync are kept rather than
        // dropped.
        hasExhaustedRecommendations = false;

        if (restoreLocalData) {
            restoreSavedData(skipUserRecommendations);
        } else if (!skipUserRecommendations) {
            requestLocalRecommendations();
        } else {
            requestFTERecommendations();
        }
    }

    /**
     * Gets the recommendation identified by id from the cache.
     * @param id The id for the recommendation
     * @return The recommendation, or null if it isn't cached.
     */
    public Recommendation getRecommendation(String id) {
        return recommendationCache.get(id);
    }

    /**
     * Clears all data and cancels all outstanding tasks.
     */
    public void clear() {
        // Tasks are cancelled before the set is cleared. Listeners are also removed, so callers
        // must listen again after clear.
        for (AsyncResultTask<Collection<Recommendation>> task : currentSyncTasks) {
            task.cancel(false);
        }
        if (restoreTask != null) {
            restoreTask.cancel(false);
            restoreTask = null;
        }
        hasExhaustedRecommendations = false;
        currentSyncTasks.clear();
        recommendationCache.clear();
        recommendations.clear();
        listeners.clear();
    }

    /**
     * Gets all of the new recommendations
     * @return All of the new recommendations.
     */
    public List<Recommendation> getRecommendations() {
        // This drains the queue, so each recommendation is handed out once. The cache keeps them,
        // so getRecommendation still finds them and the same id is never queued again.
        List<Recommendation> result = new ArrayList<>();
        result.addAll(recommendations);
        recommendations.clear();
        return result;
    }

    /**
     * Whether or not the TasteProfileProvider has exhausted its new recommendations
     * @return true iff the TasteProfileProvider has exhausted all its new recommendations
     */
    public boolean hasExhaustedRecommendations() {
        return hasExhaustedRecommendations;
    }

    /**
     * Registers a listener to be called when new recommendations are available.
     */
    public void listenForRecommendations(TasteProfileProviderListener listener) {
        // A new listener is told at once if items are waiting or the sync has ended. Once
        // exhausted, no further events are expected, so the listener is not stored.
        if (!recommendations.isEmpty() || hasExhaustedRecommendations) {
            listener.onNewRecommendationsAvailable(this);
        }
        if (!hasExhaustedRecommendations) {
            listeners.add(listener);
        }
    }

    /**
     * Detatches a listener previously listening for future recommendations.
     */
    public void unlisten(TasteProfileProviderListener listener) {
        listeners.remove(listener);
    }

    /**
     * Submits a positive taste profile feedback for this recommendation.
     */
    public void likeRecommendation(Recommendation recommendation) {
        sendFeedbackRequest(recommendation, FeedbackType.INTERESTED);
    }

    /**
     * Submits a negative taste profile feedback for this recommendation
     */
    public void dislikeRecommendation(Recommendation recommendation) {
        sendFeedbackRequest(recommendation, FeedbackType.NOT_INTERESTED);
    }

    /**
     * Submits "already read" taste profile feedback for this recommendation
     */
    public void markRecommendationRead(Recommendation recommendation) {
        sendFeedbackRequest(recommendation, FeedbackType.ALREADY_READ);
    }

    /**
     * Saves an explicit rating given for this recommendation.
     *
     * @param recommendation The Recommendation that should be Rated.
     * @param rating The rating given.
     */
    public void rateRecommendation(Recommendation recommendation, int rating) {
        FeedbackType feedback = FeedbackType.fromRating(rating);
        sendFeedbackRequest(recommendation, feedback);
    }

    /**
     * Resets this recommendation's taste profile feedback.
     */
    public void unreviewRecommendation(Recommendation recommendation) {
        sendFeedbackRequest(recommendation, FeedbackType.NO_FEEDBACK);
    }

    /**
     * Saves the feedback for the given recommendation in the local db and sends it through the
     * RecommendationProvider.
     */
    private void sendFeedbackRequest(final Recommendation recommendation, final FeedbackType feedbackType) {
        // A null feedback type does nothing: nothing is saved locally or sent.
        if (feedbackType != null) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    // Feedback is saved locally, stamped with the current time, before it is sent
                    // on.
                    database.saveTasteProfileFeedback(recommendation, feedbackType, System.currentTimeMillis());

                    RecommendationProvider recommendationProvider = RecommendationProvider.getInstance();
                    recommendationProvider.sendRecommendationFeedback(recommendation, feedbackType);
                }
            }.submit();
        }
    }

    /**
     * Saves feedback for the recommendation and removes it from the homescreen widget so that the next one will come in
     * @param recommendation The Recommendation that has been dismissed from the homescreen
     * @param feedbackType The action chosen for the widget
     */
    public void removeRecommendationWithFeedback(Recommendation recommendation, FeedbackType feedbackType) {
        RecommendationProvider recommendationProvider = RecommendationProvider.getInstance();

        // Remove the recommendation from the AppWidget.
        recommendationProvider.removeRecommendation(recommendation, feedbackType);

        // Feedback is sent after the widget entry is removed. The save itself runs in the
        // background.
        sendFeedbackRequest(recommendation, feedbackType);

        // Broadcast to tell to update widget
        Intent intent = new Intent(RecommendationProvider.RECOMMENDATIONS_WIDGET_UPDATE_ACTION);
        Application.getContext().sendBroadcast(intent);
    }

    /**
     * Fires the event telling listeners that there are new recommendations waiting to be consumed.
     */
    protected void fireRecommendationsAvailableEvent() {
        // Listeners must not listen or unlisten from inside the callback. Changing a HashSet while
        // iterating over it throws ConcurrentModificationException.
        for (TasteProfileProviderListener listener : listeners) {
            listener.onNewRecommendationsAvailable(this);
        }
    }

    /**
     * Fires the event telling listeners that we've restored TasteProfile feedback from a previous session of use
     */
    protected void fireRecommendationsRestoredEvent(List<Recommendation> dislikedRecommendations, List<Recommendation> likedRecommendations, List<Recommendation> ratedRecommendations,  int reviewCount) {
        for (TasteProfileProviderListener listener : listeners) {
            listener.onFeedbackRestored(this, dislikedRecommendations, likedRecommendations, ratedRecommendations, reviewCount);
        }
    }

    /**
     * Asks for the user's recommendations that have been synced to this device.
     */
    private void requestLocalRecommendations() {
        AsyncResultTask<Collection<Recommendation>> task = new AsyncResultTask<Collection<Recommendation>>() {

            @Override
            protected Collection<Recommendation> createResult() {
                return RecommendationProvider.getInstance().getLocalUserRecommendations();
            }

            @Override
            protected void onPostExecute(Collection<Recommendation> youMightAlsoLike) {
                // Each finished task removes itself before chaining, so currentSyncTasks holds
                // only pending tasks for clear to cancel.
                currentSyncTasks.remove(this);
                if (youMightAlsoLike != null && !youMightAlsoLike.isEmpty()) {
                    addNewRecommendations(youMightAlsoLike);
                    fireRecommendationsAvailableEvent();
                }

                // The chain continues even when no local recommendations were found.
                requestAdditionalRecommendations();
            }
        };
        currentSyncTasks.add(task);
        task.submit();
    }

    /**
     * Syncs recommendations and then asks for the local ones again.
     */
    private void requestAdditionalRecommendations() {
        AsyncResultTask<Collection<Recommendation>> task = new AsyncResultTask<Collection<Recommendation>>() {

            @Override
            protected Collection<Recommendation> createResult() {
                // Kick off a recommendation sync; synced data is stored locally and is available in the
                // following call.
                RecommendationProvider.getInstance().syncRecommendations(true);
                // The sync runs in this background step. The local recommendations are then read
                // again. Ids already delivered are filtered out by addNewRecommendations.
                return RecommendationProvider.getInstance().getLocalUserRecommendations();
            }

            @Override
            protected void onPostExecute(Collection<Recommendation> youMightAlsoLike) {
                currentSyncTasks.remove(this);
                if (youMightAlsoLike != null && !youMightAlsoLike.isEmpty()) {
                    addNewRecommendations(youMightAlsoLike);
                    fireRecommendationsAvailableEvent();
                }

                requestFTERecommendations();
            }
        };
        currentSyncTasks.add(task);
        task.submit();
    }

    /**
     * Requests Top 50 recommendations for a FTE User.
     */
    private void requestFTERecommendations() {
        AsyncResultTask<Collection<Recommendation>> task = new AsyncResultTask<Collection<Recommendation>>() {


            @Override
            protected Collection<Recommendation> createResult() {
                List<String> top50KoboVolumeIds;
                try {
                    top50KoboVolumeIds = Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(Category.TOP_50, false);
                } catch (IOException e) {
                    return null;
                }
                SaxLiveContentProvider saxLiveContentProvider = Application.getAppComponent().contentProvider();
                List<Content> cachedTop50 = saxLiveContentProvider.getContentsByCrossRevisionId(top50KoboVolumeIds);

                // Each cached Top 50 content becomes one Recommendation. Ids not found locally
                // yield no entry.
                return Helper.map(cachedTop50, content -> new Recommendation(content, RecommendationType.FTE, 0));
            }

            @Override
            protected void onPostExecute(Collection<Recommendation> youMightAlsoLike) {
                currentSyncTasks.remove(this);
                // This is set before the event so listeners see the end of the chain. The event
                // fires even for an empty result, so listeners always learn that the sync is done.
                hasExhaustedRecommendations = true;
                if (youMightAlsoLike != null && !youMightAlsoLike.isEmpty()) {
                    addNewRecommendations(youMightAlsoLike);
                }
                fireRecommendationsAvailableEvent();
            }
        };
        currentSyncTasks.add(task);
        task.submit();
    }

    /**
     * Adds the recommendations to the queue of recommendations and adds them to the cache if they don't already exist.
     */
    private void addNewRecommendations(Collection<Recommendation> newRecommendations) {
        for (Recommendation recommendation : newRecommendations) {
            // Dedup is by id, and the first one seen wins. This holds within one batch too.
            if (!recommendationCache.containsKey(recommendation.getId())) {
                recommendations.add(recommendation);
                recommendationCache.put(recommendation.getId(), recommendation);
            }
        }
    }

    /**
     * Puts the old recommendations into the cache.
     */
    private void cacheOldRecommendations(List<Recommendation> oldRecommendations) {
        for (Recommendation recommendation : oldRecommendations) {
            // An existing entry with the same id is overwritten. Nothing is added to the queue.
            recommendationCache.put(recommendation.getId(), recommendation);
        }
    }



}
