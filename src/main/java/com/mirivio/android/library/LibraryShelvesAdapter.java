/*
 * Backs the library drawer's shelf list, holding default shelves, a divider, custom shelves and a
 * trailing add-shelf action in one list model. The constructor seeds the list with only the
 * divider and the action. addDefaultShelf inserts at the given index and advances divPosition,
 * which tracks the divider as long as insertions land at or before it. addCustomShelf inserts just
 * before the last entry, which keeps the action at the end. getView builds one row per item type,
 * and isEnabled makes the divider unclickable.
 */
package com.mirivio.android.library;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.BaseListAdapter;

public class LibraryShelvesAdapter extends BaseListAdapter {

    private int shelfHeight;
    private Activity activity;
    private int divPosition;

    public LibraryShelvesAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        // Shelf and action rows take one of two dimension heights, chosen by whether the device
        // has a smallest width of 600dp.
        shelfHeight = DeviceFactory.INSTANCE.isSmallestWidth600dp(activity)? activity.getResources().getDimensionPixelOffset(R.dimen.spec_size_65)
                                                                            : activity.getResources().getDimensionPixelOffset(R.dimen.spec_size_90);
        // The divider starts at index 0, and each addDefaultShelf call moves it down one, so two
        // default shelves leave it at index 2.
        divPosition = 0;
        add(new Divider());
        // The row's layout, text, icon and colours of another version (0x7f040167, 0x7f040166, 0x7f110118,
        // 0x7f0202a0, 0x7f0202a7, 0x7f0c0213 and 0x7f0c0074) can't hold in this build; they are named.
        add(new Action("ADD_SHELF", R.string.add_shelf, R.drawable.ic_custom_shelf_add));
    }

    public int getDivPosition() {
        return divPosition;
    }

    public int getFirstActionPosition() {
        // Assumes the single action is the last entry: with [divider, add-shelf] the count is 2,
        // giving 1.
        return getCount() - 1;
    }



    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ListItem item = getItem(position);
        int height = 0;
        if (item instanceof Shelf) {
            Shelf shelf = (Shelf)item;
            height = shelfHeight;
            TextView text = null;
            // A recycled view is reused only if it is the widget class this row needs; otherwise a
            // fresh row is inflated.
            if (convertView != null && convertView instanceof TextView) {
                text = (TextView)convertView;
            }
            else {
                text = (TextView)View.inflate(activity, R.layout.library_drawer_shelf_item, null);
            }
            text.setText(shelf.getName());
            // The drag handle shows only on custom shelves, and only when more than one custom
            // shelf exists.
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, shelf.getType() == LibraryListType.CUSTOM && Application.getAppComponent().tagsProvider().getCustomShelves().size() > 1 ? R.drawable.shelf_drag_handle : 0, 0);
            text.setTextColor(activity.getResources().getColorStateList(android.R.color.primary_text_light));

            view = text;
        }
        else if (item instanceof Divider) {
            // The divider keeps its layout's own height, unlike the fixed-height shelf and action
            // rows.
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ImageView div = null;
            if (convertView != null && convertView instanceof ImageView) {
                div = (ImageView)convertView;
            }
            else {
                div = (ImageView)View.inflate(activity, R.layout.library_drawer_divider, null);
            }

            view = div;
        }
        else if (item instanceof LibraryShelvesAdapter.Action) {
            height = shelfHeight;
            TextView text = null;
            if (convertView != null && convertView instanceof TextView) {
                text = (TextView)convertView;
            }
            else {
                text = (TextView)View.inflate(activity, R.layout.library_drawer_shelf_item, null);
            }
            LibraryShelvesAdapter.Action action = (LibraryShelvesAdapter.Action)item;
            text.setText(action.getNameResId());
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, action.getIconResId(), 0);
            // Action rows share the shelf row layout but use grey text and show their own icon on
            // the right.
            text.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));

            view = text;
        }

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(getItem(position) instanceof Divider);
    }

    public void updateShelf(Shelf editedShelf, String shelfId) {
        // Replaces the first entry whose id matches shelfId, keeping its position;
        // TextUtils.equals also accepts nulls, and nothing changes if no id matches.
        for (int i = 0; i < listModel.size(); i++) {
            ListItem item = (ListItem) listModel.get(i);
            if (TextUtils.equals(item.getId(), shelfId)) {
                listModel.remove(i);
                listModel.add(i, editedShelf);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void addDefaultShelf(Shelf first, int idx) {
        divPosition++;
        // The caller's index is used as given, so divPosition stays in step with the divider only
        // when idx is at or before it.
        add(idx, first);
    }

    public void addCustomShelf(Shelf shelf) {
        // Inserting at count minus one puts the shelf just before the action, so [divider,
        // add-shelf] becomes [divider, shelf, add-shelf].
        add(getFirstActionPosition(), shelf);
    }

    /**
     * A fixed drawer entry with a string id, a string resource name and a drawable resource icon.
     */
    public static class Action implements ListItem {
        private String id;
        private int nameResId;
        private int iconResId;

        public Action(String id, int nameResId, int iconResId) {
            this.id = id;
            this.nameResId = nameResId;
            this.iconResId = iconResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getParentId() {
            return null;
        }

        public int getNameResId() {
            return nameResId;
        }

    }

    /**
     * Row marking the split between default and custom shelves; every instance reports the same
     * id.
     */
    private static class Divider implements ListItem {

        @Override
        public String getId() {
            return "SEPARATOR";
        }

        @Override
        public String getParentId() {
            return null;
        }
    }
}
