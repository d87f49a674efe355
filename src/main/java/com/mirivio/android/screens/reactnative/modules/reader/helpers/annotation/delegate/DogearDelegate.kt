package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate

import com.facebook.react.bridge.ReadableMap
import com.mirivio.android.content.Dogear
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.extension.toDogear

class DogearDelegate(private val contentProvider: SaxLiveContentProvider) {

    fun saveDogear(contentId: String, annotation: ReadableMap) {
        annotation.toDogear(contentId)?.let {
            contentProvider.saveDogear(it)
        }
    }

    fun deleteDogear(contentId: String, annotation: ReadableMap) {
        // Only the converted dogear's id is used, and deletion goes through deleteCloudDogear
        // rather than a call that takes the whole object.
        annotation.toDogear(contentId)?.let {
            contentProvider.deleteCloudDogear(it.id)
        }
    }

    fun getDogears(contentId: String): List<Dogear> {
        return contentProvider.getDogears(contentId)
    }
}
