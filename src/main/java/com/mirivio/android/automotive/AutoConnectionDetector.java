package com.mirivio.android.automotive;

import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Tells whether the phone is connected to a car (Android Auto puts the phone in car mode).
 * start() reads the current mode and then follows the system's enter/exit car mode broadcasts;
 * listenToAutoConnectionEvents() replays the latest state (true: connected).
 */
@Singleton
public class AutoConnectionDetector {
    private final BehaviorSubject<Boolean> mConnectionEvents = BehaviorSubject.createDefault(false);
    private boolean mStarted;

    @Inject
    public AutoConnectionDetector() {
    }

    public void start(Context context) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            mConnectionEvents.onNext(uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UiModeManager.ACTION_ENTER_CAR_MODE);
        filter.addAction(UiModeManager.ACTION_EXIT_CAR_MODE);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mConnectionEvents.onNext(UiModeManager.ACTION_ENTER_CAR_MODE.equals(intent.getAction()));
            }
        }, filter);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(mConnectionEvents.getValue());
    }

    public Observable<Boolean> listenToAutoConnectionEvents() {
        return mConnectionEvents.distinctUntilChanged();
    }
}
