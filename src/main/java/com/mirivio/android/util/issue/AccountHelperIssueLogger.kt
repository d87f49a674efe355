/*
 * Reports to Crashlytics any non-anonymous user whose email is null or empty, logging the whole
 * user as Gson JSON.
 */
package com.mirivio.android.util.issue

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.mirivio.android.content.User

class AccountHelperIssueLogger {

    fun logEmptyEmailForNonAnonymous(user: User) {
        if (user.isAnonymous || !user.emailAddress.isNullOrEmpty()) {
            return
        }
        val message = "User has empty email. ${Gson().toJson(user)}"
        log(message)
    }

    private fun log(message: String) {
        with(FirebaseCrashlytics.getInstance()) {
            log(message)
            // The empty exception makes a non-fatal report that carries the log line written just
            // before it.
            recordException(Exception())
        }
    }
}
