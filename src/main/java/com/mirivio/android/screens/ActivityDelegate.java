/*
 * Shares lifecycle behaviour among activities that implement IKoboActivity and forward their
 * callbacks here. onCreate registers the activity, sets up the UI and creates the listener list.
 * onResume and onPause report to the session manager when the activity opts in, and onStart may
 * end timed log saving. The delegate also keeps at most one deferred content refresh, replays it
 * on resume, and fans configuration changes out to registered listeners.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.KeyEvent;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.IKoboActivity;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.SessionManager;

import java.util.List;
import java.util.Vector;

/**
 * A helper class/delegate for a KoboActivity.
 */
public class ActivityDelegate {
    protected IKoboActivity activity;
    private ContentSource pendingRefresh;
    /**
     * Created in onCreate, so adding or notifying listeners before onCreate throws a
     * NullPointerException.
     */
    private List configListeners;

    public ActivityDelegate(IKoboActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast assumes the IKoboActivity is also an Activity. Otherwise it throws a
     * ClassCastException.
     */
    protected Activity getActivity() {
        return (Activity) activity;
    }

    public void onCreate() {
        Application.getAppComponent().activitiesManager().addActivity(activity);

        UIFactory.setupUI(getActivity());
        configListeners = new Vector();

        getActivity().getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    public void onResume() {
        if (activity.shouldTrackActivityPauseResume()) {
            SessionManager.getInstance().trackActivityResume(getActivity());
        }
        handlePendingRefresh();
    }

    public void onPause() {
        if (activity.shouldTrackActivityPauseResume()) {
            SessionManager.getInstance().trackActivityPause();
        }
    }

    public void onStart() {
        Activity acitivity = getActivity();
        boolean shouldSaveLogs = Log.shouldSaveLogs();
        Log.setUncaughtExceptionHandler(shouldSaveLogs);
        if(shouldSaveLogs && Application.getAppComponent().fileUtil().isExternalStorageAvailable()) {
            // Loading and dialog activities are skipped, so the expiry check runs only on other
            // screens.
            if (!(acitivity instanceof AppLoading) && !(acitivity instanceof ShowDialogActivity)) {
                // For example, if logs were turned on at time T and an activity starts at T plus
                // 31 minutes, the difference exceeds 1800000 ms, so saving is switched off and an
                // encrypted log is created.
                long savedLogsTime = Log.getSaveLogsOptionSelectedTime();
                // log saving stops 30 minutes after it was turned on
                if (System.currentTimeMillis() - savedLogsTime >= 1800000L) {
                    Log.setShouldSaveLogs(false, 0L, acitivity);
                    Helper.createEncryptedLog(acitivity);
                }
            }
        }
        showRakutenAppDialog();

    }

    private void showRakutenAppDialog() {
        if (activity.shouldShowRakutenAppDialog()) {
            UIHelper.INSTANCE.checkAndShowRakutenAppDialog(getActivity());
        }
    }

    public void onStop() {
        System.gc();
    }

    /**
     * Postpones the execution of refreshContents until the
     * time when this activity comes to foreground.
     *
     * @param source the source of a pending refresh
     */
    public void setActivityRefresh(ContentSource source) {
        // A remote refresh always replaces the pending one. Any other source is kept only when
        // nothing is pending, so a FROM_REMOTE request is never replaced by another source.
        if (pendingRefresh == null || source == ContentSource.FROM_REMOTE) {
            pendingRefresh = source;
        }
    }

    public void handlePendingRefresh() {
        // pendingRefresh is not cleared here. It is cleared only by refreshContents below, so if
        // that is never called the refresh repeats on every resume.
        if (pendingRefresh != null) {
            activity.refreshContents(pendingRefresh);
        }
    }

    /**
     * Handle pending contents refresh request.
     *
     * @param source the refresh request source
     */
    public void refreshContents(ContentSource source) {
        // A remote refresh satisfies any pending one. Any other source clears the pending refresh
        // only when it matches it.
        if (pendingRefresh != null && (source == ContentSource.FROM_REMOTE || pendingRefresh == source)) {
            pendingRefresh = null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ComponentCallbacks listener : (List<ComponentCallbacks>) configListeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void addConfigurationListener(ComponentCallbacks listener) {
        configListeners.add(listener);
    }

    public void removeConfigurationListener(ComponentCallbacks listener) {
        configListeners.remove(listener);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The four D-pad arrow keys are reported as consumed, and every other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            default:
                return false;
        }
    }
}
