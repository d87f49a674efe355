/*
 * Builds the store side menu as a vertical layout holding a back header, a divider and an
 * expandable list, and routes taps on that list. A leaf tap goes through onItemSelected, which
 * marks one entry selected, notifies the controller's listeners and closes the menu. A node tap
 * instead expands a group or switches the adapter to a sub level, where the header leads back.
 * Browse and discover population callbacks clear the loading spinner on their top-level rows, and
 * a retry dialog lets a group that is not available restart its sync. initLayout must run before
 * any list call, because it creates listView and the adapter.
 */
package com.mirivio.android.views.nav.store;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.AutoGroupAdjustTextView;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.ShelvesListItem;
import com.mirivio.android.views.nav.BaseSideNavigationMenu;
import com.mirivio.android.views.nav.SideNavigationUpdate;

import java.util.List;

/**
 * Acts as its own listener for child and group clicks on the list and for the controller's browse
 * and discover population callbacks.
 */
public class StoreSideNavigationMenu extends BaseSideNavigationMenu implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, StoreSideMenuController.BrowseListener, StoreSideMenuController.DiscoverListener {
    private static final String LOG_TAG = StoreSideNavigationMenu.class.getSimpleName();

    protected ExpandableListView listView;
    protected StoreMenuListAdapter listAdapter;
    /**
     * Entry currently marked SELECTED. toggleSelected clears it before marking the next one, so at
     * most one entry is selected through this class.
     */
    private StoreMenuEntry selectedEntry;
    private TextView header;
    /**
     * Divider under the back header; changeState shows and hides it together with the header.
     */
    private ImageView headDivider;

    public StoreSideNavigationMenu(Context context) {
        this(context, null);
    }

