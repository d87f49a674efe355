/*
 * Adapts a list of MainNavItem entries for a navigation list. Shelf entries are added, removed and
 * re-identified by shelf id, and each notify that runs first sorts the whole model by each item's
 * list sort order. getDragBoundaries caches the first and last reorderable positions, and each
 * sorted notify clears that cache so it follows the current order. getView either hands off to an
 * item that builds its own view or fills a recycled ViewHolder row, resetting each visual
 * attribute on every bind. Subclasses supply the layout, drawable padding and typeface, and may
 * override the text colour.
 */
package com.mirivio.android.screens.nav;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.screens.SimpleListModel;

import java.util.Comparator;

public abstract class MainNavListAdapter extends BaseListAdapter {

    /**
     * Used to resolve colours and dimensions in getView and in the subclass hooks.
     */
    protected Activity activity;
    /**
     * Cached (first, last) reorderable positions; null means stale, and getDragBoundaries then
     * recomputes it.
     */
    private Pair dragBoundaries;

    public MainNavListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean isEnabled(int position) {
        // Divider rows report disabled so they are not clickable; the cast requires every model
        // entry to be a MainNavItem.
        MainNavItem item = (MainNavItem) getItem(position);
        return !item.isDivider();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Has to be false whenever isEnabled can return false, so the list asks isEnabled for each
        // row.
        return false;
    }

    /**
     * Removes only the first shelf item with a matching id and returns what removeItemByPosition
     * returns, or null if none matches; TextUtils.equals treats two nulls as equal.
     */
    public ListItem removeShelfById(String shelfId) {
        for (int i = 0; i < listModel.size(); i++) {
            MainNavItem item = (MainNavItem) getItem(i);
            if (item instanceof ShelfMainNavItem) {
                ShelfMainNavItem shelfItem = (ShelfMainNavItem) item;
                if (TextUtils.equals(shelfId, shelfItem.getShelfId())) {
                    return removeItemByPosition(i);
                }
            }
        }
        return null;
    }

    /**
     * Linear scan that skips non-shelf items and returns the first shelf item with this id, or
     * null.
     */
    private ShelfMainNavItem getShelfItemById(String shelfId) {
        for (int i = 0; i < listModel.size(); i++) {
            MainNavItem item = (MainNavItem) getItem(i);
            if (item instanceof ShelfMainNavItem) {
                ShelfMainNavItem shelfItem = (ShelfMainNavItem) item;
                if (TextUtils.equals(shelfItem.getShelfId(), shelfId)) {
                    return shelfItem;
                }
            }
        }
        return null;
    }

    /**
     * Skips null shelves and any shelf whose id is already listed, so passing the same shelves
     * twice adds no duplicates.
     */
    public void addShelves(Iterable<Shelf> shelves) {
        for (Shelf shelf : shelves) {
            if (shelf != null && getShelfItemById(shelf.getId()) == null) {
                add(ShelfMainNavItem.createShelfItem(shelf));
            }
        }
    }

