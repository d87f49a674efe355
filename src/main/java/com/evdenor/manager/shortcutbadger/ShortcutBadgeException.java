package com.evdenor.manager.shortcutbadger;

/**
 * Thrown by a Badger when it cannot set the badge count on the launcher's app icon.
 */
public class ShortcutBadgeException extends Exception {
}
