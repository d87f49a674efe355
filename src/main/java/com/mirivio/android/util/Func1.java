package com.mirivio.android.util;

/**
 * An untyped one-argument function, used by Helper.map and Helper.createMap.
 */
public interface Func1 {
    Object call(Object input);
}
