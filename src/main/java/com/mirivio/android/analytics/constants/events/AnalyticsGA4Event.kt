/*
 * Pairs a GA4 event name with its optional parameter Bundle.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

data class AnalyticsGA4Event(val eventName: String, val paramBundle: Bundle?)
