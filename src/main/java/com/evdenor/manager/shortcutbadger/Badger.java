package com.evdenor.manager.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Implementations set the badge count for a launcher's app icon. A failure is reported by throwing
 * ShortcutBadgeException, not through a return value.
 */
public interface Badger {

    /**
     * Get the supported launcher class names
     *
     * @return A list of all launcher class names.
     */
    List getSupportLaunchers();

    /**
     * Execute the badge
     *
     * @param context   Caller context
     * @param componentName the component to be launched
     * @param badgeCount The new badge count.
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
}
