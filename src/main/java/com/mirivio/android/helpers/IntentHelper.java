package com.mirivio.android.helpers;

import android.app.Activity;
import android.content.Intent;

/**
 * Helper functions to retrieve extras from {@link Intent}s up the activity hierarchy.
 */
public class IntentHelper {

    /**
     * Eager singleton; the private constructor keeps this the only instance.
     */
    public static IntentHelper INSTANCE = new IntentHelper();

    private IntentHelper() {
        // cannot be instantiated from outside
    }

    /**
     * Returns the string extra for {@code key} from the first {@link Intent} in the hierarchy that
     * contains it, or {@code defaultValue} if none does.
     *
     * @param activity
     *            first activity to get the {@link Intent} from
     * @param clearField
     *            whether to remove the extra from the {@link Intent} once read
     */
    public String findInHierarchy(Activity activity, String key, String defaultValue, boolean clearField) {
        Intent intent = getIntentWithKeyInHierarchy(activity, key);
        String value;
        if (intent != null) {
            // The key is known to be present here, so a null value or a non-string extra yields
            // null, not defaultValue.
            value = intent.getStringExtra(key);
            if (clearField) {
                // Only this Intent loses the extra, so a later lookup for the same key may find an
                // ancestor's value.
                intent.removeExtra(key);
            }
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Goes through the hierarchy of the activities (children first) and searches for the first
     * {@link Intent} containing the given {@code Key}.
     *
     * @param activity
     *            first activity to get the {@link Intent} from
     * @param key
     *            field in the {@link Intent}
     * @return {@code Null} if the given key is not found in the hierarchy of the activities
     */
    private Intent getIntentWithKeyInHierarchy(Activity activity, String key) {
        for (Activity currentActivity = activity; currentActivity != null; currentActivity = currentActivity
                .getParent()) {
            // Children are checked first, so the nearest activity holding the key wins.
            if (currentActivity.getIntent().hasExtra(key)) {
                return currentActivity.getIntent();
            }
        }
        return null;
    }

}
