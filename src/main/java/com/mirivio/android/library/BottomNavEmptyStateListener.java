/*
 * Lets an empty-state controller ask its host to hide the current-reads section.
 */
package com.mirivio.android.library;

public interface BottomNavEmptyStateListener
{
	void hideCurrentReads();
}