    /**
     * Only ShelfMainNavItem entries are removed; every other item stays.
     */
    public void removeAllShelves() {
        // Iterate backwards as items are being removed
        for (int i = listModel.size() - 1; i >= 0; i--) {
            if (getItem(i) instanceof ShelfMainNavItem) {
                removeItemByPosition(i);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Positions change whenever notifyDataSetChanged re-sorts the model.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // With notifyOnChange off, nothing happens: no sort, the drag cache is kept and observers
        // are not told.
        if (notifyOnChange) {
            // Assumes the base model is a SimpleListModel of MainNavItem; this local shadows the
            // field.
            SimpleListModel<MainNavItem> listModel = (SimpleListModel<MainNavItem>) this.listModel;

            // Ascending by getListSortOrder, e.g. orders 5, 2, 7 become 2, 5, 7. Comparing with >
            // and < rather than subtracting avoids int overflow for values far apart.
            listModel.sortListbyComparator(new Comparator<MainNavItem>() {
                @Override
                public int compare(MainNavItem lhs, MainNavItem rhs) {
                    if (lhs.getListSortOrder() > rhs.getListSortOrder()) {
                        return 1;
                    }
                    if (lhs.getListSortOrder() < rhs.getListSortOrder()) {
                        return -1;
                    }
                    return 0;
                }
            });

            // Sorting can move reorderable items, so the cached range is dropped before observers
            // rebind rows.
            dragBoundaries = null;
            super.notifyDataSetChanged();
        }
    }

    /**
     * Changes only the first match and does nothing if no item has oldShelfId; the list is neither
     * re-sorted nor notified.
     */
    public void updateShelfItemId(String oldShelfId, String newShelfId) {
        ShelfMainNavItem navItem = getShelfItemById(oldShelfId);
        if (navItem != null) {
            navItem.setShelfId(newShelfId);
        }
    }

    /**
     * Returns a raw Pair of Integer positions, both -1 when nothing is reorderable. Example:
     * [divider, shelf A (reorderable), divider, shelf B (reorderable)] gives (1, 3);
     * non-reorderable items in between don't narrow the range.
     */
    public Pair getDragBoundaries() {
        if (dragBoundaries == null) {
            int minDrag = -1;
            int maxDrag = -1;
            for (int i = 0; i < listModel.size(); i++) {
                MainNavItem item = (MainNavItem) getItem(i);
                if (item.canBeReordered()) {
                    if (minDrag == -1) {
                        minDrag = i;
                    }
                    maxDrag = i;
                }
            }
            dragBoundaries = new Pair(minDrag, maxDrag);
        }
        return dragBoundaries;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MainNavItem item = (MainNavItem) getItem(position);

        // Such items skip recycling entirely: convertView is ignored and the item inflates its own
        // view.
        if (item.hasCustomViewImplementation()) {
            return item.getView(inflater, parent);
        }
        View view;
        final ViewHolder holder;
        // A convertView without a ViewHolder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.main_nav_title);
            // Replaced on every bind further down by getDrawablePadding.
            holder.textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.main_nav_divider_bottom_padding));
            holder.container = (RelativeLayout) view.findViewById(R.id.main_nav_container);
            holder.gripper = view.findViewById(R.id.gripper);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final boolean hideTitle = TextUtils.isEmpty(item.getTitle());
        if (hideTitle) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(item.getTitle());
        }
        // Visibility, icon, colour, gravity and typeface are all reset on each bind because a
        // recycled row may last have shown a different kind of item.
        holder.divider.setVisibility(item.isDivider() ? View.VISIBLE : View.GONE);
        holder.gripper.setVisibility(item.canBeReordered() ? View.VISIBLE : View.GONE);
        final Resources resources = activity.getResources();
        // Add-collection rows show the icon at the start; all other rows clear every compound
        // drawable so a reused add row loses its icon.
        if (item.isAddCollection()) {
            final VectorDrawableCompat addCollectionIcon =
                    VectorDrawableCompat.create(resources, R.drawable.add_collection_button, null);
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(addCollectionIcon, null, null, null);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.textView.setCompoundDrawablePadding(getDrawablePadding());
        holder.textView.setTextColor(getTextColor(item));
        holder.container.setGravity(getContainerGravity(item));
        holder.textView.setTypeface(getTypeface(item));
        int textSize;
        int height;
        int padding;

        // Dividers get their own font size, a shorter height when untitled, a zero left margin on
        // the divider line and the bottom-padding dimension as left text padding; other rows use
        // the section size, height and side padding.
        if (item.isDivider()) {
            textSize = resources.getDimensionPixelSize(R.dimen.main_nav_divider_font_size);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.divider.getLayoutParams();
            if (TextUtils.isEmpty(item.getTitle())) {
                height = resources.getDimensionPixelSize(R.dimen.main_nav_divider_section_height_no_title);
            } else {
                height = resources.getDimensionPixelSize(R.dimen.main_nav_divider_section_height);
            }
            // Layout params are reassigned only when the margin changes, which avoids an extra
            // layout request on each bind.
            if (lp.leftMargin != 0) {
                lp.leftMargin = 0;
                holder.divider.setLayoutParams(lp);
            }
            padding = resources.getDimensionPixelSize(R.dimen.main_nav_divider_bottom_padding);
        } else {
            textSize = resources.getDimensionPixelSize(R.dimen.main_nav_section_font_size);
            height = resources.getDimensionPixelSize(R.dimen.main_nav_section_height);
            padding = resources.getDimensionPixelSize(R.dimen.main_nav_section_side_padding);
        }
        // The sizes come from getDimensionPixelSize, so the unit has to be pixels.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.textView.setAllCaps(item.isDivider());
        // Only the left padding varies: top and bottom are forced to 0 and the right keeps its
        // current value.
        holder.textView.setPadding(padding, 0, holder.textView.getPaddingRight(), 0);
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        // Same guard as the margin: the height is applied only when it differs.
        if (height != lp.height) {
            lp.height = height;
            holder.container.setLayoutParams(lp);
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract int getDrawablePadding();

    protected abstract Typeface getTypeface(MainNavItem item);

    /**
     * Dividers, the add-collection row and all other rows each map to a separate colour resource.
     */
    protected ColorStateList getTextColor(MainNavItem item) {
        if (item.isDivider()) {
            return activity.getResources().getColorStateList(R.color.grey_87);
        } else {
            if (item.isAddCollection()) {
                return activity.getResources().getColorStateList(R.color.add_collection_color);
            } else {
                return activity.getResources().getColorStateList(R.color.library_nav_button_text_selector);
            }
        }
    }

    /**
     * Titled dividers put their text at the bottom of the taller section height; untitled dividers
     * and normal rows centre vertically.
     */
    private int getContainerGravity(MainNavItem item) {
        return item.isDivider() && !TextUtils.isEmpty(item.getTitle()) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
    }

    /**
     * Child views of one inflated row, stored as that row's tag.
     */
    private static class ViewHolder {
        RelativeLayout container;
        TextView textView;
        View gripper;
        View divider;
    }
}
