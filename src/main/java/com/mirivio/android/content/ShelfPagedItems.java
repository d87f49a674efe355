package com.mirivio.android.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Items list inside a shelf page's PagedItems. getItems returns null if the key
 * is absent.
 */
public class ShelfPagedItems {

	@SerializedName("Items") private List<ShelfItemContent> items;

	public List<ShelfItemContent> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "ShelfPagedItems [items=" + items + "]";
	}

}
