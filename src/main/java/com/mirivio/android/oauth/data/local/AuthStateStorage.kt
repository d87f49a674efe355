/*
 * Persists an AppAuth AuthState as a JSON string under one key in private SharedPreferences. One
 * lock per instance puts reads and writes in order. A read falls back to a fresh AuthState when
 * nothing is stored or the JSON can't be parsed. A write commits synchronously and throws if the
 * commit fails.
 */
package com.mirivio.android.oauth.data.local

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import net.openid.appauth.AuthState

import org.json.JSONException

class AuthStateStorage(private val appContext: Context) {

    private val tag = AuthStateStorage::class.java.name

    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val prefsLock = ReentrantLock()

    fun readState(): AuthState {
        prefsLock.withLock {
            // A missing key gives a new empty AuthState rather than null, so callers never handle
            // null here.
            val currentState = prefs.getString(KEY_STATE, null) ?: return AuthState()
            return try {
                AuthState.jsonDeserialize(currentState)
            } catch (ex: JSONException) {
                // The unparsable string stays stored until the next writeState replaces or removes
                // it.
                Log.w(tag, "Failed to deserialize stored auth state - discarding")
                AuthState()
            }
        }
    }

    fun writeState(state: AuthState?) {
        prefsLock.withLock {
            val editor = prefs.edit()
            if (state == null) {
                editor.remove(KEY_STATE)
            } else {
                editor.putString(KEY_STATE, state.jsonSerializeString())
            }
            // commit() blocks until the write finishes and returns false on failure; check turns
            // that into an IllegalStateException while the lock is still held.
            check(editor.commit()) { "Failed to write state to shared prefs" }
        }
    }

    companion object {

        private const val PREFS_NAME = "AUTH_STATE_STORAGE"
        private const val KEY_STATE = "AUTH_STATE"
    }
}
