package com.mirivio.android.ui.fastscroller.formatter;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.content.sort.SortType;

/**
 * Creates the text to display on the fast scroller bubble
 * depending on the current sort type.
 * This text is simply the name of the current sort type in user
 * readable text.
 */
public class FastScrollerBubbleHeaderCreator {

    /**
     * Returns the bubble header for the given sort type, or "" when there is no context. Author
     * sorting borrows the last-name title.
     */
    public String create(final Context context, final SortType sortType) {
        if (context != null) {
            // Sorting by author shows the last-name sort title.
            if(sortType == SortType.BY_AUTHOR) {
                return context.getString(SortType.BY_LAST_NAME.getDisplayTitle());
            } else if(sortType == SortType.BY_DATE_ADDED_NEW_TO_OLD || sortType == SortType.BY_DATE_ADDED_OLD_TO_NEW) {
                // Both date-added directions share one header, so the bubble never shows the sort
                // direction.
                return context.getString(R.string.sort_by_date_added_text);
            } else {
                return context.getString(sortType.getDisplayTitle());
            }

        }
        return "";
    }

}
