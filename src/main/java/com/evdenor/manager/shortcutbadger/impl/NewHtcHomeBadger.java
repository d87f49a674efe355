/*
 * Abstract Badger with no members, leaving both interface methods to subclasses.
 */
package com.evdenor.manager.shortcutbadger.impl;

import com.evdenor.manager.shortcutbadger.Badger;

public abstract class NewHtcHomeBadger implements Badger {
}
