/*
 * Loads the combined recommendation list off the calling flow and reports to a listener, with
 * flags that track load progress. loadRecommendations runs an AsyncResultTask: onPreExecute resets
 * the flags and signals the start, createResult reads local recommendations and syncs when needed,
 * and onPostExecute marks the load done and hands over the list. getRecommendations merges four
 * local lists and, when a kind has none, fills it from store categories.
 */
package com.mirivio.android.recommendations;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;

import java.io.IOException;
import java.util.List;

public final class RecommendationsLoader {

    private boolean recsDirty;
    private boolean recsHaveBeenRetrieved;
    private boolean recsBeingRetrieved;
    /**
     * Set when all four local lists are empty; nothing in this class sets it back to false.
     */
    private boolean notifyNoRecommendations;
    private boolean markSeenWhenDisplayed;
    private final RecommendationsLoadListener listener;
    private final SaxLiveContentProvider contentProvider;
    private final CategoriesProvider categoriesProvider;

    public RecommendationsLoader(RecommendationsLoadListener listener, SaxLiveContentProvider contentProvider, CategoriesProvider categoriesProvider) {
        this.listener = listener;
        this.contentProvider = contentProvider;
        this.categoriesProvider = categoriesProvider;
    }

    public void loadRecommendations(final boolean forceSync) {
        AsyncResultTask<List> handler = new AsyncResultTask<List>() {

            // True when an earlier load had finished; a refresh then accepts an empty local result
            // without forcing a sync.
            boolean isRefresh;

            @Override
            protected void onPreExecute() {
                isRefresh = recsHaveBeenRetrieved;
                recsHaveBeenRetrieved = false;
                recsBeingRetrieved = true;
                recsDirty = false;
                listener.onLoadStart();
            }

            @Override
            protected List createResult() {
                List recommendations;

                // Example: on a first load with nothing local and a failed category fetch, the
                // list is empty and isRefresh is false, so it syncs and reads again. On a refresh
                // the same empty list is returned directly. With forceSync, it always syncs first.
                if (!forceSync) {
                    recommendations = getRecommendations();
                    if (!recommendations.isEmpty() || isRefresh) {
                        return recommendations;
                    }
                }
                RecommendationProvider.getInstance().syncRecommendations(true);
                recommendations = getRecommendations();
                return recommendations;
            }

            @Override
            protected void onPostExecute(List recommendations) {
                recsHaveBeenRetrieved = true;
                recsBeingRetrieved = false;
                if (markSeenWhenDisplayed) {
                    // Every Recommendation is set to not-new just before the listener receives the
                    // list.
                    for (Object recommendation : recommendations) {
                        ((Recommendation) recommendation).setIsNew(false);
                    }
                }
                listener.onLoadFinish(recommendations);
            }
        };

        handler.submit();
    }

    private List getRecommendations() {
        final List localBookRecs = RecommendationProvider.getInstance().getLocalUserRecommendations();
        final List localAudiobookRecs = RecommendationProvider.getInstance().getLocalAudiobookRecommendations();
        final List localBookSubsRecs = RecommendationProvider.getInstance().getLocalSubscriptionRecommendations();
        final List localAudiobookSubsRecs = RecommendationProvider.getInstance().getLocalAudiobookSubscriptionRecommendations();

        //empty list of all types of recommendations
        if(localBookRecs.isEmpty() &&
            localBookSubsRecs.isEmpty() &&
            localAudiobookRecs.isEmpty() &&
            localAudiobookSubsRecs.isEmpty()) {
            notifyNoRecommendations = true;
        }
        //empty books recommendations
        if (localBookRecs.isEmpty() && localBookSubsRecs.isEmpty()) {
            List<Content> contentList;
            try {
                contentList = contentProvider.getContentsByCrossRevisionId(categoriesProvider.getCategoryCrossRevisionIds(Category.TOP_50, false));
                for (Content content : contentList) {
                    localBookRecs.add(new Recommendation(content, RecommendationType.USER, 0));
                }
            } catch (IOException e) {
                // A failed fetch only logs, and the method carries on with what it already has.
                Log.e(RecommendationsLoader.class.getSimpleName(), "Error fetching popular ebooks");
            }
        }

        //empty audiobooks recommendations
        if (localAudiobookRecs.isEmpty() && localAudiobookSubsRecs.isEmpty()) {
            List<Content> contentList;
            try {
                contentList = contentProvider.getContentsByCrossRevisionId( categoriesProvider.getCategoryCrossRevisionIds(Category.POPULAR_AUDIOBOOKS, false));
                for (Content content : contentList) {
                    // The popular audiobooks are appended to the same accumulator list, typed
                    // AUDIOBOOK, so they still end up in the combined result.
                    localBookRecs.add(new Recommendation(content, RecommendationType.AUDIOBOOK, 0));
                }
            } catch (IOException e) {
                Log.e(RecommendationsLoader.class.getSimpleName(), "Error fetching popular audiobooks");
            }
        }

        // The order of the result is user books (or the fallbacks), then audiobooks, then book
        // subscriptions, then audiobook subscriptions.
        localBookRecs.addAll(localAudiobookRecs);
        localBookRecs.addAll(localBookSubsRecs);
        localBookRecs.addAll(localAudiobookSubsRecs);
        return localBookRecs;
    }

    public boolean areRecsBeingRetrieved() {
        return recsBeingRetrieved;
    }

    public void setRecsDirty(boolean recsDirty) {
        this.recsDirty = recsDirty;
    }

    /**
     * A dirty flag set by setRecsDirty starts a non-forced load. onPreExecute also clears the flag
     * when the task starts.
     */
    public void refreshIfDirty() {
        if (recsDirty) {
            loadRecommendations(false);
            recsDirty = false;
        }
    }



    /**
     * From now on, the recommendations each load hands to the listener are no longer new.
     */
    public void markRecommendationsAsSeenWhenDisplayed() {
        markSeenWhenDisplayed = true;
    }

    Boolean listenToNoRecommendations() {
        return notifyNoRecommendations;
    }
}
