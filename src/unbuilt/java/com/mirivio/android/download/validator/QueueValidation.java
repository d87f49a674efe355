package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;

import io.reactivex.Single;

public interface QueueValidation {
    Single validate(final LibraryItem item, final QueueErrorHandler queueErrorHandler);
}
