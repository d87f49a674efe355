/*
 * List entry for the storage screen that pairs a content with its size in bytes and a mutable
 * selection flag.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;

class StorageManagementItem implements ListItem {

    private final Content volume;
    private boolean isSelected;
    private long size;

    /**
     * The size starts at 0 until setSize is called.
     */
    StorageManagementItem(Content volume) {
        this.volume = volume;
    }

    StorageManagementItem(Content volume, long size) {
        this.volume = volume;
        this.size = size;
    }

    @Override
    public String getId() {
        return volume.getId();
    }

    @Override
    public String getParentId() {
        return volume.getParentId();
    }

    Content getVolume() {
        return volume;
    }

    void setSelected(boolean selected) {
        isSelected = selected;
    }

    boolean isSelected() {
        return isSelected;
    }

    void setSize(long size) {
        this.size = size;
    }

    long getSize() {
        return size;
    }

    /**
     * Identity is the content id only: two items with the same id are equal whatever their size or
     * selection, so sets and maps treat them as one.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof StorageManagementItem
                && getId().equals(((StorageManagementItem) obj).getId());
    }
}
