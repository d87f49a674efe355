/*
 * Downloads a book's annotations page by page and replaces that book's local highlights, notes and
 * dogears with the downloaded set. getAnnotations sends one page request off the calling thread,
 * and handleResponse checks the reply. handleAnnotations converts the page into the shared
 * accumulator lists, then either asks for the next page or writes everything to the content
 * provider. The ETag of the finished download is kept in SharedPreferences under the content id
 * and sent with the next first-page request. If the ETag changes between pages, the whole download
 * restarts with empty lists.
 */
package com.mirivio.android.providers.api.AnnotationV3Services

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.Dogear
import com.mirivio.android.content.Highlight
import com.mirivio.android.content.Volume
import com.mirivio.android.providers.api.AnnotationV3Services.models.AnnotationsModel
import com.mirivio.android.providers.api.AnnotationV3Services.models.GetAnnotationsModel
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.Helper
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import retrofit2.Response

/**
 * The caller passes in the content provider, service, preferences and URL configuration; all
 * requests run asynchronously and report back only through local storage and logs.
 */
class AnnotationGetter(private val contentProvider: SaxLiveContentProvider,
                       private val annotationService: AnnotationService,
                       private val preferences: SharedPreferences,
                       private val urlConfigurationProvider: UrlConfigurationProvider) {

    private val TAG = AnnotationGetter::class.java.name
    /**
     * Collects the subscription of every page request this instance starts.
     */
    private val compositeDisposable = CompositeDisposable()
    private val ETAG = "etag"
    /**
     * Written into each downloaded highlight's version field.
     */
    private val version = "3"


    /**
     * Returns at once; the reply is handled later on an io thread. The stored ETag (empty string
     * if none) goes with each page request. lastResponseETAG is the ETag of the previous page, or
     * null for the first page, and the two lists gather results across pages.
     */
    fun getAnnotations(contentId: String,
                       pageOffsetToken: String?,
                       lastResponseETAG: String?,
                       accumulatedHighlights: ArrayList<Highlight>,
                       accumulatedDogears: ArrayList<Dogear>) {
        val contentETAG = preferences.getString(contentId,"")
        val single = annotationService.getAnnotations(getAnnotationsUrl(contentId), contentETAG, pageOffsetToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        compositeDisposable.add(single.subscribe({ response -> handleResponse(response, contentId, lastResponseETAG,
                accumulatedHighlights, accumulatedDogears) },
                RxHelper.errorAction(TAG, "error while fetching annotations")))
    }

    /**
     * Only a successful reply with a body is processed; a 304 means the stored ETag still matches,
     * so local data is left as is.
     */
    private fun handleResponse(response: Response<GetAnnotationsModel>, contentId: String, lastResponseETAG: String?,
                               highlights: ArrayList<Highlight> , dogears: ArrayList<Dogear>) {
        if (response.isSuccessful && response.body() != null) {
            val responseEtag = response.headers().get(ETAG)
            // A changed ETag mid-download means the server data changed between pages, so the
            // pages gathered so far are discarded rather than mixed.
            if (shouldRestartAnnotationsRequest(lastResponseETAG,responseEtag)) {
                Log.d(TAG, "ETAGs doesn't match, restarting annotations request")
                restartAnnotationsRequest(contentId)
                return
            }
            val model = response.body()!!
            handleAnnotations(model,contentId, responseEtag, highlights,dogears)
            // The ETag is stored only after the last page (no next token), so an unfinished
            // download is requested in full next time. This runs after handleAnnotations has saved
            // the final page.
            if (response.headers().size > 0 && model.nextPageOffsetToken == null) {
                val editor = preferences.edit()
                editor.putString(contentId, responseEtag)
                editor.apply()
            }
        } else if (response.code() == 304) {
            Log.d(TAG,"Annotations are up-to date")
        } else {
            Log.d(TAG,"something went wrong while fetching annotations")
        }
    }

    /**
     * Restarts only when both ETags are present and differ. For example, first page: lastEtag
     * null, so false. Page 2: "A" then "B", so true. Page 2: "A" then "A", so false.
     */
    private fun shouldRestartAnnotationsRequest(lastEtag:String?,responseEtag:String?):Boolean{
        return if ((lastEtag == null || lastEtag.isEmpty())||(responseEtag == null || responseEtag.isEmpty())) {
             false
        } else lastEtag != responseEtag
    }

    /**
     * Uses fresh lists, a null page token and a null last ETag, so the new first page cannot
     * trigger another restart.
     */
    private fun restartAnnotationsRequest(contentId: String) {
        val newHighlights = ArrayList<Highlight>()
        val newDogears = ArrayList<Dogear>()
        getAnnotations(contentId,null,null,newHighlights,newDogears)
    }

    private fun handleAnnotations(model: GetAnnotationsModel, contentId: String, responseEtag: String?,
                                  highlights: ArrayList<Highlight>, dogears:ArrayList<Dogear> ) {
        // Results are appended to the same lists on every page, so after the last page they hold
        // the full set.
        transformAnnotationsToHighlightsAndDogears(model,contentId,highlights,dogears)
        if (model.nextPageOffsetToken == null) {
            saveHighlightsAndDogearsInDb(contentId,highlights,dogears)
        }else {
            // Passes this page's ETag on, so the next page can detect a change.
            getAnnotations(contentId, model.nextPageOffsetToken,responseEtag,highlights,dogears)
        }
    }

    /**
     * Annotation types other than "highlight", "note" and "dogear" are skipped.
     */
    private fun transformAnnotationsToHighlightsAndDogears(model: GetAnnotationsModel,contentId: String,
                                                           highlights: ArrayList<Highlight>,dogears: ArrayList<Dogear>) {
        for (annotationModel in model.annotations) {
            when (annotationModel.type) {
                "highlight" -> {
                    val highlight = Highlight()
                    highlight.isAnnotation = false
                    transformToHighlightsAndNotes(annotationModel, highlight, contentId)
                    highlights.add(highlight)
                }
                "note" -> {
                    val highlight = Highlight()
                    highlight.isAnnotation = true
                    transformToHighlightsAndNotes(annotationModel, highlight, contentId)
                    highlights.add(highlight)
                }
                "dogear" -> dogears.add(transformToDogear(contentId, annotationModel))
            }
        }
    }

    /**
     * Items from the server are marked sent, with the server id used as both id and cloudID. The
     * chapter number and chapter progress are set only when they can be worked out or are present.
     */
    private fun transformToHighlightsAndNotes(annotationModel: AnnotationsModel, highlight: Highlight, contentId: String){
        highlight.id = annotationModel.id
        highlight.contentID = contentId
        highlight.annotationType = annotationModel.type
        highlight.noteText = annotationModel.noteText
        highlight.lastModified = DateUtil.parseDateStringToLong(annotationModel.clientLastModifiedUtc)
        highlight.startCharOffset = annotationModel.location.span.startChar
        highlight.endCharOffset = annotationModel.location.span.endChar
        highlight.chapterTitle = annotationModel.location.span.chapterTitle
        highlight.chapterPath = annotationModel.location.span.chapterFilename
        highlight.highlightText = annotationModel.highlightedText
        highlight.startElementPath = annotationModel.location.span.startPath
        highlight.isDeleted = false
        highlight.endElementPath = annotationModel.location.span.endPath
        highlight.cloudID = annotationModel.id
        highlight.isSentToServer = true
        highlight.version = version
        highlight.setHighlightColor(Highlight.HighlightColor.cssColorToHighlightColor(annotationModel.highlightColor))
        val chapterNumber = setChapterNumber(contentId,highlight.chapterPath)
        chapterNumber?.let{ highlight.chapterNumber = it.toInt() }
        highlight.setIsKoboBook(setIsSpanTypeKobo(contentId))
        annotationModel.location.span.chapterProgress?.let{
            highlight.setChapterProgress(it)
        }
    }

    private fun transformToDogear(contentId: String, annotationModel: AnnotationsModel):Dogear{
        val chapterPath = annotationModel.location.span.chapterFilename
        // If the chapter cannot be resolved, the chapter number falls back to 0; a missing chapter
        // progress falls back to 0.0.
        val chapterNumber = setChapterNumber(contentId,annotationModel.location.span.chapterFilename)?.toInt() ?: 0
        val chapterProgress = annotationModel.location.span.chapterProgress ?: 0.0
        val lastModified = DateUtil.parseDateStringToLong(annotationModel.clientLastModifiedUtc)
        val chapterTitle = annotationModel.location.span.chapterTitle
        val dogear =  Dogear(contentId, chapterPath, null, null,chapterTitle, chapterProgress, chapterNumber, lastModified)
        dogear.setSentToServer(true)
        dogear.dogearId = annotationModel.id
        dogear.startElementPath = annotationModel.location.span.startPath
        dogear.endElementPath = annotationModel.location.span.endPath
        return dogear
    }

    /**
     * Deletes the book's existing local highlights and dogears before saving, so the local set
     * becomes exactly the downloaded set instead of adding duplicates.
     */
    private fun saveHighlightsAndDogearsInDb(contentId: String,highlights: ArrayList<Highlight>,dogears: ArrayList<Dogear>) {
        contentProvider.deleteHighlightsByContentId(contentId)
        contentProvider.deleteDogearsByContentId(contentId)
        contentProvider.saveHighlights(highlights)
        contentProvider.saveDogears(dogears)
    }


    /**
     * Returns null for an empty content id or path, or when there is no local copy of the content.
     * Otherwise it matches the path against the chapters in reading order.
     */
    private fun setChapterNumber(contentId: String, path: String?): Int? {
        if (TextUtils.isEmpty(contentId))
            return null
        if (TextUtils.isEmpty(path))
            return null
        val volume = contentProvider.getLocalContent(contentId) as Volume? ?: return null
        val epubItemsList = volume.ePubInfo.ePubItems.chaptersInReadingOrder
        return Helper.getChapterNumberFromPath(path, epubItemsList)
    }
    /**
     * Returns false when there is no local copy of the content; otherwise the content origin
     * decides.
     */
    private fun setIsSpanTypeKobo(contentId: String):Boolean {
        val volume = contentProvider.getLocalContent(contentId) as Volume? ?: return false
        val toc = volume.ePubInfo.ePubItems.chaptersInReadingOrder
        return volume.contentOrigin.hasKoboSpans()
    }

    private fun getAnnotationsUrl(contentId: String):String{
        // Locale.US keeps the formatting stable across device locales, for example
        // "<host>/api/v3/content/abc/annotations" for content id "abc".
        return String.format(Locale.US, "%s/api/v3/content/%s/annotations",urlConfigurationProvider.getUrls().reading_services_host, contentId)
    }
}
