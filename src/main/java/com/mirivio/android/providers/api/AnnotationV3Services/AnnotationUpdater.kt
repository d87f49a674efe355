/*
 * Uploads a book's locally changed and deleted highlights, notes and dogears in one patch request.
 * The changes are converted to the same annotation model the download side reads, and both the
 * changes and the deletions are capped at 250 per request. On a 204 reply, only the items actually
 * sent are marked as synced or removed locally. The content id is then published on a subject that
 * callers can observe. Items beyond the cap stay unsent for a later call.
 */
package com.mirivio.android.providers.api.AnnotationV3Services

import android.util.Log

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.Dogear
import com.mirivio.android.content.Highlight
import com.mirivio.android.providers.api.AnnotationV3Services.models.AnnotationsModel
import com.mirivio.android.providers.api.AnnotationV3Services.models.AnnotationsModel.Location
import com.mirivio.android.providers.api.AnnotationV3Services.models.AnnotationsModel.Location.Span
import com.mirivio.android.providers.api.AnnotationV3Services.models.PostAnnotationsModel
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.Locale

import retrofit2.Response

class AnnotationUpdater(private val contentProvider: SaxLiveContentProvider,
                        private val annotationService: AnnotationService,
                        private val urlConfigurationProvider: UrlConfigurationProvider) {
    private val TAG = AnnotationUpdater::class.java.name
    private val compositeDisposable = CompositeDisposable()
    /**
     * A BehaviorSubject replays the last synced content id to each new subscriber. toSerialized
     * makes emissions from io threads safe to interleave.
     */
    private val updateSuccess: Subject<String> = BehaviorSubject.create<String>().toSerialized()


    /**
     * Highlights are placed before dogears in both the body list and the id list, so the cap cuts
     * dogears first. For example, 200 highlights and 100 dogears give a body of 200 highlights
     * plus the first 50 dogears; sentDogears is take(50), so it matches exactly what was sent. The
     * deleted ids are split the same way.
     */
    fun postAnnotations(contentId: String, unsentUpdatedHighlights: List<Highlight>, unsentUpdatedDogears: List<Dogear>,
                        unsentDeletedHighlightIds: List<String>, unsentDeletedDogearIds: List<String>) {
        val annotationsList = transformUpdatedHighlightsToAnnotationsObj(unsentUpdatedHighlights)
        annotationsList.addAll(transformUpdatedDogersToAnnotationsObj(unsentUpdatedDogears))
        val parsedAnnotationsList = annotationsList.take(250)
        val idsList= unsentDeletedHighlightIds.plus(unsentDeletedDogearIds)
        val parsedIdsList = idsList.take(250)
        val sentHighlights = unsentUpdatedHighlights.take(250)
        val sentDogears = unsentUpdatedDogears.take(250 - sentHighlights.size)
        val sentDeletedHighlightIds = unsentDeletedHighlightIds.take(250)
        val sentDeletedDogearIds = unsentDeletedDogearIds.take(250 - sentDeletedHighlightIds.size)
        val body = PostAnnotationsModel(parsedIdsList, parsedAnnotationsList, contentId)
        val single = annotationService.patchAnnotations(postAnnotationUrl(contentId), body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        compositeDisposable.add(single.subscribe({ response -> handleResponse(response, sentHighlights,
                sentDeletedHighlightIds, sentDogears, sentDeletedDogearIds, contentId) },
                RxHelper.errorAction(TAG, "error while sending annotations")))
    }

    /**
     * Optional offsets default to 0 and element paths to an empty string; note text is sent only
     * for notes.
     */
    private fun transformUpdatedHighlightsToAnnotationsObj(highlights: List<Highlight>): ArrayList<AnnotationsModel> {
        val annotations = ArrayList<AnnotationsModel>()
        for (highlight in highlights) {
            val isAnnotation = highlight.isAnnotation
            val type = if (isAnnotation) "note" else "highlight"
            val noteText = if (type == "note") highlight.noteText else null
            val startCharOffset = highlight.startCharOffset  ?: 0
            val endCharOffset = highlight.endCharOffset  ?: 0
            val startPath = highlight.startElementPath ?: ""
            val endPath = highlight.endElementPath ?: ""
            val path = highlight.chapterPath
            val chapterTitle = highlight.chapterTitle

            val chapterProgress =  highlight.chapterProgress
            val chapterNumber = highlight.chapterNumber
            val span = Span(path, chapterTitle, endCharOffset, endPath, startCharOffset, startPath,
                    chapterProgress, chapterNumber)
            val location = Location(span)
            // The server id is preferred; the local id is used for items that have never been
            // synced, and it must not be null then.
            val id = highlight.cloudID?: highlight.id!!
            val highlightedText = highlight.highlightText
            val dateString = DateUtil.getDateStringForRequest(highlight.lastModified)
            val highlightColor = Highlight.HighlightColor.highlightColorToCssColor(highlight.highlightColor)
            annotations.add(AnnotationsModel(dateString,highlightedText,id,location,noteText,type,highlightColor))
        }
        return annotations
    }
    /**
     * A dogear has no text range, so both character offsets are always 0, and the dogear's own id
     * is sent.
     */
    private fun transformUpdatedDogersToAnnotationsObj(dogears: List<Dogear>): ArrayList<AnnotationsModel> {
        val annotations = ArrayList<AnnotationsModel>()
        for (dogear in dogears) {
            val path = dogear.chapterPath
            val chapterTitle = dogear.chapterTitle
            val startCharOffset = 0
            val endCharOffset = 0
            val startPath = dogear.startElementPath ?: ""
            val endPath = dogear.endElementPath ?: ""
            val chapterProgress = dogear.chapterProgress
            val chapterNumber = dogear.chapterNumber
            val span = Span(path, chapterTitle, endCharOffset, endPath, startCharOffset, startPath,
                    chapterProgress, chapterNumber)
            val location = Location(span)
            val dateString = DateUtil.getDateStringForRequest(dogear.lastModifiedDate)
            val id = dogear.id
            annotations.add(AnnotationsModel(dateString,null,id,location,null,"dogear",null))
        }
        return annotations
    }

    private fun handleResponse(response: Response<Void>, highlights: List<Highlight>, deletedHighlightIds: List<String>,
                               dogears: List<Dogear>, deletedDogearIds: List<String>, contentId: String) {
        // Only 204 counts as success; any other code leaves local data untouched, so the same
        // items are sent again next time. Request errors go to the RxHelper error action.
        if (response.code() == 204)  {
            updateLocalAnnotations(highlights,deletedHighlightIds,dogears,deletedDogearIds)
            updateSuccess.onNext(contentId)
        }else {
            Log.d(TAG,"something went wrong while sending annotations")
        }
    }

    private fun updateLocalAnnotations(highlights: List<Highlight>, deletedUnSentHighlightsIds: List<String>,
                                       dogears: List<Dogear>, deletedUnSentDogearIds: List<String>) {
        val updateHighlightList: ArrayList<Highlight>  = ArrayList()
        for (highlight in highlights) {
            // The local id becomes the cloud id, so a later upload of this highlight uses the same
            // id.
            highlight.cloudID = highlight.id
            highlight.isSentToServer = true
            updateHighlightList.add(highlight)
        }
        contentProvider.saveHighlights(updateHighlightList)
        contentProvider.updateDogears(dogears)
        contentProvider.deleteCloudHighlights(deletedUnSentHighlightsIds)
        contentProvider.deleteDogears(deletedUnSentDogearIds)
    }

    fun listenToUpdateSuccess(): Observable<String> = updateSuccess

    private fun postAnnotationUrl(contentId: String):String{
        return  String.format(Locale.US, "%s/api/v3/content/%s/annotations",urlConfigurationProvider.getUrls().reading_services_host,contentId)
    }

}
