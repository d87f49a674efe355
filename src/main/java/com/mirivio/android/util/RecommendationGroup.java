package com.mirivio.android.util;

/**
 * One row of recommendations on the home page: the carousel it fills and the store tab it is
 * read from.
 */
public class RecommendationGroup {

    private final int carouselId;
    private final String tabId;

    public RecommendationGroup(int carouselId, String tabId) {
        this.carouselId = carouselId;
        this.tabId = tabId;
    }

    public int getCarouselId() {
        return carouselId;
    }

    public String getTabId() {
        return tabId;
    }
}
