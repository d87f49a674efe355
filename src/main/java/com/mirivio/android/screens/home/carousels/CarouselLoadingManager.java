/*
 * Turns an ordered list of (loader, flag) pairs into an Observable emitting one CarouselData per
 * loader in list order, loading each when reached. Data goes through HomeCarouselFilter only when
 * both the pair's Boolean and the loader's shouldFilterOwnedContent are true.
 */
package com.mirivio.android.screens.home.carousels;

import android.util.Pair;

import io.reactivex.Observable;

import java.util.List;

class CarouselLoadingManager {

    private final List<Pair<CarouselLoader, Boolean>> mCarouselLoaders;
    private final HomeCarouselFilter mFilter;

    CarouselLoadingManager(final HomeCarouselFilter filter, final List carouselLoaders) {
        mCarouselLoaders = carouselLoaders;
        mFilter = filter;
    }

    Observable<CarouselData> loadContents() {
        return Observable.fromIterable(mCarouselLoaders)
                .map(carouselLoader -> (boolean)carouselLoader.second && carouselLoader.first.shouldFilterOwnedContent()
                            ? mFilter.filter(carouselLoader.first.loadContents())
                            : carouselLoader.first.loadContents());
    }
}
