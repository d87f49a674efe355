/*
 * Routes annotation requests from the React Native bridge to one of two delegates based on the
 * map's "type" field. The value "dogear" goes to DogearDelegate and every other value goes to
 * AnnotationDelegate. getAnnotations runs on ioDispatcher and merges both kinds into a single
 * WritableArray. Along the way it fills in missing dogear chapter titles from the volume's table
 * of contents.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.mirivio.android.content.Volume
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.AnnotationDelegate
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.DogearDelegate
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.extension.toReadableMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class AnnotationHelper(
    private val annotationDelegate: AnnotationDelegate,
    private val dogearDelegate: DogearDelegate,
    private val contentProvider: SaxLiveContentProvider,
    private val ioDispatcher: CoroutineContext,
) {

    fun saveAnnotation(contentId: String, annotation: ReadableMap) {
        // getString yields a nullable String here, so a null type and any unrecognised type both
        // take the else branch and are handled as highlights.
        when (annotation.getString("type")) {
            "dogear" -> dogearDelegate.saveDogear(contentId, annotation)
            else -> annotationDelegate.saveAnnotation(contentId, annotation)
        }
    }

    fun deleteAnnotation(contentId: String, annotation: ReadableMap) {
        when (annotation.getString("type")) {
            "dogear" -> dogearDelegate.deleteDogear(contentId, annotation)
            else -> annotationDelegate.deleteAnnotation(contentId, annotation)
        }
    }

    fun updateAnnotation(contentId: String, annotation: ReadableMap) {
        // We currently only update highlights
        annotationDelegate.updateAnnotation(contentId, annotation)
    }

    // Get all annotations for a specific item from local storage
    suspend fun getAnnotations(contentId: String) = withContext(ioDispatcher) {
        // Highlights are pushed before dogears, so in the returned array all highlights come
        // first, followed by all dogears.
        val writableArray: WritableArray = Arguments.createArray()
        for (highlight in annotationDelegate.getAnnotations(contentId)) {
            writableArray.pushMap(highlight.toReadableMap())
        }
        for (dogear in dogearDelegate.getDogears(contentId)) {
            // The lookup runs only for dogears without a title, and it fetches the library item
            // once for each such dogear. If no item is found, or its content is not a Volume, the
            // title stays null and the dogear is still pushed.
            if (dogear.chapterTitle == null) {
                contentProvider.getLibraryItem(contentId, true)?.let { it.content as? Volume }?.let {
                    // The title comes from the entry at the dogear's chapterNumber in the ordered
                    // table of contents, and it is written onto the dogear object itself.
                    dogear.chapterTitle = it.ePubInfo.ePubItems.orderedTableOfContents
                        .getEPubItem(dogear.chapterNumber).title
                }
            }
            writableArray.pushMap(dogear.toReadableMap())
        }
        // The array is the value of the withContext block, so the caller gets it only after all
        // the IO work has finished.
        writableArray
    }
}
