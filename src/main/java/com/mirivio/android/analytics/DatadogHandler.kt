/*
 * Starts Datadog logging, RUM, tracing and optional session replay, then keeps them fed from app
 * events. start configures the SDK first, then sets the user identity and subscribes to login,
 * user-update, download and library-sync streams. Download events fill a map of in-flight content
 * ids. That map becoming non-empty or empty again starts or stops one batch-download action, which
 * brackets the per-item download actions. Tracking consent is recomputed from the privacy policy
 * and analytics opt-in whenever user updates arrive. Book-open results are reported through public
 * methods that each add one RUM action.
 */
package com.mirivio.android.analytics

import android.content.Context
import android.os.Build

import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.BatchSize
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.UploadFrequency
import com.datadog.android.event.EventMapper
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumActionType
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.RumErrorSource
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.model.ActionEvent
import com.datadog.android.rum.model.ResourceEvent
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.SessionReplay
import com.datadog.android.sessionreplay.SessionReplayConfiguration
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import com.datadog.android.sessionreplay.compose.ComposeExtensionSupport
import com.datadog.android.sessionreplay.material.MaterialExtensionSupport
import com.datadog.android.trace.AndroidTracer
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import com.garridex.readerlibrary.content.DownloadStatus
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.CustomDimensions
import com.mirivio.android.analytics.datadog.DatadogUtils
import com.mirivio.android.analytics.datadog.DatadogViewTrackingStrategy
import com.mirivio.android.analytics.datadog.DatadogWrapper
import com.mirivio.android.content.ContentType
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.di.StartableModule
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.download.status.DownloadStatusPublisher
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent
import com.mirivio.android.providers.settings.SettingsHelper
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rx.sendErrorToDatadog

import io.opentracing.util.GlobalTracer

import java.util.HashMap

