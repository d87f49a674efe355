/*
 * Declares an injectable class with no members, so it carries no behavior.
 */
package com.mirivio.android.analytics.constants.events

import javax.inject.Inject

class JpDrawerAnalyticsEventFactory @Inject constructor()
