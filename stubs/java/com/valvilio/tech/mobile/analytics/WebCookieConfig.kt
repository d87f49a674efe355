// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its callers
// (AnalyticsManager, RealAnalyticsManager, WebCookieManager).
package com.valvilio.tech.mobile.analytics

/**
 * Where the web tracking cookie lives: WebCookieManager sets the ra_uid cookie on this domain and
 * clears it from the old one when the domain changes. A null or empty domain sets no cookie.
 */
interface WebCookieConfig {
    fun domainForTrackingCookie(): String?
}
