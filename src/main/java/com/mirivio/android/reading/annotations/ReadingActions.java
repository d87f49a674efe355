package com.mirivio.android.reading.annotations;

import android.content.IntentFilter;

/**
 * Broadcast sent when the reader has saved comments of the current book, so the open reading
 * screens refresh their comment indicators.
 */
public final class ReadingActions {

    public static final String COMMENTS_UPDATED_ACTION = ReadingActions.class.getName() + ".commentsUpdated";
    public static final IntentFilter COMMENTS_UPDATED_FILTER = new IntentFilter(COMMENTS_UPDATED_ACTION);

    private ReadingActions() {
    }
}
