/*
 * Reports images whose id, or whose URL path segment, starts with S- to Crashlytics, tagging each
 * report with a screen name from PageViewTracker. The tracker is injected in init through the app
 * component, so it is set before either method can run. Each method serializes its input with Gson
 * into the exception message.
 */
package com.mirivio.android.util.issue

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.mirivio.android.Application
import com.mirivio.android.screens.tracker.PageViewTracker
import com.mirivio.android.views.coverview.CoverViewInfo
import java.util.regex.Pattern
import javax.inject.Inject

class ImageIdIssueLogger {

    @Inject
    lateinit var pageViewTracker: PageViewTracker

    init {
        Application.getAppComponent().inject(this)
    }

    fun logIfSidedLoadedUrl(coverViewInfo: CoverViewInfo) {
        if (coverViewInfo.imageId?.startsWith("S-") == true) {
            // The report is recorded inside the subscription, so it is sent only when
            // getLatestPageUrlIfScreenEmpty emits.
            pageViewTracker.getLatestPageUrlIfScreenEmpty("")
                .subscribe { screenName ->
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("ImageId Issue. ScreenName: $screenName, ${Gson().toJson(coverViewInfo)}"))
                }
        }
    }

    fun logIfSidedLoadedUrl(url: String) {
        if (IMAGE_URL_PATTERN.matcher(url).matches()) {
            pageViewTracker.getLatestPageUrlIfScreenEmpty("")
                .subscribe { screenName ->
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("ImageId Issue. ScreenName: $screenName, ${Gson().toJson(url)}"))
                }
        }
    }

    companion object {
        /**
         * matches() needs the whole URL to fit: an http or https address with a path segment that
         * starts with S-. The final bracket is a character class that matches one last character
         * from its set.
         */
        private val IMAGE_URL_PATTERN = Pattern.compile("(https?)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]/S-[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[/*/.jpg|.png]")
    }
}
