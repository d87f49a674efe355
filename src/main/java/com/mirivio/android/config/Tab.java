/*
 * Models one node of the store or library tab tree, filled in by setters after construction. The
 * parent is final, and the constructor adds the new tab to its parent's subtab list, so the tree's
 * shape and child order follow the order in which tabs are constructed. getPath and getParentId
 * walk upwards through parent, while the content list is created lazily by addContent.
 */
package com.mirivio.android.config;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A store or library tab as the server's tab XML describes it. The name is the tab's id (the
 * TabID attribute or a fixed GUID such as the library tab's), so getId returns it. A tab made with
 * a parent joins the parent's subtabs.
 */
public class Tab implements ListItem {
    /**
     * Matched against name by isImReadingTab.
     */
    private static final String IM_READING_TAB_ID = "abcdefff-ffff-ffff-ffff-fffffffffffd";

    private final Tab parent;
    /**
     * getSubtabs returns this live list, so a caller adding or removing entries changes the tree
     * itself.
     */
    private final List<Tab> subtabs = new ArrayList<>();
    private List<Content> content;
    private String name;
    private String displayTitle;
    private String imageId;
    private boolean isDefault;
    private int maxSize;
    private int updateFrequency;
    private int numToDownload;
    private boolean contentPushedByUser;
    private int totalResults;
    private int tabType;
    private int browseTabType;
    /**
     * Stays the server default until setSort replaces it.
     */
    private TabSort sort = TabSort.getServerDefault();

    public Tab() {
        // The cast selects Tab(Tab); a bare null would be ambiguous between Tab(Tab) and
        // Tab(String).
        this((Tab) null);
    }

    public Tab(Tab parent) {
        this.parent = parent;
        if (parent != null) {
            // The child joins its parent's list before any of its other fields are set, and it
            // cannot be moved later because parent is final.
            parent.subtabs.add(this);
        }
    }

    public Tab(String name) {
        // A tab made from a name never has a parent.
        this((Tab) null);
        this.name = name;
    }

    public Tab(String name, String displayTitle) {
        this(name);
        this.displayTitle = displayTitle;
    }

    public Tab getParent() {
        return parent;
    }

    public List<Tab> getSubtabs() {
        return subtabs;
    }

    public String getId() {
        return name;
    }

    public String getParentId() {
        // Null for a root tab.
        return parent == null ? null : parent.getId();
    }

    /** The tab's place in the tab tree: its parent's path, then its title (its name when it has none). */
    public String getPath() {
        String title = displayTitle != null ? displayTitle : name;
        // Recurses up through every ancestor: a root titled "Store" with a child titled "Fiction"
        // gives "/Store/Fiction", and a root with neither title nor name gives "/null".
        return (parent == null ? "" : parent.getPath()) + "/" + title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isImReadingTab() {
        // Calls equals on the constant, so a tab with a null name simply returns false.
        return IM_READING_TAB_ID.equals(name);
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setUpdateFrequency(int updateFrequency) {
        this.updateFrequency = updateFrequency;
    }

    public void setNumToDownload(int numToDownload) {
        this.numToDownload = numToDownload;
    }

    public void setContentPushedByUser(boolean contentPushedByUser) {
        this.contentPushedByUser = contentPushedByUser;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getBrowseTabType() {
        return browseTabType;
    }

    public void setBrowseTabType(int browseTabType) {
        this.browseTabType = browseTabType;
    }

    public TabSort getSort() {
        return sort;
    }

    public void setSort(TabSort sort) {
        this.sort = sort;
    }

    /** Null until content is set or added. */
    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void addContent(Content item) {
        // The list is only created on the first add; after setContent, items are appended to the
        // caller's own list, which throws UnsupportedOperationException if that list is
        // unmodifiable.
        if (content == null) {
            content = new ArrayList<>();
        }
        content.add(item);
    }
}