    public StoreSideNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Creates the child views and the adapter, so listAdapter is non-null once construction
        // finishes.
        initLayout();
    }

    @Override
    protected BaseListAdapter getListAdapter() {
        // This menu feeds its list through getExpandableListAdapter, so no BaseListAdapter is
        // supplied.
        return null;
    }

    /**
     * Creates the adapter on first call and returns the same instance after that.
     */
    public StoreMenuListAdapter getExpandableListAdapter() {
        if (this.listAdapter != null) {
            return this.listAdapter;
        } else {
            this.listAdapter = new StoreMenuListAdapter(this);
            return this.listAdapter;
        }
    }

    public void addGroup(StoreMenuEntry group) {
        // Uses the field directly, so it relies on initLayout having already created the adapter.
        listAdapter.addGroup(group);
    }

    public void addContentToGroup(StoreMenuEntry group, List<StoreMenuEntry> items, boolean clear) {
        listAdapter.addChildData(group, items, clear);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        StoreMenuEntry menuData = (StoreMenuEntry) listAdapter.getChild(groupPosition, childPosition);
        if (menuData.showSpinner()) {
            // don't do anything
        } else if (!listAdapter.isNode(groupPosition, childPosition)) {
            // The action is read from the row view's tag, not built from menuData.
            SideNavigationUpdate action = (SideNavigationUpdate) v.getTag();
            onItemSelected(action);
            getController().close();
        } else {
            changeState(StoreMenuListAdapter.LIST_STATE.SUB_LEVEL, groupPosition, childPosition);
            setHeaderText(menuData.getDisplayName());
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SideNavigationUpdate action = (SideNavigationUpdate) v.getTag();
        StoreMenuEntry menuData = action.getMenuEntry();

        if (menuData.showSpinner()) {
            // don't do anything
            return true;
        } else if (listAdapter.getState() == StoreMenuListAdapter.LIST_STATE.TOP_LEVEL) {
            return onTopLevelClick(parent, v, groupPosition, id);
        } else {
            return onSubLevelClick(parent, v, groupPosition, id);
        }
    }

    /**
     * At top level, a node group toggles between expanded and collapsed. A leaf that the
     * controller counts as a group item opens the retry dialog. Any other leaf is selected and
     * expanded, and the menu closes.
     */
    private boolean onTopLevelClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SideNavigationUpdate action = (SideNavigationUpdate) v.getTag();
        StoreMenuEntry menuData = action.getMenuEntry();

        if (listAdapter.isNode(groupPosition)) {
            if (listView.isGroupExpanded(groupPosition)) {
                collapseGroup(groupPosition);
            } else {
                expandGroup(groupPosition);
            }
        } else {
            // A group item that is not a node here gets the retry dialog, whose message reports
            // the store as unavailable.
            if (StoreSideMenuController.isGroupItem(menuData.getId())) {
                showRetryDialog(menuData);

            } else {
                onItemSelected(action);
                listView.expandGroup(groupPosition);
                getController().close();
            }
        }

        return true;
    }

    /**
     * In a sub level every group row is handled as a leaf: the action is applied and the menu
     * closes, with no expand or collapse.
     */
    private boolean onSubLevelClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SideNavigationUpdate action = (SideNavigationUpdate) v.getTag();
        onItemSelected(action);
        getController().close();
        return true;
    }

    @Override
    public void onBrowsePopulated(List<Tab> categoryList) {
        // Finds the BROWSE row by its enum ordinal, so the top-level groups must sit in
        // StoreTopLevelMenu order. The category list itself is not used here.
        StoreMenuEntry entry = (StoreMenuEntry) listAdapter.getTopLevelGroup(StoreTopLevelMenu.BROWSE.ordinal());
        entry.setShowSpinner(false);
        // Redraws the rows so the spinner change appears.
        listView.invalidateViews();

        // Expands BROWSE by itself only until the settings flag is set, and only when DISCOVER is
        // not already open.
        if (!SettingsProvider.getInstance().hasShownNativeStoreNavigation()
                && !listView.isGroupExpanded(StoreTopLevelMenu.DISCOVER.ordinal())) {
            expandGroup(StoreTopLevelMenu.BROWSE.ordinal());
            SettingsProvider.getInstance().setShownNativeStoreNavigation(true);
        }
    }

    @Override
    public void onDiscoverPopulated(List<Tab> tabList) {
        // Same as the browse case, for the DISCOVER row, but with no auto-expand.
        StoreMenuEntry entry = (StoreMenuEntry) listAdapter.getTopLevelGroup(StoreTopLevelMenu.DISCOVER.ordinal());
        entry.setShowSpinner(false);
        listView.invalidateViews();
    }

    private void showRetryDialog(StoreMenuEntry menuEntry) {
        RetryDialog dialog = new RetryDialog(getContext(), menuEntry);
        dialog.show();
    }

    @SuppressLint("ValidFragment")
    private class RetryDialog extends Dialog {
        private StoreMenuEntry entry;

        public RetryDialog(Context context, StoreMenuEntry menuEntry) {
            super(context, R.style.top_dialog_style);
            this.entry = menuEntry;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A touch outside the dialog dismisses it, just as cancel does.
            this.setCanceledOnTouchOutside(true);
            this.setContentView(R.layout.store_nav_dialog);
            // Hides the layout's leading contents section, leaving only the message and the two
            // buttons.
            Helper.setViewVisibility(findViewById(R.id.multi_line_leading_contents), View.GONE);
            ((TextView) findViewById(R.id.dialog_message)).setText(R.string.alert_store_unavailable);
            AutoGroupAdjustTextView cancelButton = (AutoGroupAdjustTextView) findViewById(R.id.dialog_negative_button);
            cancelButton.setText(R.string.button_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            AutoGroupAdjustTextView retryButton = (AutoGroupAdjustTextView) findViewById(R.id.dialog_positive_button);
            retryButton.setText(R.string.button_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry id is compared with two fixed ids, one starting the browse
                    // category sync and the other the discover sync. For either match the row goes
                    // back to spinner state, so taps on it are ignored until the populated
                    // callback clears it. Any other id just dismisses.
                    if ("abcdefff-ffff-ffff-ffff-ffffffffefe0".equals(entry.getId())) {
                        controller.syncBrowseCategories(entry);
                        entry.setShowSpinner(true);
                        listView.invalidateViews();

                    } else if ("abcdefff-ffff-ffff-ffff-ffffffffefe3".equals(entry.getId())) {
                        controller.syncDiscoverCategories(entry);
                        entry.setShowSpinner(true);
                        listView.invalidateViews();
                    }
                    dismiss();

                }
            });
            // Gives both buttons the same width.
            Helper.setTextViewWidthsEqual(retryButton, cancelButton);
        }

    }

    /**
     * Adds the views in the order header, head divider, list. The adapter is attached here, so
     * listAdapter is set from this point on.
     */
    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);

        listView = new ExpandableListView(getContext());
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        listView.setDivider(getResources().getDrawable(R.drawable.menu_main_divider));
        listView.setChildDivider(getResources().getDrawable(R.drawable.menu_child_divider));
        // A null group indicator removes the default expand arrow.
        listView.setGroupIndicator(null);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.setMargins(0, 0, 0, 2);
        listView.setLayoutParams(listParams);

        headDivider = new ImageView(getContext());
        headDivider.setImageDrawable(getResources().getDrawable(R.drawable.menu_main_divider));
        headDivider.setVisibility(View.GONE);

        // A plain view with the divider as its background is added as a footer, drawing a line
        // after the last row, since footer dividers are turned off.
        View footDivider = new View(getContext());
        footDivider.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_main_divider));
        listView.addFooterView(footDivider);

        listView.setAdapter(getExpandableListAdapter());

        // Top header
        header = new TextView(getContext());
        header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back_gray_small), null, null, null);
        header.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.textview_max_width));
        header.setText(R.string.nav_back);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ss_n_title_text));
        header.setTextColor(getResources().getColor(R.color.text_gray));
        header.setVisibility(View.GONE);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the top level
                StoreMenuEntry parent = getExpandableListAdapter().getCurrentNode();
                if (parent != null) {
                    changeState(StoreMenuListAdapter.LIST_STATE.TOP_LEVEL, parent.getParentIndex(), parent.getIndex());
                }
            }
        });

        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerParams.height = getResources().getDimensionPixelSize(R.dimen.ssn_search_button_height);
        headerParams.setMargins(getResources().getDimensionPixelSize(R.dimen.sl_common_padding), 0,
                getResources().getDimensionPixelSize(R.dimen.common_padding), 0);

        addView(header, headerParams);
        addView(headDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(listView);
    }

    /**
     * Moves the adapter to the given state at parent/child, then updates the chrome. Top level
     * hides the header and head divider and restores the main divider; a sub level shows them and
     * removes the list dividers.
     */
    public void changeState(StoreMenuListAdapter.LIST_STATE state, int parent, int child) {
        getExpandableListAdapter().changeState(state, parent, child);

        if (state == StoreMenuListAdapter.LIST_STATE.TOP_LEVEL) {
            headDivider.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            listView.setDivider(getResources().getDrawable(R.drawable.menu_main_divider));
        } else {
            headDivider.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            listView.setDivider(null);
        }
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public boolean collapseGroup(int pos) {
        return listView.collapseGroup(pos);
    }

    public boolean expandGroup(int pos) {
        // Passing true animates the expansion, unlike the plain listView.expandGroup call in
        // onTopLevelClick.
        return listView.expandGroup(pos, true);
    }

    public void onItemSelected(SideNavigationUpdate action) {
        // The order is: mark the selection, notify the controller's listeners, then redraw so the
        // new selected styling shows.
        toggleSelected(action.getMenuEntry());
        controller.updateListenersSelected(action);
        listView.invalidateViews();
    }

    protected void toggleSelected(Object selected) {
        StoreMenuEntry menuEntry = (StoreMenuEntry) selected;
        // The old entry is cleared before the new one is set. Passing null leaves nothing
        // selected. Reselecting the same entry ends with it SELECTED, because NONE is set first
        // and SELECTED second.
        if (selectedEntry != null) selectedEntry.setSelected(ShelvesListItem.SelectedMode.NONE);
        if (menuEntry != null) menuEntry.setSelected(ShelvesListItem.SelectedMode.SELECTED);
        selectedEntry = menuEntry;
    }

    /**
     * Update the specific menu entry to reflect the selected state
     */
    public void updateSelectedNode(String id) {
        // The adapter looks up the entry by id and makes it the active node. On a miss it returns
        // null, and this method only logs, leaving the selection unchanged.
        StoreMenuEntry menuEntry = getExpandableListAdapter().setActiveNode(id);
        if (menuEntry != null) {
            toggleSelected(menuEntry);
            listView.invalidateViews();
        } else {
            Log.e(LOG_TAG, "No menu entry found for the given id: " + id);
        }
    }

    public void resetData() {
        // Resets only when the adapter holds data, so an empty menu is left as it is.
        if (!getExpandableListAdapter().isEmpty()) getExpandableListAdapter().resetDataStructure();
    }
}