class DatadogHandler(
    private val context: Context,
    private val downloadStatusPublisher: dagger.Lazy<DownloadStatusPublisher>,
    private val librarySyncManager: dagger.Lazy<LibrarySyncManager>,
    private val userProvider: UserProvider,
    private val privacyPolicy: PrivacyPolicy,
    private val settingsHelper: SettingsHelper,
    private val debugPrefs: DebugPrefs,
    private val datadogWrapper: DatadogWrapper,
) : StartableModule {
    /**
     * Built on first access, not at construction, so its remote sample rate is read from settings
     * at that moment. Logs are bundled with the active trace and RUM context.
     */
    val logger by lazy {
        Logger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(false)
            .setRemoteSampleRate(settingsHelper.logsSampleSizePercentage)
            .setRemoteLogThreshold(5)
            .setBundleWithTraceEnabled(true)
            .setBundleWithRumEnabled(true)
            .setName("AndroidLogger")
            .build()
    }
    /**
     * Content ids whose download start was reported, mapped to their content type.
     * reportDownloadStart adds an id and reportDownloadEnd removes it. The map turning non-empty
     * or empty starts or stops the batch-download action.
     */
    private val downloadedContents: HashMap<String, ContentType> = hashMapOf()

    /**
     * Configuration runs first so that the user info and the subscriptions that follow act on the
     * wrapper after initialize. Each listener subscribes once, so calling start twice would double
     * every report.
     */
    override fun start() {
        configAndInitDatadog()
        setUserInfo()
        listenToUserUpdates()
        listenToPrivacyUpdates()
        listenToDownloadStatus()
        listenToSyncStatus()
    }

    private fun configAndInitDatadog() {
        val clientToken = context.getString(R.string.datadog_client_token)
        // The server name "prod" becomes "production" and any other name is kept. For example,
        // "Staging" gives "kobo-Staging", which is lowercased below to "kobo-staging".
        val env =
            "kobo-${
                if (debugPrefs.serverName == "prod") "production" else debugPrefs.serverName
            }"
        // When the selected server index is 1, the hdServer value is appended directly after the
        // prefix with no separator.
        val environment =
            if (settingsHelper.selectedServerNameIndex == 1)
                env + debugPrefs.hdServer
            else
                env
        val configuration: Configuration =
            Configuration.Builder(
                clientToken = clientToken,
                env = environment.lowercase(),
                variant = "global",
            )
                .useSite(DatadogSite.US1)
                .setCrashReportsEnabled(false)
                .setFirstPartyHostsWithHeaderType(DatadogUtils.getTracedHostsWithHeaderType())
                .setUseDeveloperModeWhenDebuggable(false)
                .setUploadFrequency(UploadFrequency.AVERAGE)
                .setBatchSize(BatchSize.MEDIUM)
                .build()

        // Consent at init comes from the computed trackingConsent property. The features below are
        // enabled only when the wrapper reports that initialization succeeded, so a failed init
        // leaves RUM, tracing, replay and logs off.
        datadogWrapper.initialize(context, configuration, trackingConsent)
        // Initialise other configs based on initialisation status
        if (datadogWrapper.isInitialized()) {
            val rumApplicationId = context.getString(R.string.datadog_application_id)
            // RUM samples every session, tracks long tasks and background events, and uses the
            // mixed view strategy. The two mappers below run on each event and can drop it by
            // returning null.
            val rumConfig =
                RumConfiguration
                    .Builder(rumApplicationId)
                    .setSessionSampleRate(100.0f)
                    .trackLongTasks()
                    .trackBackgroundEvents(true)
                    .useViewTrackingStrategy(DatadogViewTrackingStrategy.mixedViewTrackingStrategy)
                    .setResourceEventMapper(
                        object : EventMapper<ResourceEvent> {
                            // Any resource whose context attributes contain the drop key is
                            // discarded, whatever the key's value; all other resources pass
                            // unchanged.
                            override fun map(event: ResourceEvent): ResourceEvent? {
                                val additionalProperties = event.context?.additionalProperties
                                return if (additionalProperties?.containsKey("_dd.resource.drop_resource") == true)
                                    null
                                else
                                    event
                            }
                        },
                    )
                    .setActionEventMapper(object : EventMapper<ActionEvent> {
                        // A missing context, or a class name that is not a String, lets the event
                        // through the React check. It then only faces the drop-key test.
                        override fun map(event: ActionEvent): ActionEvent? {
                            // Filter out react actions
                            if ((event.context?.additionalProperties?.get("action.target.classname") as? String)
                                    ?.startsWith("com.facebook.react") == true) {
                                return null
                            }
                            // Discard action events with "_dd.action.drop_action" key in addAttribute
                            val additionalProperties = event.context?.additionalProperties
                            return if (additionalProperties?.containsKey("_dd.action.drop_action") == true) {
                                null
                            } else {
                                event
                            }
                        }
                    })
                    .build()

            Rum.enable(rumConfig)

            datadogWrapper.setVerbosity(4)

            Trace.enable(TraceConfiguration.Builder().build())

            // Registers only if no global tracer exists yet, so a repeated start keeps the first
            // tracer. Spans are sampled at the settings percentage and linked to RUM.
            GlobalTracer.registerIfAbsent(
                AndroidTracer
                    .Builder()
                    .setService("com.mirivio.android")
                    .setSampleRate(settingsHelper.tracesSampleSizePercentage)
                    .setBundleWithRumEnabled(true)
                    .setPartialFlushThreshold(5)
                    .build(),
            )

            // Session replay is enabled only on API level UPSIDE_DOWN_CAKE and above. On older
            // devices it is skipped while the other features stay on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val sessionReplaySampleSizePercentage = settingsHelper.sessionReplaySampleSizePercentage
                // The settings percentage becomes the replay sample rate. Large images and
                // sensitive inputs are masked, and touches are shown.
                val sessionReplayConfig =
                    SessionReplayConfiguration
                        .Builder(sessionReplaySampleSizePercentage.toFloat())
                        .addExtensionSupport(MaterialExtensionSupport())
                        .addExtensionSupport(ComposeExtensionSupport())
                        .setImagePrivacy(ImagePrivacy.MASK_LARGE_ONLY)
                        .setTextAndInputPrivacy(TextAndInputPrivacy.MASK_SENSITIVE_INPUTS)
                        .setTouchPrivacy(TouchPrivacy.SHOW)
                        .build()

                SessionReplay.enable(sessionReplayConfig)
            }

            val loggerConfig = LogsConfiguration.Builder().build()
            Logs.enable(logsConfiguration = loggerConfig)
        }
    }

    /**
     * Stream errors are sent to Datadog and logged under TAG rather than thrown.
     */
    private fun listenToDownloadStatus() {
        downloadStatusPublisher.get().observe()
            .filter { it.queueStatus != DownloadStatus.QUEUED }
            .compose(RxHelper.asyncToUiFlowable())
            .sendErrorToDatadog()
            .subscribe(
                {
                    // A start is reported only for an untracked id and an end only for a tracked
                    // one. For example, ACTIVE for "a" tracks it, and a second ACTIVE for "a" does
                    // nothing. COMPLETE for "a" then reports FINISHED and untracks it, while a
                    // COMPLETE for content whose start was never seen is ignored.
                    when {
                        it.queueStatus == DownloadStatus.ACTIVE && !downloadedContents.containsKey(it.contentId) -> reportDownloadStart(it)
                        it.queueStatus == DownloadStatus.COMPLETE && downloadedContents.containsKey(it.contentId) -> reportDownloadEnd(
                            it,
                            DatadogDownloadStatus.FINISHED
                        )

                        it.queueStatus == DownloadStatus.PAUSED && downloadedContents.containsKey(it.contentId) -> reportDownloadEnd(
                            it,
                            DatadogDownloadStatus.PAUSED
                        )

                        // The failure's throwable is passed along, so the end is recorded as a RUM
                        // error with its stack trace instead of a plain action.
                        it.queueStatus == DownloadStatus.FAILED && downloadedContents.containsKey(it.contentId) -> reportDownloadEnd(
                            it,
                            DatadogDownloadStatus.FAILED,
                            it.getDownloadErrorThrowable()
                        )
                    }
                }, RxHelper.errorAction(TAG, "Error observing download status ")
            )
    }

    /**
     * Only status-change events pass the filter and are then cast so the when can read the status.
     * The BOOK_SYNC action starts on SYNC_STARTED and stops on any finish.
     */
    private fun listenToSyncStatus() {
        librarySyncManager.get().subscribeToEvents()
            .filter {
                it is LibrarySyncStatusChangedEvent
            }
            .cast(LibrarySyncStatusChangedEvent::class.java)
            .compose(RxHelper.asyncToUiFlowable())
            .sendErrorToDatadog()
            .subscribe(
                {
                    when (it.get()) {
                        LibrarySyncStatus.SYNC_STARTED ->
                            GlobalRumMonitor.get()
                                .startAction(DatadogAction.BOOK_SYNC)

                        // A canceled sync is reported as successful, the same as a finished one.
                        LibrarySyncStatus.SYNC_FINISHED_SUCCESS,
                        LibrarySyncStatus.SYNC_FINISHED_CANCELED ->
                            GlobalRumMonitor.get()
                                .stopAction(
                                    DatadogAction.BOOK_SYNC,
                                    mapOf("status.isSuccess" to true)
                                )

                        LibrarySyncStatus.SYNC_FINISHED_ERROR -> {
                            // An error with no throwable, or with no localized message, is
                            // reported with an empty message string.
                            val errorMessage = it.getError()?.localizedMessage ?: ""
                            GlobalRumMonitor.get()
                                .stopAction(
                                    DatadogAction.BOOK_SYNC,
                                    mapOf(
                                        "status.isSuccess" to false,
                                        "status.error.message" to errorMessage
                                    )
                                )
                        }
                    }
                },
                RxHelper.errorAction(TAG, "Error while updating user info")
            )
    }

    /**
     * Every login emission resets the Datadog user from the current provider state, so a later
     * account switch replaces the earlier id.
     */
    private fun listenToUserUpdates() {
        userProvider.listenUserLogin()
            .compose(RxHelper.asyncToUiObservable<Any>())
            .sendErrorToDatadog()
            .subscribe(
                {
                    setUserInfo()
                },
                RxHelper.errorAction(TAG, "Error while updating user info")
            )
    }

    /**
     * Consent is re-read on each user update, so turning analytics off moves the SDK to
     * NOT_GRANTED without a restart.
     */
    private fun listenToPrivacyUpdates() {
        userProvider.listenToUpdates()
            .compose(RxHelper.asyncToUiObservable<Any>())
            .sendErrorToDatadog()
            .subscribe(
                { datadogWrapper.setTrackingConsent(trackingConsent) },
                RxHelper.errorAction(TAG, "Error while updating to privacy")
            )
    }

    /**
     * A signed-in user is sent with its id, the two middle arguments null, and the user key stored
     * under the custom dimension's big-data name. The !! throws if that name is null. An anonymous
     * user sets the id to null.
     */
    private fun setUserInfo() {
        if (!userProvider.isAnonymousUser) {
            val user = userProvider.user
            datadogWrapper.setUserInfo(
                user.userID,
                null,
                null,
                hashMapOf(CustomDimensions.USER_KEY.getBigDataName()!! to user.userKey)
            )
        } else {
            datadogWrapper.setUserInfo(id = null)
        }
    }

    /**
     * Records one BOOK_OPEN action marked successful. It does not touch the download map or start
     * a timed action.
     */
    fun logOpenBook(contentId: String, contentType: ContentType) {
        GlobalRumMonitor.get()
            .addAction(
                DatadogAction.BOOK_OPEN,
                mapOf(
                    "content.id" to contentId,
                    "content.type" to contentType.description,
                    "status.isSuccess" to true,
                )
            )
    }

    /**
     * Uses the same BOOK_OPEN action name as the success path with isSuccess false, so both
     * outcomes share one action. The content id attribute is left out entirely when it is null.
     */
    fun logOpenBookError(contentId: String?, contentType: ContentType, error: String) {
        GlobalRumMonitor.get()
            .addAction(
                DatadogAction.BOOK_OPEN,
                buildMap {
                    put("status.isSuccess", false)
                    contentId?.let { put("content.id", it) }
                    put("status.error.message", error)
                    put("content.type", contentType.description)
                }
            )
    }

    /**
     * Blank or whitespace-only ids are ignored so they never enter the map. The batch action
     * starts only for the first tracked download. For example, starting "a" then "b" starts
     * BATCH_DOWNLOAD once, and the map then holds both ids.
     */
    private fun reportDownloadStart(downloadEvent: DownloadEvent) {
        if (downloadEvent.contentId.trim().isEmpty()) {
            return
        }
        if (downloadedContents.isEmpty()) {
            GlobalRumMonitor.get().startAction(DatadogAction.BATCH_DOWNLOAD)
        }
        downloadedContents[downloadEvent.contentId] = downloadEvent.contentType
        GlobalRumMonitor.get().addAction(
            DatadogAction.DOWNLOAD,
            mapOf(
                "content.id" to downloadEvent.contentId,
                "content.type" to downloadEvent.contentType.description,
                "content.downloadStatus" to DatadogDownloadStatus.STARTED.status
            )
        )

    }

    /**
     * Removes the id and reports its end as an action, or as a network-source error with stack
     * trace when a throwable is given. The content type comes from the stored start entry rather
     * than the end event.
     */
    private fun reportDownloadEnd(
        downloadEvent: DownloadEvent,
        status: DatadogDownloadStatus,
        throwable: Throwable? = null
    ) {
        if (downloadEvent.contentId.trim().isEmpty()) {
            return
        }
        if (downloadedContents.containsKey(downloadEvent.contentId)) {
            val contentType = downloadedContents.remove(downloadEvent.contentId) ?: ContentType.Volume
            if (throwable == null) {
                GlobalRumMonitor.get().addAction(
                    DatadogAction.DOWNLOAD,
                    mapOf(
                        "content.id" to downloadEvent.contentId,
                        "content.type" to contentType.description,
                        "content.downloadStatus" to status.status
                    )
                )
            } else {
                GlobalRumMonitor.get().addErrorWithStacktrace(
                    message = (throwable.message ?: ""),
                    source = RumErrorSource.NETWORK,
                    stacktrace = throwable.stackTraceToString(),
                    attributes = mapOf(
                        "content.id" to downloadEvent.contentId,
                        "content.type" to contentType.description,
                        "content.downloadStatus" to status.status
                    )
                )
            }
            // Stops the batch only after the last tracked download ends. Continuing the example,
            // finishing "a" leaves "b" tracked, and failing "b" empties the map and stops
            // BATCH_DOWNLOAD.
            if (downloadedContents.isEmpty()) {
                GlobalRumMonitor.get().stopAction(DatadogAction.BATCH_DOWNLOAD)
            }
        }
    }

    /**
     * Recomputed on every read. GRANTED requires both internal analytics enabled in the privacy
     * policy and the user's opt-in; otherwise the value is NOT_GRANTED.
     */
    private val trackingConsent: TrackingConsent
        get() =
            if (privacyPolicy.isPrivacyPolicyInternalAnalyticsEnabled && settingsHelper.isAnalyticsOptIn) {
                TrackingConsent.GRANTED
            } else {
                TrackingConsent.NOT_GRANTED
            }

    companion object {
        /**
         * Simple class name, used as the log tag by the subscription error handlers.
         */
        private val TAG: String = DatadogHandler::class.java.getSimpleName()
    }
}

/*
 * Wraps Datadog RUM action calls so they take a DatadogAction, sending its actionName with the
 * CUSTOM action type and no attributes unless the caller gives others, and maps each ContentType
 * to a lowercase label.
 */

/**
 * These extensions take a DatadogAction rather than a RumActionType first, so the call inside
 * resolves to the RumMonitor member and not back to the extension.
 */
private fun RumMonitor.stopAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    stopAction(type, action.actionName, attributes)
}

private fun RumMonitor.startAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    startAction(type, action.actionName, attributes)
}

private fun RumMonitor.addAction(action: DatadogAction, attributes: Map<String, Any?> = emptyMap(), type: RumActionType = RumActionType.CUSTOM) {
    addAction(type, action.actionName, attributes)
}


/**
 * The when has no else branch, so adding a ContentType value stops this from compiling until a
 * label is given.
 */
val ContentType.description: String get() {
    return when (this) {
        ContentType.Volume -> "book"
        ContentType.Magazine -> "magazine"
        ContentType.Audiobook -> "audiobook"
        ContentType.Stack -> "stack"
    }
}
