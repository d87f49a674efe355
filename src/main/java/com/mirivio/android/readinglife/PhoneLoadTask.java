package com.mirivio.android.readinglife;

/**
 * The phone Reading Life screen's load: once the screen is set up, the stats page fetches its
 * figures.
 */
class PhoneLoadTask implements Runnable {

    private final ReadingLifeActivityPhone activity;

    PhoneLoadTask(ReadingLifeActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statsView.handleEvent();
    }
}
