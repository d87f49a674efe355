/*
 * One check on an item; the Single emits whether queuing may proceed.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;

import io.reactivex.Single;

public interface QueueValidation {
    Single<Boolean> validate(final LibraryItem item, final QueueErrorHandler queueErrorHandler);
}
