package com.mirivio.android.providers.api.onestore.responses.changes.tag;

/**
 * The "Type" of an item in a library tag.
 */
public enum TagItemType {
    ProductRevisionTagItem
}
