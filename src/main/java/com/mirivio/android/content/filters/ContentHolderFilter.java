/*
 * A predicate over library items: true keeps the item, false drops it.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;

public interface ContentHolderFilter {
    boolean filter(ContentHolderInterface item);
}
