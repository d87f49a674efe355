/*
 * Holds the email, user id list and content key that Gson fills from their serialized JSON names.
 * The setters are private, so values arrive only through deserialization. Equality, hashing and
 * the string form all use the three fields.
 */
package com.mirivio.android.oauth.data.model

import com.google.gson.annotations.SerializedName

/**
 *  class to store user-info
 */
class UserInfo {
    /**
     * These are lateinit properties. If the JSON lacked a key, reading that property throws, and
     * so does equals, hashCode or toString, since they read every property.
     */
    @SerializedName("email")
    lateinit var email: String
        private set
    @SerializedName("kobo_user_id")
    lateinit var userId: List<String>
        private set
    @SerializedName("kobo_content_key")
    lateinit var userKey: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false

        if (userId != other.userId) return false
        if (userKey != other.userKey) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + userKey.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserInfo(userId=$userId, userKey=$userKey, email=$email)"
    }

    private companion object
}
