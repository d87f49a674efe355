/*
 * Single sync operation returning an untyped Flowable; doFullSync resets the continuation token
 * before invoking it.
 */
package com.mirivio.android.library.sync;

import io.reactivex.Flowable;

public interface SyncAction {
    Flowable sync();
}
