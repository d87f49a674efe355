package com.mirivio.android.providers.api.AnnotationV3Services

import android.content.Context
import android.content.SharedPreferences
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.mirivio.android.Application
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.di.StartableModule
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.providers.LiveContentRepository
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationSubComponent
import com.mirivio.android.providers.api.AnnotationV3Services.models.CheckServerChangesModel
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.util.Helper
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Manager class for Annotations.
 */
class AnnotationsManager(
    private val annotationService: AnnotationService,
    private val urlConfigurationProvider: UrlConfigurationProvider,
    val contentProvider: SaxLiveContentProvider,
    val context: Context,
    private val userProvider: UserProvider,
    private val contentRepository: LiveContentRepository,
    private val bookHelper: BookHelper
) : StartableModule {

    /**
     * Set by injectMembers in init; reading it before that throws.
     */
    @Inject
    lateinit var annotationGetter: AnnotationGetter


    @Inject
    lateinit var annotationUpdater: AnnotationUpdater

    /**
     * Content id of the book currently being read; set by [isReadingSession] and cleared by [outOfReadingSession].
     */
    var currentReadingVolumeId: String? = null

    private val TAG = AnnotationsManager::class.java.simpleName

    private val preferences: SharedPreferences =
        context.getSharedPreferences(ANNOTATIONS_SHARED_PREF_NAME, Context.MODE_PRIVATE)

    /**
     * set() disposes the previous polling subscription, so calling start() again restarts the
     * timer instead of adding a second one.
     */
    val serialDisposable = SerialDisposable()

    /**
     * The builder needs preferences, so that property must stay declared above this block.
     * listenAnnotationUpdater must run after injectMembers, or reading the lateinit
     * annotationUpdater throws.
     */
    init {
        // inject dependency graph into fields
        (Application.getAppComponent().annotationBuilder().preference(preferences).build() as AnnotationSubComponent)
            .injectMembers(this)

        // fetch annotations for a book once its updates were posted successfully
        listenAnnotationUpdater()
    }

    override fun start() {
        // start the 60 second interval of checking the database for unsent annotations
        subscribeUpdateAnnotations()
    }

    ///////////////////
    /// UploadAnnotations
    ///////////////////

    /**
     * Extract an observable of downloaded books from the ContentProvider.
     */
    private fun getDownloadedBooksObservable(): Observable<LibraryItem> {
        return Observable.fromIterable(contentProvider.getLibraryContentIdsForContentType(setOf(ContentType.Volume)))
            .map { contentProvider.getLibraryItem(it) }
            .filter {
                // only get openable books that are not sideloaded
                bookHelper.isOpenable(it.content) && isNotSideLoadedBook(it.content.id)
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns true if the content id does not belong to a sideloaded book (sideloaded ids start with "S-").
     */
    private fun isNotSideLoadedBook(contentId: String): Boolean {
        return !contentId.startsWith("S-")

    }

    /**
     * Return an Observable of the distinct content ids that have unsent highlights or dogears.
     */
    fun  getUpdateAnnotationsContentIdsObservable(): Observable<String> {
        // distinct() lets a book with both unsent highlights and unsent dogears be posted once per
        // tick.
        return Observable.fromIterable((contentProvider.getUnsentHighlightsContentIds()
                + contentProvider.getUnsentDogearsContentIds()).distinct()
        ).subscribeOn(Schedulers.io())

    }

    /**
     * Subscribe for polling the library for annotations to update every interval
     */
    fun  subscribeUpdateAnnotations(){
        // start a 60 second interval
        serialDisposable.set(Observable.interval(PUBLISH_INTERVAL, PUBLISH_INTERVAL, TimeUnit.SECONDS, Schedulers.io())
                .flatMap { getUpdateAnnotationsContentIdsObservable() }
                .filter { it.isNotEmpty() }
                .subscribe { postAnnotations(it,false) }
        )
    }

    fun  listenAnnotationUpdater() {
        // Each successful upload leads to a fetch for that book, which still skips the book being
        // read.
        annotationUpdater.listenToUpdateSuccess().subscribe {
            getAnnotations(it)
        }
    }

    fun  getAnnotations(contentId:String) {
        // only get annotations if reading session is not the current book
        val currentReadingVolumeId = currentReadingVolumeId
        // A book that is open in a reading session is never fetched. With no session (null), every
        // content id is fetched.
        if (currentReadingVolumeId == null || currentReadingVolumeId != contentId) {
            annotationGetter.getAnnotations(contentId, null, null, ArrayList(), ArrayList())
        }
    }

    fun  postAnnotations(contentId:String,shouldGetAnnotations: Boolean) {
        // as highlights and dogears are uploaded in the service and fetching latest annotations is part of the upload
        // we only do the fetching separately if there are no changes in highlights or dogears
        if (!userProvider.isAnonymousUser()
            && contentRepository.isConnected()
            && isNotSideLoadedBook(contentId)
        ) {
            val updatedHighlights = contentProvider.getUnsentNewHighlightsByContentId(contentId)
            val deletedHighlights = contentProvider.getDeletedCloudHighlightsByContentId(contentId)
            val updatedDogears = contentProvider.getUnsentDogearsByContentId(contentId)
            val deletedDogears = contentProvider.getDeletedCloudDogearsByContentId(contentId)

            val highlightsChanged = updatedHighlights.isNotEmpty() || deletedHighlights.isNotEmpty()
            val dogearsChanged = updatedDogears.isNotEmpty() || deletedDogears.isNotEmpty()

            // When all four lists are empty, nothing is uploaded. A fetch happens only if the
            // caller asked for one; the polling loop passes false.
            if (highlightsChanged || dogearsChanged) {
                annotationUpdater.postAnnotations(
                    contentId,
                    updatedHighlights,
                    updatedDogears,
                    deletedHighlights,
                    deletedDogears
                )
            } else if (shouldGetAnnotations) {
                getAnnotations(contentId)
            }
        }
    }

    fun isReadingSession(contentId: String) {
        currentReadingVolumeId = contentId
    }

    fun outOfReadingSession() {
        currentReadingVolumeId = null
    }

    ///////////////////////////////
    /// Check server last modified
    ///////////////////////////////

    /**
     * Extract [CheckServerChangesModel] objects from downloaded books to be used when checking for server side changes
     */
    private fun getContentsAndETagsObservable(): Observable<CheckServerChangesModel> {
        // When the user is anonymous or offline, the false value is filtered out, so no books are
        // read and nothing is emitted.
        return Observable.just(!userProvider.isAnonymousUser() && contentRepository.isConnected())
            .filter { it }
            .flatMap { getDownloadedBooksObservable() }
            .filter { it.id != null }
            .map {
                // Default etag if not found should be a space instead
                CheckServerChangesModel(it.id, preferences.getString(it.id, " "))
            }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Output of the check server changes, if there are changes for the respective content id, annotations
     * for that specific book is subscribed.
     */
    fun checkAnnotationsServerChanges() {
        // toList gathers every book before batching, and an empty list or a null host sends no
        // request.
        getContentsAndETagsObservable().toList().toObservable()
            .filter { urlConfigurationProvider.getUrls().reading_services_host != null }
            .filter { it.isNotEmpty() }
            .observeOn(Schedulers.io())
            .flatMap { getContentEtagBatchesObservable(it) }
            .observeOn(Schedulers.io())
            .flatMap { getContentIdsObservable(urlConfigurationProvider.getUrls().reading_services_host!!,it).toObservable() }
            .observeOn(Schedulers.io())
            .flatMapIterable { it }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe ({
                getAnnotations(it)
            },{
                // An error ends the whole check, so batches not yet answered are not processed
                // until the next call.
                RxHelper.errorAction(TAG,"error while checking server annotation changes").accept(it)
            }
        )
    }

    /**
     * Returns a list of [CheckServerChangesModel] in batches of [CHECK_SERVER_CHANGES_BATCH_SIZE].
     */
    private fun getContentEtagBatchesObservable(contentEtagsList: List<CheckServerChangesModel>):
            Observable<List<CheckServerChangesModel>> {
        // With a batch size of 100, 250 books are checked in three requests of 100, 100 and 50
        // entries.
        return Observable.fromIterable(
            Helper.batches(
                contentEtagsList,
                CHECK_SERVER_CHANGES_BATCH_SIZE
            )
        ).observeOn(Schedulers.io())
    }

    /**
     * Post the content ids with their etags and return the content ids that changed on the server.
     */
    private fun getContentIdsObservable(
        READING_SERVICES_HOST: String,
        contentIds: List<CheckServerChangesModel>): Single<ArrayList<String>> {
        // The host is joined to the endpoint with no separator of its own; the endpoint supplies
        // the leading "/".
        return annotationService.postContentIdsforServerChanges(
            READING_SERVICES_HOST + ANNOTATIONS_CHANGES_ENDPOINT,
            contentIds
        )
    }

    /**
     * Schedule the daily background check for server changes.
     */
    fun scheduleAnnotationsService(){
        // With KEEP, an already scheduled request is left as it is, so calling this again does not
        // reset the 24 hour period.
        val workRequest = PeriodicWorkRequestBuilder<AnnotationsServerChangesService>(24, TimeUnit.HOURS).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ANNOTATION_SERVICE_REQUEST_TAG,
            ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }



    /**
     * Remove all stored etags.
     */
    fun clearPreferences() {
        // After clearing, the next check sends every book with the default space etag.
        preferences.edit().clear().apply()
    }

    companion object annotationsConst {
        /**
         * In seconds. It is used as both the initial delay and the period, so the first check
         * happens one interval after start.
         */
        const val PUBLISH_INTERVAL: Long = 60

        // batch size for server change checks
        const val CHECK_SERVER_CHANGES_BATCH_SIZE = 100

        //annotation service endpoints
        const val ANNOTATIONS_CHANGES_ENDPOINT =
            "/api/v3/content/checkforchanges"
        /**
         * Takes two format arguments. Host h and content id X give
         * "h/api/v3/content/X/annotations".
         */
        const val ANNOTATIONS_ENDPOINT =
            "%s/api/v3/content/%s/annotations"

        const val PATCH_MAX_SIZE = 250

        const val ANNOTATION_SERVICE_REQUEST_TAG = "AnnotationsPeriodicRequest"

        const val ANNOTATIONS_SHARED_PREF_NAME = "Annotations-Etags"
    }
}
