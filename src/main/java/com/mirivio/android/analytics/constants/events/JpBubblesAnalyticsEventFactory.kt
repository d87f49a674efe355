/*
 * Declares an empty class that javax.inject can build, with no fields or methods.
 */
package com.mirivio.android.analytics.constants.events

import javax.inject.Inject

class JpBubblesAnalyticsEventFactory @Inject constructor()
