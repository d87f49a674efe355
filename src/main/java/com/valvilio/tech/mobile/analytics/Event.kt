package com.valvilio.tech.mobile.analytics

import androidx.annotation.RestrictTo
import java.io.Serializable
import java.util.HashMap

/**
 * Class for holding analytics data which apps report.
 *
 * @param name - the name of analytics event.
 * @param parameters - optional dictionary used for reporting parameters of event.
 */
class Event(
    val name: String,
    tags: Map<String, Any>?
) : Serializable {

    companion object {
        /**
         * A fixed serial version keeps previously serialized events readable after compatible
         * class changes. Changing it makes older serialized events fail to deserialize.
         */
        private const val serialVersionUID = -7806440382743754631L
    }

    /**
     * The time is captured when the event is constructed, not when track() is called.
     */
    val time: Long = System.currentTimeMillis()
    /**
     * Null parameters become an empty map, so readers never need a null check.
     */
    val parameters: Map<String, Any> = tags ?: HashMap()

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface Name {
        companion object {
            // AppInstall
            const val APP_INSTALL = "_rem_install"

            // AppLink
            const val APP_LINK = "_rem_applink"

            // AppUpdate
            const val APP_UPDATE = "_rem_update"

            // In-App Messages
            const val IAM_IMPRESSIONS = "_rem_iam_impressions"

            // Session
            const val INITIAL_LAUNCH = "_rem_init_launch"
            const val LOGIN = "_rem_login"
            const val LOGOUT = "_rem_logout"
            const val LOGIN_FAILURE = "_rem_login_failure"
            const val SESSION_START = "_rem_launch"
            const val SESSION_END = "_rem_end_session"
            const val GEO_LOCATION = "loc"
            const val VISIT = "_rem_visit"

            // Discover Preview
            const val DISCOVER_VISIT_PREVIEW = "_rem_discover_discoverpreview_visit"
            const val DISCOVER_TAP_PREVIEW = "_rem_discover_discoverpreview_tap"
            const val DISCOVER_REDIRECT_PREVIEW = "_rem_discover_discoverpreview_redirect"
            const val DISCOVER_SHOWMORE_PREVIEW = "_rem_discover_discoverpreview_showmore"

            // Discover Page
            const val DISCOVER_VISIT_PAGE = "_rem_discover_discoverpage_visit"
            const val DISCOVER_TAP_PAGE = "_rem_discover_discoverpage_tap"
            const val DISCOVER_REDIRECT_PAGE = "_rem_discover_discoverpage_redirect"
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface Parameter {
        companion object {
            // Discover Tap
            const val DISCOVER_TAP_APP_ID = "prApp"
            const val DISCOVER_TAP_APP_REDIRECT = "prStoreUrl"

            // Card session parameters
            const val CARDINFO_EXTRA_SESSION_END_KEY = "card_info_end_key"

            // Visit event parameters
            const val VISIT_PAGE_ID = "page_id"

            // Content push related params
            const val CONTENT_PUSH_PAGE_URL = "page_url"
            const val CONTENT_PUSH_LOAD_TYPE = "load_type"
            const val CONTENT_PUSH_REFERRER_URL = "referrer_url"
        }
    }

    /**
     * The user action of tracking a certain event to analytics manager.
     */
    fun track() {
        // If no AnalyticsManager instance exists, the event is dropped without any error.
        AnalyticsManager.instance()?.process(this)
    }
}
