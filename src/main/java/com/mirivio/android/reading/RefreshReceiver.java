package com.mirivio.android.reading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.reading.annotations.ReadingActions;
import com.mirivio.android.views.FteManager;

/**
 * The older EPub reader's receiver: highlight and dog-ear changes made elsewhere are refreshed on
 * the next resume, changed comments at once, and input is locked while a first-time hint shows.
 */
class RefreshReceiver extends BroadcastReceiver {
    private final EPubViewerBase viewer;

    public RefreshReceiver(EPubViewerBase viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (EPubViewerBase.REFRESH_HIGHLIGHTS_ON_RESUME_ACTION.equals(action)) {
            viewer.needsHighlightRefresh = true;
        } else if (EPubViewerBase.REFRESH_DOGEAR_ON_RESUME_ACTION.equals(action)) {
            viewer.needsDogearRefresh = true;
        } else if (ReadingActions.COMMENTS_UPDATED_FILTER.hasAction(action)) {
            viewer.refreshAfterDataChange();
        } else if (viewer.getInputHandler() != null) {
            if (FteManager.FTE_SHOW_FILTER.hasAction(action)) {
                viewer.getInputHandler().setLocked(true);
            } else if (FteManager.FTE_HIDE_FILTER.hasAction(action)) {
                viewer.getInputHandler().setLocked(false);
            }
        }
    }
}
