/*
 * Feeds the store side menu's expandable list in one of two states. In TOP_LEVEL, the top-level
 * groups show with their child lists. In SUB_LEVEL, the children of currentNode are shown as flat
 * groups with no children. Data arrives through addGroup and then addChildData, with child lists
 * keyed by getKey. setActiveNode finds an entry through goToLeafMap and asks the menu to change
 * state. changeState records the node and expands its group. onGroupExpanded keeps at most one
 * group open and tracks it for the expand indicator.
 */
package com.mirivio.android.views.nav.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.views.ShelvesListItem;
import com.mirivio.android.views.nav.SideNavigationUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreMenuListAdapter extends BaseExpandableListAdapter {
	private static final String LOG_TAG = StoreMenuListAdapter.class.getSimpleName();

	//StoreSideNavigationMenu holding this adapter
	private StoreSideNavigationMenu menu;

    //HashMap with an entry for each group node that has child nodes
	private Map<String, List<StoreMenuEntry>> childEntryList;
	private List<StoreMenuEntry> groupEntryList; //List of each top level group
	private Map<String, StoreMenuEntry> goToLeafMap; //Map containing each leaf node (for GoTo behavior)
	/**
	 * Position of the currently expanded group, or -1. It drives the expand indicator and tells
	 * onGroupExpanded which group to collapse.
	 */
	private int lastExpandedGroupPosition;

	public enum LIST_STATE {
		TOP_LEVEL,
		SUB_LEVEL
	}

	private LIST_STATE currentListState = LIST_STATE.TOP_LEVEL;
	private StoreMenuEntry currentNode;

	public StoreMenuListAdapter(StoreSideNavigationMenu menu){
		this.menu = menu;
		resetDataStructure();
	}

	public void resetDataStructure() {
		groupEntryList = new ArrayList<StoreMenuEntry>();
		childEntryList = new HashMap<String, List<StoreMenuEntry>>();
		goToLeafMap = new HashMap<String, StoreMenuEntry>();
		lastExpandedGroupPosition = -1;
		currentListState = LIST_STATE.TOP_LEVEL;
		currentNode = null;
	}


	//Change the state of the adapter to either the top level view or a subtree view
	public void changeState(LIST_STATE newState, int group, int child) {
		currentListState = newState;
		// group and child are positions in the top-level list, because getChild always reads
		// there. A group without a child list gives null.
		currentNode = (StoreMenuEntry)getChild(group,child);
        menu.expandGroup(group);
		notifyDataSetChanged();
	}

	//Get the current list state
	public LIST_STATE getState(){
		return currentListState;
	}

	//Return the current StoreMenuEntry
	public StoreMenuEntry getCurrentNode(){
		return currentNode;
	}

	private String getKey(StoreMenuEntry entry) {
		// Name and id are joined as text, so an entry named "Books" with id "12" gets the key
		// "Books12". Entries whose joined text matches share one child list.
		return entry.getDisplayName() + entry.getId();
	}

	//Determines if a StoreMenuEntry has any children
	public boolean isNode(int groupPosition, int childPosition) {
		StoreMenuEntry entry = (StoreMenuEntry) getChild(groupPosition, childPosition);
		return (childEntryList.containsKey(getKey(entry)));
	}

	public boolean isNode(int groupPosition) {
		StoreMenuEntry entry = groupEntryList.get(groupPosition);
		return childEntryList.containsKey(getKey(entry));
	}

	private boolean isLeafState() {
		return (currentListState == LIST_STATE.SUB_LEVEL);
	}

	//Add a top level group and add it to the goTo map
	public void addGroup(StoreMenuEntry group) {
		goToLeafMap.put(group.getId(), group);
		groupEntryList.add(group);
		notifyDataSetChanged();
	}

	//Add a group - parent relation and add it to the goTo map
	public void addChildData(StoreMenuEntry toGroup, List<StoreMenuEntry> entries, boolean replaceExisting) {
		// A group that receives children is no longer a leaf, so it leaves the goTo map and its
		// new children enter it.
		goToLeafMap.remove(toGroup.getId());
		for (StoreMenuEntry entry : entries) {
			goToLeafMap.put(entry.getId(), entry);
		}
		String key = getKey(toGroup);
		//If the group already contains nodes, append to list
		if (replaceExisting) {
			this.childEntryList.put(key, entries);
		}
		else if (this.childEntryList.containsKey(key)) {
			if (this.childEntryList.get(key) != null) {
				this.childEntryList.get(key).addAll(entries);
			}
			else {
				this.childEntryList.put(key, entries);
			}
		}
		else {
			Log.e(LOG_TAG, "No such group: " + key);
		}
		notifyDataSetChanged();
	}


	@Override
	public int getGroupCount() {
		// In SUB_LEVEL the current node's children are the groups, so the count is theirs. This
		// requires currentNode to have a child list.
		return isLeafState() ? childEntryList.get(getKey(currentNode)).size() : groupEntryList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Sub-level rows are flat and never have children.
		if (isLeafState()) {
			return 0;
		}
		return childEntryList.containsKey(getKey(groupEntryList.get(groupPosition)))
				? childEntryList.get(getKey(groupEntryList.get(groupPosition))).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return isLeafState() ? childEntryList.get(getKey(currentNode)) : groupEntryList.get(groupPosition);
	}

	public Object getTopLevelGroup(int groupPosition) {
		return groupEntryList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childEntryList.containsKey(getKey(groupEntryList.get(groupPosition)))
				? childEntryList.get(getKey(groupEntryList.get(groupPosition))).get(childPosition)
						: null;
	}

	@Override
	public long getGroupId(int groupPosition)  {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The digits are joined, not added: group 2 and child 15 give the string "2000015", which
		// parses to the id 2000015.
		return Long.parseLong(groupPosition + "0000" + childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		StoreMenuEntry entry;

		if (this.currentListState == LIST_STATE.SUB_LEVEL) {
			// Reads the same list as getGroupCount, so positions line up with the sub-level rows.
			entry = (StoreMenuEntry) childEntryList.get(getKey(currentNode)).get(groupPosition);
		}
		else {
			entry = (StoreMenuEntry) groupEntryList.get(groupPosition);
		}

		ShelvesListItem item = (ShelvesListItem) convertView;

		// Recycled rows are switched to the display state for the current level, because a row
		// drawn at the other level can be handed back here.
		if(convertView == null) {
			if (this.currentListState == LIST_STATE.SUB_LEVEL) {
				item = new ShelvesListItem(this.menu.getContext(), ShelvesListItem.DisplayState.ALT_TOP);
			}
			else {
                item = new ShelvesListItem(this.menu.getContext(), ShelvesListItem.DisplayState.TOP_LEVEL);
            }
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(lp);
		}
		else {
			if (this.currentListState == LIST_STATE.SUB_LEVEL) {
                item.convertDisplayState(ShelvesListItem.DisplayState.ALT_TOP);
			}
			else {
                item.convertDisplayState(ShelvesListItem.DisplayState.TOP_LEVEL);
            }
		}

		item.setShelfTitle(entry.getDisplayName());

		// A row with a spinner is disabled and shows no indicator or selection.
		if (entry.showSpinner()) {
			item.setEnabled(false);
			item.setSpinnerEnabled(true);
			item.setIndicatorEnabled(false);
			item.setSelectedMode(ShelvesListItem.SelectedMode.NONE);
		}
		else {
			item.setEnabled(true);
			item.setSpinnerEnabled(false);
			// The indicator shows only for entries that have a child list, and it shows as open
			// only for the last expanded group.
			item.setIndicatorEnabled(childEntryList.containsKey(getKey(entry)));
			item.setSelectedMode(entry.getSelected());
			item.setIndicatorState(this.lastExpandedGroupPosition == groupPosition);
		}

		SideNavigationUpdate update = new SideNavigationUpdate(entry.getId(), entry);
		item.setTag(update);

		return item;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Always resolved against the top-level groups, as getChild does.
		StoreMenuEntry entry = (StoreMenuEntry)getChild(groupPosition,childPosition);

		ShelvesListItem item = (ShelvesListItem) convertView;
		if(convertView == null) {
			item = new ShelvesListItem(this.menu.getContext(), ShelvesListItem.DisplayState.CHILD_LEVEL);

			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			item.setLayoutParams(lp);
		}
		else {
            item.convertDisplayState(ShelvesListItem.DisplayState.CHILD_LEVEL);
		}

		item.setShelfTitle(entry.getDisplayName());
		item.setSelectedMode(entry.getSelected());

		SideNavigationUpdate update = new SideNavigationUpdate(entry.getId(), entry);
		item.setTag(update);

		return item;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * We expect that only a single group or tree can be expanded at a time, so expanding a new group closes whatever tree
	 * is currently open.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		// Collapsing the previous group first keeps at most one group open. The field is set last,
		// so it ends on the new position even if the collapse resets it.
		if (groupPosition != lastExpandedGroupPosition) {
			menu.collapseGroup(lastExpandedGroupPosition);
		}
		super.onGroupExpanded(groupPosition);
		lastExpandedGroupPosition = groupPosition;
	}
	
	@Override
	public void onGroupCollapsed(int groupPosition) {
	    super.onGroupCollapsed(groupPosition);
	    lastExpandedGroupPosition = -1;
	}

	/**
	 * Looks up the entry with the given id and asks the menu to switch to the top level state
	 * with that entry's position. Logs an error if no entry has the id.
	 */
	public StoreMenuEntry setActiveNode(String nodeId) {

		 // Only entries in goToLeafMap can be activated. These are top-level groups and added
		 // children that have not been given children of their own.
		 StoreMenuEntry node = goToLeafMap.get(nodeId);
		 if (node != null) {
			 // The entry's parentIndex and index are passed as the group and child positions.
			 this.menu.changeState(LIST_STATE.TOP_LEVEL, node.getParentIndex(), node.getIndex());
		 }
		 else {
			 Log.e(LOG_TAG, "No menu entry found for the given id: " + nodeId);
		 }
		 return node;
	}

}
