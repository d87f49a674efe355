package com.mirivio.android.readinglife;

/**
 * The phone Reading Life screen's refresh: the stats page fetches its figures again (at most once
 * every five seconds, as StatsView throttles them).
 */
class PhoneRefreshTask implements Runnable {

    private final ReadingLifeActivityPhone activity;

    PhoneRefreshTask(ReadingLifeActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statsView.handleEvent();
    }
}
