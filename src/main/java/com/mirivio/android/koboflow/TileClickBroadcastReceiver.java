/*
 * Records an analytics tile click for each TileOpenedAction broadcast, using the intent's tracking
 * name. It skips the FilterTile name; TextUtils.equals also lets a null name through to tracking.
 */
package com.mirivio.android.koboflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirivio.android.Application;

public class TileClickBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final String trackingName = intent.getStringExtra("TILE_TRACKING_NAME");
        if (action.equals("com.mirivio.android.TileOpenedAction") && !TextUtils.equals(trackingName, "FilterTile")) {
            Application.getAppComponent().analytics().trackTileClick(trackingName);
        }
    }
}
