package com.mirivio.android.readinglife;

import android.app.Activity;
import android.os.Bundle;

import com.mirivio.android.readinglife.ui.StatsView;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.KoboActivity;

/**
 * Base of the Reading Life screens (ReadingLifeActivity and its phone and tablet forms). It makes the stats page (statsView) before the subclass's
 * setupUI lays the screen out around it, runs the subclass's load task once the screen is set up,
 * and its refresh task each time the screen's contents are refreshed.
 */
public abstract class StatsActivity extends KoboActivity {

    protected StatsView statsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsView = new StatsView(this, true);
        setupUI();
        runOnUiThread(createLoadTask());
    }

    /** Sets the content view, placing statsView. */
    protected abstract void setupUI();

    /** Whether the screen slides out over another one. */
    protected abstract boolean isSlideOutActivity();

    /** Runs once the screen is set up; by default the stats page fetches its figures. */
    protected Runnable createLoadTask() {
        return new Runnable() {
            @Override
            public void run() {
                statsView.handleEvent();
            }
        };
    }

    /** Runs on each refresh of the contents; by default the stats page fetches its figures again. */
    protected Runnable createRefreshTask() {
        return createLoadTask();
    }

    /** First-time dialogs show on the hosting container when the screen is embedded in one. */
    protected Activity getActivityForFirstTimeDialogs() {
        return getParent() != null ? getParent() : this;
    }

    @Override
    public void refreshContents(ContentSource source) {
        super.refreshContents(source);
        runOnUiThread(createRefreshTask());
    }
}
