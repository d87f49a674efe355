/*
 * Supplies the account icon location as a Kotlin Pair of two boxed Integers.
 */
package com.mirivio.android.cart.fte;

import kotlin.Pair;

public interface BottomBarAccountIconLocationProvider {
   Pair<Integer, Integer> getAccountIconLocation();
}
