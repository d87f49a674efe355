/*
 * Contract for building a tile's context menu as rows of title, intent URI and action type.
 */
package com.mirivio.android.koboflow;

import android.content.Context;

import java.util.List;

public interface ContextMenuItemFactory {

    List<Object[]> getContextMenuItems(Context context, int type, String dataId, long dateStamp, String actionURI, int actionType, String extraData);
}
