package com.mirivio.android.readinglife;

/**
 * The tablet Reading Life screen's refresh: the stats page fetches its figures again (at most once
 * every five seconds, as StatsView throttles them).
 */
class TabletRefreshTask implements Runnable {

    private final ReadingLifeActivityTablet activity;

    TabletRefreshTask(ReadingLifeActivityTablet activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statsView.handleEvent();
    }
}
