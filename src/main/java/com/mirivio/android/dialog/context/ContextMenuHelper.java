/*
 * Builds three kinds of list dialogs from item lists and routes the user's tap back to the caller.
 * Each method resolves its list into a CharSequence array of strings in list order and hands that
 * array to DialogFactory. The click callback then uses the tapped index to look up the same list,
 * so the array and the list must stay index-aligned. The sort and tab-page dialogs sort the
 * caller's list in place before building the labels, so the caller sees the new order afterwards.
 */
package com.mirivio.android.dialog.context;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Pair;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.ui.Sortable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ContextMenuHelper {
    /**
     * Shows a single-choice dialog of sort types with the current one preselected. Picking a row
     * dismisses the dialog and hands the chosen SortType to the Sortable. Every list element must
     * be a SortType, or the casts throw ClassCastException.
     */
    public static void showSortingDialog(final Activity activity, final Sortable sortable, ArrayList sortTypes) {
        // ensure that the sort types are sorted per their displayOrder
        Collections.sort(sortTypes, (sortType1, sortType2) -> ((SortType) sortType1).getDisplayOrder() > ((SortType) sortType2).getDisplayOrder() ? 1 : -1);
        CharSequence[] items = new CharSequence[sortTypes.size()];

        for (int ii = 0; ii < sortTypes.size(); ii++) {
            SortType sortType = (SortType) sortTypes.get(ii);
            items[ii] = activity.getString(sortType.getDisplayTitle());
        }

        // indexOf gives the preselected row; it is -1 when the Sortable's current type is not in
        // the list.
        DialogFactory.getSingleChoiceListDialog(activity.getString(R.string.sort_by_dialog_text),
                items, sortTypes.indexOf(sortable.getSortType()), (DialogInterface dialog, int which) -> {
                    dialog.dismiss();

                    // which indexes the sorted list, because items was built from that list after
                    // sorting.
                    SortType sortType = (SortType) sortTypes.get(which);
                    sortable.changeSortType(sortType);
                }
        ).show(activity);
    }

    /**
     * Shows the tab-page actions for one content item and passes the tapped item with that content
     * to the delegate. counts may map an item to a value that is used as the format argument of
     * its label string.
     */
    public static void showTabPageContextDialog(final Activity activity, String title, final Content content, ArrayList contextItems, Map counts, final VolumeContextMenuDelegate delegate) {
        // ensure that the options are sorted as they appear in the enum
        Collections.sort(contextItems, (item1, item2) -> ((TabPageContextItem) item1).ordinal() > ((TabPageContextItem) item2).ordinal() ? 1 : -1);

        CharSequence[] items = new CharSequence[contextItems.size()];

        for (int ii = 0; ii < contextItems.size(); ii++) {
            TabPageContextItem tabPageContextItem = (TabPageContextItem) contextItems.get(ii);
            // A null map or a missing key falls back to the plain, unformatted label.
            if (counts == null || !counts.containsKey(tabPageContextItem))
                items[ii] = activity.getString(tabPageContextItem.getDisplayName());
            else
                items[ii] = activity.getString(tabPageContextItem.getDisplayName(), counts.get(tabPageContextItem));
        }

        DialogFactory.getListDialog(title,
                items, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    TabPageContextItem contextItem = (TabPageContextItem) contextItems.get(which);
                    delegate.handleContextMenuItemClick(contextItem, content);
                }
        ).show(activity);
    }

    /**
     * Each element must be a Pair of an Integer string resource id and a Runnable. A tap runs the
     * matching Runnable, and dismissListener is attached to the dialog.
     */
    public static void showGenericContextMenu(final Activity activity, String title, List menuItems, DialogInterface.OnDismissListener dismissListener) {
        CharSequence[] items = new CharSequence[menuItems.size()];

        for (int ii = 0; ii < menuItems.size(); ii++) {
            items[ii] = activity.getString(((Integer) ((Pair) menuItems.get(ii)).first).intValue());
        }

        // Unlike the other two dialogs, this click handler does not call dismiss itself.
        DialogFactory.getListDialog(title,
                items, (DialogInterface dialog, int which) -> {
                    ((Runnable) ((Pair) menuItems.get(which)).second).run();
                }
        ).setOnDismissListener(dismissListener).show(activity);
    }
}
