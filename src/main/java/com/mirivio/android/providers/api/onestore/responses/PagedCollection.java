/*
 * One page of a paged server result, typed by its item. Gson fills the fields from JSON, or code
 * builds an empty page with the constructor and appends items with addItem.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PagedCollection<T> {

    @SerializedName("ItemCount")
    int itemCount;

    @SerializedName("TotalPageCount")
    int totalPageCount;

    @SerializedName("TotalItemCount")
    int totalItemCount;

    @SerializedName("CurrentPageIndex")
    int currentPageIndex;

    @SerializedName("ItemsPerPage")
    int itemsPerPage;

    @SerializedName("Items")
    List<T> items;

    public PagedCollection(final int itemCount, final int totalPageCount, final int totalItemCount,
            final int currentPageIndex, final int itemsPerPage) {
        super();
        this.itemCount = itemCount;
        this.totalPageCount = totalPageCount;
        this.totalItemCount = totalItemCount;
        this.currentPageIndex = currentPageIndex;
        this.itemsPerPage = itemsPerPage;
        // itemCount only sets the starting capacity, so the list starts empty. A negative count
        // makes ArrayList throw IllegalArgumentException.
        this.items = new ArrayList<>(this.itemCount);
    }

    /**
     * Leaves itemCount and the totals untouched, so getItemCount() can differ from
     * getItems().size().
     */
    public void addItem(T item) {
        items.add(item);
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

}
