/*
 * Declares an empty class, built by injection with a no-argument constructor.
 */
package com.mirivio.android.analytics.constants.events

import javax.inject.Inject

class JpPurchaseAnalyticsEventFactory @Inject constructor()
