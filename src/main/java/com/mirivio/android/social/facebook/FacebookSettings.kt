/*
 * Holds a user id, display name and image URL, none readable from outside.
 */
package com.mirivio.android.social.facebook

class FacebookSettings(
    private val userId: String,
    private val displayName: String,
    private val imageUrl: String
)
