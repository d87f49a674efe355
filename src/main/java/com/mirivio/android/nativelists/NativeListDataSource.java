/*
 * Contract for a list data source: a loadContent trigger plus two untyped Observable streams,
 * events and listenToError.
 */
package com.mirivio.android.nativelists;

import io.reactivex.Observable;

public interface NativeListDataSource {
    void loadContent();

    Observable events();

    Observable listenToError();

}
