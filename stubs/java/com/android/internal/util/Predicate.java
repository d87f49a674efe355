// Stand-in for the hidden Android interface com.android.internal.util.Predicate (android-all does not expose it).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
