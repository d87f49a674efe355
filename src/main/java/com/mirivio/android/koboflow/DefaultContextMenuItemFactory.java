/*
 * Builds the context menu rows for a flow tile. Each row is {title, intent URI, action type}.
 * Tiles of type 0, 4 or 17 get an empty menu. Every other type gets an entry that reuses the
 * tile's own click URI, plus an entry that sends a broadcast to ContextMenuBroadcastReceiver
 * carrying the tile's key.
 */
package com.mirivio.android.koboflow;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class DefaultContextMenuItemFactory implements ContextMenuItemFactory {

    public List<Object[]> getContextMenuItems(Context context, int dataType, String dataId, long dateStamp, String actionURI, int actionType, String extraData) {
        ArrayList<Object[]> menuItems = new ArrayList<Object[]>();

        // Types 17 and 4 are excluded here, and type 0 through the empty case below, so all three
        // return an empty list.
        if(dataType != 17 && dataType != 4) {

            switch (dataType){
                case 0:
                    break;
                default:
                    // This row reuses the caller's actionURI and actionType unchanged, so choosing
                    // it acts like tapping the tile.
                    menuItems.add(new Object[]{context.getString(2131297060), actionURI, actionType});
                    menuItems.add(getRow(context, 2131296615, dataType, dataId, dateStamp, 2131886092));
                    break;
            }
        }

        return menuItems;
    }

    private Object[] getRow(Context context, int titleRes, int dataType, String dataId, long dateStamp, int actionIdRes) {
        // The action type is fixed at 1 for every broadcast-based row.
        return new Object[]{context.getString(titleRes), getIntent(dataType, dataId, dateStamp, actionIdRes), 1};
    }

    private String getIntent(int dataType, String dataId, long dateStamp, int actionId) {
        // The receiver acts only when actionId equals its remove-tile id, so the extras name the
        // tile by the same three keys that deleteTile takes.
        Intent intent = new Intent(ContextMenuBroadcastReceiver.CONTEXT_MENU_ITEM_CLICKED_ACTION);
        intent.putExtra("CONTEXT_MENU_ACTION_ID_PARAM", actionId);
        intent.putExtra("data_type", dataType);
        intent.putExtra("data_id", dataId);
        intent.putExtra("date_stamp", dateStamp);
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }
}
