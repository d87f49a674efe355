/*
 * Builds Facebook photo share content from a bitmap by wrapping it in a single SharePhoto and
 * attaching a fixed hashtag. The class keeps no state, so any instance builds the same content.
 */
package com.mirivio.android.social.facebook

import android.graphics.Bitmap
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent

class FacebookShareContent {

    fun create(imageToShare: Bitmap): SharePhotoContent {
        val photo = SharePhoto.Builder().setBitmap(imageToShare).build()
        val hashtag = ShareHashtag.Builder()
                .setHashtag("#koboquote")
                .build()

        return SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(hashtag)
                .build()
    }

    companion object
}
