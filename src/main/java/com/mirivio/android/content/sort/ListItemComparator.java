/*
 * Abstract base for the list comparators, sharing one case-insensitive String comparator.
 */
package com.mirivio.android.content.sort;

import java.util.Comparator;

abstract class ListItemComparator implements Comparator {
	Comparator stringComparator = (Comparator<String>) String::compareToIgnoreCase;
}
