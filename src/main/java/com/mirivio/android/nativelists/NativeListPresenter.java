/*
 * Lifecycle contract the list fragment drives; onEmptyStateButtonPress does nothing by default, so
 * implementations may leave it out.
 */
package com.mirivio.android.nativelists;

public interface NativeListPresenter {

    void onActivityCreated();

    void onPause();

    void onResume();

    default void onEmptyStateButtonPress() {
    }
}
