/*
 * Lets a view report its supported and current sort types and change them.
 */
package com.mirivio.android.ui;

import com.mirivio.android.content.sort.SortType;

import java.util.Set;

public interface Sortable {
    Set getSupportedSortTypes();

    SortType getSortType();

    void changeSortType(SortType sortType);
}
