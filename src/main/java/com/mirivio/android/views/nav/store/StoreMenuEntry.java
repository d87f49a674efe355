/*
 * Holds one side-menu node: its id, display text, selection mode and spinner flag. It also records
 * where the node sits, as an index within its parent plus the parent's index. StoreMenuListAdapter
 * keys child lists by display name plus id and looks entries up by id. When an entry is made
 * active, the adapter passes parentIndex and index as group and child positions.
 */
package com.mirivio.android.views.nav.store;

import com.mirivio.android.views.ShelvesListItem;

import java.io.Serializable;

public class StoreMenuEntry implements Serializable {

    /**
     * Unique id of the entry
     */
    private String id;

    /**
     * Text of the menu item
     */
    private String displayName;

    private ShelvesListItem.SelectedMode selectMode = ShelvesListItem.SelectedMode.NONE;

    /**
     * Position among the parent's children; setActiveNode uses it as the child position.
     */
    private int index;

    private int parentIndex;

    /**
     * While true, the adapter draws the row disabled, with a spinner and no selection.
     */
    private boolean showSpinner = false;

    private StoreMenuEntry parent;

    public StoreMenuEntry(String displayName, String id, StoreMenuEntry parent, int parentIndex, int index) {
        this.displayName = displayName;
        this.id = id;
        this.index = index;
        this.parentIndex = parentIndex;
        this.parent = parent;
    }

    public StoreMenuEntry(String displayName, String id, int parentIndex, int index) {
        // Leaves the parent reference null and records only the parent's index.
        this(displayName, id, null, parentIndex, index);
    }

    public ShelvesListItem.SelectedMode getSelected() {
        return selectMode;
    }

    public void setSelected(ShelvesListItem.SelectedMode selected) {
        this.selectMode = selected;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public StoreMenuEntry getParent() {
        return parent;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public int getIndex() {
        return index;
    }

    public boolean showSpinner() {
        return showSpinner;
    }

    public void setShowSpinner(boolean showSpinner) {
        this.showSpinner = showSpinner;
    }
}
