/*
 * Turns playback-speed menu clicks into saved speeds and keeps the menu labelled with the saved
 * speed. start subscribes to two toolbar streams. Clicks are mapped through PlaybackSpeedMenuItems
 * to a speed, reported to analytics and saved. Each prepared menu is paired with the observed
 * stored speed and relabelled on the main thread. Both subscriptions live in one
 * CompositeDisposable that stop clears; clear leaves it reusable, so start can run again after
 * stop, but calling start twice without stop adds duplicate subscriptions.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.util.Pair;

import com.google.common.base.Optional;
import com.mirivio.android.R;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Receives events from audiobook toolbar clicks and saves the chosen playback speed.
 */
public class AudiobookPlayerToolbarSpeedItem
{
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final StoredPlaybackSpeed mPlaybackSpeed;
    private final Context mContext;
    private final PlaybackSpeedMenuItems mMenuItems;
    private final AudiobookServiceAnalytics mAnalytics;
    /**
     * Holds both subscriptions made by start, so clearing it ends them together.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    AudiobookPlayerToolbarSpeedItem(AudiobookPlayerToolbarEmitter toolbarEmitter,
                                    StoredPlaybackSpeed playbackSpeed,
                                    Context context,
                                    AudiobookServiceAnalytics analytics)
    {
        mToolbarEmitter = toolbarEmitter;
        mPlaybackSpeed = playbackSpeed;
        mContext = context;
        mMenuItems = new PlaybackSpeedMenuItems();
        mAnalytics = analytics;
    }

    public void start()
    {
        subscribeToClickEvents();
        subscribeToPreparedEvents();
    }

    public void stop()
    {
        mDisposable.clear();
    }

    /**
     * When menu items are clicked, the corresponding speed is retrieved and saved if present.
     */
    private void subscribeToClickEvents()
    {
        // The stored speed, or 1.0 if none is stored, goes ahead of the clicks so scan has a
        // previous value. Without a seed, scan passes that first value straight through, so it is
        // saved again with no analytics event. Each later click calls triggerAnalyticsEvent with
        // the previous and new speeds, even when the same speed is picked twice, for example 1.0
        // then 1.0.
        mDisposable.add(mToolbarEmitter.toolbarItemsClicked()
                .map(MenuItem::getItemId)
                .map(mMenuItems::getSpeed)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .startWith(mPlaybackSpeed.get().toSingle(1.0f).toObservable())
                .scan(this::triggerAnalyticsEvent)
                .subscribe(mPlaybackSpeed::save, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar clicks")));
    }

    /**
     * Reports the change and returns the new speed, which scan keeps as the previous value for the
     * next click.
     */
    private float triggerAnalyticsEvent(float oldPlaybackSpeed, float newPlaybackSpeed)
    {
        mAnalytics.trackPlaybackSpeedChanged(oldPlaybackSpeed, newPlaybackSpeed);
        return newPlaybackSpeed;
    }

    /**
     * When menu items are (re)prepared, the corresponding speed is updated on the menu.
     */
    private void subscribeToPreparedEvents()
    {
        // switchMap drops the observation tied to an older menu whenever the menu is prepared
        // again, so only the latest menu is updated; results move to the main thread before any
        // menu item is touched.
        mDisposable.add(mToolbarEmitter.toolbarItemsPrepared()
                .switchMap(menu -> mPlaybackSpeed.getAndObserve().toObservable().map(speed -> Pair.create(menu, speed)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateItems, RxHelper.errorAction(getClass().getSimpleName(), "Error listening to toolbar items prepared events")));
    }

    private void updateItems(Pair<Menu, Float> pair)
    {
        Menu menu = pair.first;
        float playbackSpeed = pair.second;
        MenuItem item = menu.findItem(mMenuItems.getItemId(playbackSpeed));
        if (item == null) { //No menu item for this speed
            return;
        }
        // Order matters: every title is first reset to plain text, so the top item copies the
        // plain title before selectItem highlights the chosen one.
        deselectAll(menu);
        updateTopItem(menu, item);
        selectItem(item);
    }

    private void deselectAll(Menu menu)
    {
        for (Map.Entry<Integer, Integer> entry : mMenuItems.getItemIdsWithTitleIds().entrySet())
        {
            MenuItem otherItem = menu.findItem(entry.getKey());
            if (otherItem != null)
            {
                otherItem.setTitle(mContext.getString(entry.getValue()));
            }
        }
    }

    private void updateTopItem(Menu menu, MenuItem item)
    {
        MenuItem top = menu.findItem(R.id.options_menu_playback_speed_current);
        top.setTitle(item.getTitle());
    }

    private void selectItem(MenuItem item)
    {
        // Wraps the plain title in the playback_speed_x string and colors the whole result with
        // the primary color.
        String text = mContext.getString(R.string.playback_speed_x, item.getTitle().toString());
        int color = mContext.getResources().getColor(R.color.primary_color);
        item.setTitle(StringUtil.INSTANCE.highlightWholeString(text, new StringUtil.HighlightTextParams().color(color)));
    }

    /**
     * Reset the stored playback speed to the default speed.
     */
    public void resetSpeed()
    {
        // The prepared-menu subscription observes the store, so the menu highlight follows this
        // reset.
        mPlaybackSpeed.save(1.0f);
    }
}
