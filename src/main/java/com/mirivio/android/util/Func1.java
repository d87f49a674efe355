/*
 * One-argument transform from T to R, used by Helper.map and Helper.createMap.
 */
package com.mirivio.android.util;

public interface Func1<T, R> {
    R call(T input);
}
