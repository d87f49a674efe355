/*
 * Splits a collection into the items a filter keeps and the items it rejects. Both lists are built
 * once by create() and held together in a single Pair.
 */
package com.mirivio.android.content.filters;

import androidx.core.util.Pair;

import com.mirivio.android.content.ContentHolderInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FilteredData {
    private final Pair<List<ContentHolderInterface>,
            List<ContentHolderInterface>> data;

    public static FilteredData create(ContentHolderFilter contentHolderFilter,
                                      Collection<ContentHolderInterface> items) {

        // Copying into a new ArrayList leaves the caller's collection untouched and gives an
        // iterator that supports remove; both lists keep the input order.
        List<ContentHolderInterface> filteredItems = new ArrayList<>(items);
        List<ContentHolderInterface> removed = new ArrayList<>();

        Iterator<ContentHolderInterface> itemsIterator = filteredItems.iterator();
        while (itemsIterator.hasNext()) {
            ContentHolderInterface item = itemsIterator.next();
            // Example: for items [a, b, c] where only b fails, the passed list is [a, c] and the
            // not-passed list is [b].
            if (!contentHolderFilter.filter(item)) {
                itemsIterator.remove();
                removed.add(item);
            }
        }

        return new FilteredData(filteredItems, removed);
    }

    private FilteredData(List<ContentHolderInterface> available, List<ContentHolderInterface> removed) {
        data = new Pair<>(available, removed);
    }

    public List<ContentHolderInterface> getPassedFilterItems() {
        return data.first;
    }

    public List<ContentHolderInterface> getNotPassedFilterItems() {
        return data.second;
    }
}
