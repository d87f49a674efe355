/*
 * Holds the page view stream in a serialized BehaviorSubject, so pushes from several threads are
 * delivered one at a time and each new subscriber first gets the latest view.
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class PageViewTracker {
    private final Subject<AnalyticsPageView> mViews;

    @Inject
    PageViewTracker() {
        mViews = BehaviorSubject.<AnalyticsPageView>create().toSerialized();
    }

    public Observable<AnalyticsPageView> pageViews() {
        // The de-duplication applies per subscriber: pushing view A twice in a row emits it once,
        // while A, B, A emits all three.
        return mViews.distinctUntilChanged();
    }

    /**
     * Returns the given url if it is not empty otherwise returns a single of the latest page
     * url found.
     */
    public Single<String> getLatestPageUrlIfScreenEmpty(String screenUrl) {
        return Maybe.fromCallable(() -> screenUrl)
                .isEmpty()
                .flatMap(isEmpty -> {
                    // Checking isEmpty first keeps a null screenUrl away from isEmpty(). Null or
                    // "" yields the URL of the latest view, read from the raw subject; if none was
                    // tracked yet, the Single waits for the first track call. Any other value,
                    // such as "a", is returned as is.
                    if (isEmpty || screenUrl.isEmpty()) {
                        return mViews.firstOrError().map(AnalyticsPageView::getUrl);
                    } else {
                        return Single.just(screenUrl);
                    }
                });
    }

    /**
     * Package-private, so only classes in this package, such as PageViewEmitter, can push views.
     */
    void track(final AnalyticsPageView screen) {
        mViews.onNext(screen);
    }
}
