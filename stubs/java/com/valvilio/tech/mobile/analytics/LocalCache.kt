// Stand-in for a part of the in-tree analytics SDK that the tree does not hold: written from its caller
// (RealAnalyticsManager, which keeps the member login state and user id here between launches).
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.SharedPreferences

/**
 * The member state RealAnalyticsManager adds to every event's metadata, kept in its own preferences
 * file. Reads see what the last applied edit wrote.
 */
internal class LocalCache private constructor(private val preferences: SharedPreferences) {

    val userId: String? get() = preferences.getString(KEY_USER_ID, null)
    val isLoggedIn: Boolean get() = preferences.getBoolean(KEY_LOGGED_IN, false)
    val easyId: String? get() = preferences.getString(KEY_EASY_ID, null)
    val loginMethod: String? get() = preferences.getString(KEY_LOGIN_METHOD, null)
    val logoutMethod: String? get() = preferences.getString(KEY_LOGOUT_METHOD, null)

    fun edit(): Editor = Editor(preferences.edit())

    class Editor internal constructor(private val editor: SharedPreferences.Editor) {
        fun putUserId(userId: String?): Editor = apply { editor.putString(KEY_USER_ID, userId) }
        fun putLoggedIn(loggedIn: Boolean): Editor = apply { editor.putBoolean(KEY_LOGGED_IN, loggedIn) }
        fun putEasyId(easyId: String?): Editor = apply { editor.putString(KEY_EASY_ID, easyId) }
        fun putBroadcastedUserId(userId: String?): Editor = apply { editor.putString(KEY_BROADCASTED_USER_ID, userId) }
        fun putLoginMethod(method: String?): Editor = apply { editor.putString(KEY_LOGIN_METHOD, method) }
        fun putLogoutMethod(method: String?): Editor = apply { editor.putString(KEY_LOGOUT_METHOD, method) }
        fun apply() = editor.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "analytics_local_cache"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_EASY_ID = "easy_id"
        private const val KEY_BROADCASTED_USER_ID = "broadcasted_user_id"
        private const val KEY_LOGIN_METHOD = "login_method"
        private const val KEY_LOGOUT_METHOD = "logout_method"

        @Volatile
        private var instance: LocalCache? = null

        // One cache per process, on the application context.
        fun getInstance(context: Context): LocalCache = instance ?: synchronized(this) {
            instance ?: LocalCache(
                context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            ).also { instance = it }
        }
    }
}
