/*
 * Handles clicks on tile context menu items sent as broadcasts built by
 * DefaultContextMenuItemFactory. It reads the action id and the tile key (type, id, date stamp)
 * from extras and, for the remove-tile action, deletes that tile through TileDataContentResolver.
 */
package com.mirivio.android.koboflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.external.TileDataContentResolver;
import com.mirivio.android.Application;
import com.mirivio.android.R;

public class ContextMenuBroadcastReceiver extends BroadcastReceiver {

    /**
     * Evaluated once at class load from the application context; DefaultContextMenuItemFactory
     * uses the same constant, so sender and receiver agree on the action.
     */
    public static final String CONTEXT_MENU_ITEM_CLICKED_ACTION = Application.getContext().getPackageName() + ".ContextMenuItemClicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0 or null, so a malformed broadcast matches no case and does
        // nothing.
        int actionId = intent.getIntExtra("CONTEXT_MENU_ACTION_ID_PARAM", 0);
        int dataType = intent.getIntExtra("data_type", 0);
        String dataId = intent.getStringExtra("data_id");
        long dateStamp = intent.getLongExtra("date_stamp", 0);

        // Only the remove-tile id is handled; any other action id is ignored.
        switch (actionId) {
            case R.id.action_remove_flow_tile:
                 TileDataContentResolver tileDataResolver = new TileDataContentResolver(context);
                 tileDataResolver.deleteTile(dataType, dataId, dateStamp);
                 break;
        }
    }
}
