/*
 * Maps an item to its parent object, so TreeModel can group items under it.
 */
package com.mirivio.android.itemdetails;

public interface ParentResolver {
	Object getParent (Object o);
}
