/*
 * Passes the class name and bookmark unchanged to logBookmarkNotAtStart and keeps no state of its
 * own.
 */
package com.mirivio.android.helpers.db

import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.util.issue.logBookmarkNotAtStart

class BookmarkHelperLogger {

    fun logBookmarkIssueWithCrashlytics(className: String, bookmark: Bookmark) {
        logBookmarkNotAtStart(className, bookmark)
    }
}
