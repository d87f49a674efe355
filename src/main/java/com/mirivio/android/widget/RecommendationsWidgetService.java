/*
 * Supplies the recommendations widget's collection view. The service gets its builder from the app
 * component when created, and each request for a view factory returns a new factory bound to the
 * application context and that builder. The factory empties its item list. Unless a debug
 * preference forces the empty state, it refills the list with up to twenty locally stored
 * recommendations. For each one it starts saving the cover image without waiting for the result.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import javax.inject.Inject;

public class RecommendationsWidgetService extends RemoteViewsService {

    @Inject
    RecommendationsWidgetBuilder mRecommendationsWidgetBuilder;

    public void onCreate() {
        super.onCreate();
        // The builder field is injected here, after super.onCreate(), so it is set before
        // onGetViewFactory passes it to a factory.
        Application.getAppComponent().inject(this);
    }

    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application context is passed rather than the service itself, so the factory does
        // not hold on to the service.
        return new StackRemoteViewsFactory(this.getApplicationContext(), mRecommendationsWidgetBuilder);
    }

    protected static class StackRemoteViewsFactory extends ListRemoteViewsFactory<Recommendation> {

        private final RecommendationsWidgetBuilder mRecommendationsWidgetBuilder;

        StackRemoteViewsFactory(Context context, RecommendationsWidgetBuilder dataSetBuilder) {
            super(context);
            mRecommendationsWidgetBuilder = dataSetBuilder;
        }

        protected DatasetWidgetBuilder getBuilder() {
            return mRecommendationsWidgetBuilder;
        }

        protected Recommendation getItemConfig(int position) {
            // The position must lie within items, or List.get throws IndexOutOfBoundsException.
            return this.items.get(position);
        }

        protected void populateItems() {
            // With the debug flag on, this clear is the only step, so the widget gets an empty
            // list.
            this.items.clear();

            boolean forceOOBE = Application.getAppComponent().debugPrefs().shouldForceWidgetEmptyStates();

            if (!forceOOBE) {
                final List<Recommendation> storedRecommendations = RecommendationProvider.getInstance().getLocalUserRecommendations();
                // subList returns a view backed by the provider's list, not a copy. With 35 stored
                // recommendations, items holds indices 0 to 19. With 7, it holds all 7.
                items = storedRecommendations.subList(0, Math.min(20, storedRecommendations.size()));

                for (Recommendation rec : items) {
                    getRecommendationImage(rec);
                }
            }
        }

        private void getRecommendationImage(SpotlightItem spotlightItem) {
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(spotlightItem.getImageId(), RecommendationsWidgetBuilder.COVER_IMAGE_TYPE);
            // Success is ignored and failures are only logged, so a missing cover never stops the
            // list from being filled.
            Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL()).save().subscribe(
                    Functions.emptyConsumer(),
                    RxHelper.errorAction(getClass().getSimpleName(), "Error downloading image")
            );
        }
    }
}
