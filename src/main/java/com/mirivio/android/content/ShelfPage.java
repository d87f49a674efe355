/*
 * Gson wrapper whose single PagedItems key holds one page of shelf items; toString prints that
 * page's own text form.
 */
package com.mirivio.android.content;

import com.google.gson.annotations.SerializedName;

public class ShelfPage {

	@SerializedName("PagedItems") private ShelfPagedItems pagedItems;

	public ShelfPagedItems getPagedItems() {
		return pagedItems;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ShelfPage [pagedItems=");
		builder.append(pagedItems);
		builder.append("]");
		return builder.toString();
	}

}
