package com.mirivio.android.readinglife;

/**
 * The tablet Reading Life screen's load: once the screen is set up, the stats page fetches its
 * figures.
 */
class TabletLoadTask implements Runnable {

    private final ReadingLifeActivityTablet activity;

    TabletLoadTask(ReadingLifeActivityTablet activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statsView.handleEvent();
    }
}
