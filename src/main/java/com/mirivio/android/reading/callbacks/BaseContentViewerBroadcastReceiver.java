/*
 * Receives a private broadcast on behalf of a content viewer and forwards it to the event engine
 * together with the content the viewer shows at that moment. registerForActions must run before
 * any broadcast can arrive, and it uses the viewer itself as the registering context.
 */
package com.mirivio.android.reading.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

public class BaseContentViewerBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_READ_FOR_TWO_HOURS =
            "com.mirivio.android.reading.AbstractEPubViewer.readForTwoHoursAction";

    private AbstractContentViewer viewer;

    public BaseContentViewerBroadcastReceiver(AbstractContentViewer viewer) {
        this.viewer = viewer;
    }

    public void registerForActions() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
                viewer,
                this,
                new IntentFilter(ACTION_READ_FOR_TWO_HOURS),
                ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again even though the filter admits only this one action. The
        // content is read when the broadcast arrives, not when the receiver is registered.
        if(ACTION_READ_FOR_TWO_HOURS.equals(intent.getAction())){
            EventEngineHelper.INSTANCE.fireReadForTwoHoursEvent(viewer.getContent());
        }
    }
}
