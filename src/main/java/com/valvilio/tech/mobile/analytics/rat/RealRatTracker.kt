/*
 * Builds JSON analytics payloads from events and hands them to an event delivery backend, once per
 * configured account. The public process() checks the primary account and then each duplicate
 * account. For each account, the private process() fills a map with event-specific fields, session
 * metadata, device data and optional carrier data, serializes it with Gson and sends it. While the
 * RP cookie fetch started in init is running, serialized payloads are queued in pendingPayloads
 * instead of sent, and the fetch's success callback flushes that queue under the same lock.
 * changeEndpoint replaces the delivery backend and the cookie fetcher when the URL changes.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.EventDelivery
import com.valvilio.tech.mobile.analytics.MetaData
import com.valvilio.tech.mobile.analytics.RatBackend
import com.valvilio.tech.mobile.analytics.RatHttpClient
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.ReferralAppModel
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import com.valvilio.tech.mobile.analytics.SchedulingStrategy
import com.valvilio.tech.mobile.analytics.SqlEventDatabase
import com.valvilio.tech.mobile.analytics.geo.data.LocationModel
import com.valvilio.tech.mobile.analytics.geo.data.emptyToNull
import com.valvilio.tech.mobile.analytics.geo.data.isAllParamsNull
import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory.RatAccount
import com.valvilio.tech.mobile.analytics.utils.PreferencesUtil
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * The primary constructor takes every collaborator directly. addTestPayload, when true, puts one
 * entry in pendingPayloads before the cookie fetch starts, so that entry is sent by the success
 * callback along with any queued events.
 */
internal class RealRatTracker constructor(
    ratConfig: RatConfig,
    eventDelivery: EventDelivery,
    device: DeviceUtil,
    staticInfo: RatStaticInfo,
    rpCookieFetcher: RpCookieFetcher,
    cellular: CellularUtil,
    addTestPayload: Boolean = false
) : RatTracker(eventDelivery) {
    private val device: DeviceUtil
    private val staticInfo: RatStaticInfo
    private var rpCookieFetcher: RpCookieFetcher
    private val cellular: CellularUtil
    /**
     * Compared with the requested URL in changeEndpoint, so that asking for the same endpoint
     * again does nothing.
     */
    private var currentEndpoint: String
    /**
     * Events are only tracked when this account has positive account and application ids;
     * otherwise no account, duplicates included, receives them.
     */
    private var ratPrimaryAccount: RatAccount
    /**
     * This is the same list object as ratConfig.duplicateAccounts, not a copy, so
     * addDuplicateAccount also grows the config's list.
     */
    private var ratDuplicateAccounts: MutableList<RatAccount>
    private var gson: Gson
    /**
     * Holds the pgn of the last visit payload built without a referral model; the next such visit
     * uses it as ref.
     */
    private val previousPageId: AtomicReference<String>
    /**
     * Serialized payloads built while the RP cookie is loading. Every add, iteration and clear
     * happens inside synchronized(pendingPayloads).
     */
    internal val pendingPayloads: MutableCollection<String>
    /**
     * True from init until a cookie callback runs. While it is true, process() queues payloads
     * rather than sending them.
     */
    private val loadingRpCookie: AtomicBoolean
    /**
     * When true (the default), the advertising id is also sent under cka. It is in deviceid_list
     * either way.
     */
    private var trackAdvertisingIdentifier: Boolean = true
    /**
     * Off by default. When on, each payload gets an mno map with battery, baseband, cell and Wi-Fi
     * details.
     */
    private var trackMnoParams: Boolean = false

    internal companion object {
        private val LOG = RatLogger()
        /**
         * Events whose names start with this have their parameters, minus TRACKING_ID, sent as cp.
         */
        private const val REM_PUSH_PREFIX = "_rem_push_"
        private const val TRACKING_ID = "tracking_id"
        /**
         * Events named with this prefix are sent with the prefix removed from etype and their
         * parameters merged into the top level of the payload.
         */
        private const val RAT_PREFIX = "rat."
        /**
         * Passed to scheduleDelivery from both cookie callbacks; its batching delay of 0 asks for
         * delivery without batching delay.
         */
        val SCHEDULING_STRATEGY = object : SchedulingStrategy() {
            override fun batchingDelay() = 0
        }

        /**
         * A handler for exposing the track event functionality.
         */
        internal var trackEventHandler: ((String, Int) -> Boolean)? = null

        /**
         * Name of the SQL event database that changeEndpoint opens for the replacement backend.
         */
        const val DB_NAME = "database_analytics"
        const val DEFAULT_ENDPOINT_KEY = "default_endpoint"
    }

    /**
     * Builds the real device, static-info, cookie-fetcher and cellular helpers from the context.
     * The cookie fetcher is tied to the configured URL, and addTestPayload is left false.
     */
    internal constructor(
        context: Context,
        ratConfig: RatConfig,
        eventDelivery: EventDelivery
    ) : this(
        ratConfig,
        eventDelivery,
        DeviceUtil(context),
        RatStaticInfo.Factory.create(context),
        RpCookieFetcher.getInstance(context, ratConfig.url),
        CellularUtil(context)
    )

    init {
        this.device = device
        this.staticInfo = staticInfo
        this.rpCookieFetcher = rpCookieFetcher
        this.cellular = cellular
        this.currentEndpoint = ratConfig.url
        this.ratPrimaryAccount = ratConfig.primaryAccount
        this.ratDuplicateAccounts = ratConfig.duplicateAccounts
        // JSONObject values are written by JsonObjectSerializer. HTML escaping is off, so
        // characters such as < and = stay literal inside JSON strings.
        this.gson = GsonBuilder()
            .registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer())
            .disableHtmlEscaping()
            .create()
        this.previousPageId = AtomicReference()
        // Collections.synchronizedList needs its own monitor held while iterating, which the flush
        // loop below does.
        this.pendingPayloads = Collections.synchronizedList(ArrayList<String>(10))
        this.loadingRpCookie = AtomicBoolean(false)
        if (addTestPayload) this.pendingPayloads.add("test")

        // Set before the fetch starts, so any event processed before a callback fires is queued
        // rather than sent.
        loadingRpCookie.set(true)
        rpCookieFetcher.getRpCookie(
            {
                // Use the same |pendingPayloads| lock
                synchronized(pendingPayloads) {
                    loadingRpCookie.set(false)
                    // Schedule delivery if there is any pending events
                    eventDelivery.scheduleDelivery(SCHEDULING_STRATEGY)
                    // Queued payloads are sent in insertion order. If any send throws, the rest of
                    // the queue is reported as dropped.
                    try {
                        for (p in pendingPayloads) {
                            eventDelivery.send(p)
                        }
                    } catch (e: Exception) {
                        LOG.warn(
                            e,
                            "\uD83D\uDCA5 %d pending events were dropped from processing. This " +
                                    "should not happen, please report it to the analytics SDK team " +
                                    "https://wiki.example/analytics-sdk",
                            pendingPayloads.size
                        )
                        AnalyticsManager.getErrorCallback()?.invoke(
                            AnalyticsException(
                                "${pendingPayloads.size} pending events were dropped from processing",
                                e
                            )
                        )
                    }
                    // Runs after success or failure of the loop, so payloads that failed are not
                    // retried.
                    pendingPayloads.clear()
                }
            }, {
                // On a failed fetch the flag is cleared without flushing, so later events are sent
                // directly.
                loadingRpCookie.set(false)
                // Schedule delivery if there is any pending events
                eventDelivery.scheduleDelivery(SCHEDULING_STRATEGY)
            }
        )
    }

    override fun trackAdvertisingIdentifier(track: Boolean) {
        trackAdvertisingIdentifier = track
    }

    override fun trackMnoParams(isTrackMno: Boolean) {
        trackMnoParams = isTrackMno
    }

    /**
     * Returns true only if the primary account is valid, its payload was sent or queued, and every
     * duplicate account counted as tracked. For example, a valid primary and one invalid duplicate
     * give false even though the primary payload went out. Only the primary call passes
     * shouldSendDeeplink as true, so deeplink payloads never go to duplicate accounts.
     */
    override fun process(event: Event, metaData: MetaData): Boolean {
        var eventTracked = false
        if (isAccValid(ratPrimaryAccount)) {
            val isPrimaryEventTracked = process(event, metaData, ratPrimaryAccount, true)
            val isDuplicatesTracked = processDuplicateAccounts(event, metaData)
            eventTracked = isPrimaryEventTracked && isDuplicatesTracked
        }
        return eventTracked
    }

    /**
     * Every duplicate account is visited even after one fails, so a single false does not stop
     * delivery to the others.
     */
    private fun processDuplicateAccounts(event: Event, metaData: MetaData): Boolean {
        var eventTracked = true
        for (ratDuplicateAccount in ratDuplicateAccounts) {
            if (isAccValid(ratDuplicateAccount)) {
                val isDuplicateEventTracked = if (trackEventHandler != null) {
                    // The handler decides whether the event is processed for this account.
                    trackEventHandler?.let {
                        // If the handler returns false, the call is skipped and the account counts
                        // as tracked. If it returns true, the result of building the payload
                        // decides.
                        !it(
                            event.name,
                            ratDuplicateAccount.accountId
                        ) || process(event, metaData, ratDuplicateAccount)
                    } ?: true
                } else {
                    // Without a handler, event names listed in the account's nonDuplicatedEvents
                    // are skipped and count as tracked.
                    ratDuplicateAccount.nonDuplicatedEvents.contains(event.name) ||
                            process(event, metaData, ratDuplicateAccount)
                }

                if (isDuplicateEventTracked.not()) {
                    eventTracked = false
                }
            } else {
                // An invalid duplicate account makes the overall result false even though nothing
                // was attempted for it.
                eventTracked = false
            }
        }
        return eventTracked
    }

    override fun getGuid() = staticInfo.guid

    /**
     * An account is rejected if either id is not positive, if it equals the primary account, or if
     * it is already in the list; equality uses RatAccount's equals. Otherwise the MutableList.add
     * result is returned.
     */
    override fun addDuplicateAccount(accountId: Int, applicationId: Int): Boolean {
        val newDuplicateAccount = RatAccount(accountId, applicationId)
        val isAdded =
            if (isAccValid(newDuplicateAccount) &&
                (newDuplicateAccount != ratPrimaryAccount) &&
                !ratDuplicateAccounts.contains(newDuplicateAccount)
            ) {
                ratDuplicateAccounts.add(newDuplicateAccount)
            } else {
                false
            }
        return isAdded
    }

    override fun changeEndpoint(context: Context, endpoint: String) {
        var newEndpoint = endpoint
        // An empty endpoint falls back to a value read through PreferencesUtil, using a name built
        // from the package name and DEFAULT_ENDPOINT_KEY.
        if (newEndpoint.isEmpty()) {
            newEndpoint = PreferencesUtil.getString(
                context,
                context.packageName + ".rat.endpoint",
                DEFAULT_ENDPOINT_KEY,
                ""
            ).toString()
        }

        if (currentEndpoint != newEndpoint) {
            currentEndpoint = newEndpoint
            // Pending scheduled delivery on the old backend is cancelled before the backend is
            // replaced.
            eventDelivery.cancelScheduledDelivery()
            // This cast throws ClassCastException unless the current delivery is a RatBackend. Its
            // scheduling strategy is carried over to the new backend.
            val deliveryStatus = (eventDelivery as RatBackend).schedulingStrategy
            val databaseAnalytics = SqlEventDatabase.create(context, DB_NAME)
            val executorService = Executors.newFixedThreadPool(10)
            eventDelivery = RatBackend.create(
                databaseAnalytics,
                executorService,
                RatHttpClient.create(newEndpoint, false, -1),
                deliveryStatus,
                context
            )
            // The new fetcher is stored for the new endpoint, but getRpCookie is not called here;
            // loadingRpCookie keeps its current value.
            rpCookieFetcher = RpCookieFetcher.getInstance(context, newEndpoint)
        }
    }

    /**
     * advertising_id may be null when metaData has no advertising id; android_id and guid come
     * from staticInfo.
     */
    private fun deviceIdentifiers(advertisingId: String?): Map<String, String?> {
        return HashMap<String, String?>().apply {
            put("advertising_id", advertisingId)
            put("android_id", staticInfo.androidId)
            put("guid", staticInfo.guid)
        }
    }

    /**
     * Reads key from the map as a Long. Int and Long values are widened or returned as they are. A
     * numeric String is parsed with toInt, and the map entry is replaced by that Int; for example
     * "42" becomes 42 in the map and 42L is returned. An absent key returns null silently. An
     * unparsable string or any other type is reported and returns null.
     */
    private fun getLongValueFromJsonValue(
        event: MutableMap<String, Any?>,
        key: String
    ): Long? {
        val valueAccValue = event[key] ?: return null
        when (valueAccValue) {
            is Int -> return valueAccValue.toLong()
            is Long -> return valueAccValue
            is String -> {
                try {
                    val longValue = valueAccValue.toInt()
                    // We set the value back in case it was originally stored as a string version.
                    event[key] = longValue
                    return longValue.toLong()
                } catch (cause: NumberFormatException) {
                    AnalyticsManager.getErrorCallback()?.invoke(
                        AnalyticsException(
                            "Values set for $key is an invalid number format",
                            cause
                        )
                    )
                    LOG.warn(
                        "The key \"$key\" " +
                                "was set to an invalid value of \"${valueAccValue}\". It must be a value which can" +
                                " be converted to an integer."
                    )
                    return null
                }
            }
        }
        // Reached for any other type, such as a Double; it is only logged, not sent to the error
        // callback.
        LOG.warn(
            "The value for key \"${key}\" is an invalid type. It must be an integer, long," +
                    "or a String which can be converted to an integer."
        )
        return null
    }

    /**
     * Writes eleven keys named from the prefix, for example sim1_mcc and sim1_rssi when the prefix
     * is "sim1".
     */
    private fun cellularData(target: HashMap<String, Any?>, prefix: String, data: CellularData) {
        target["${prefix}_mcc"] = data.mcc
        target["${prefix}_mnc"] = data.mnc
        target["${prefix}_pcell_id"] = data.pCellId
        target["${prefix}_cell_id"] = data.cellId
        target["${prefix}_loc_id"] = data.locId
        target["${prefix}_cgi"] = data.cgi
        target["${prefix}_signal_pow"] = data.signalPow
        target["${prefix}_signal_qual"] = data.signalQual
        target["${prefix}_ecno"] = data.ecNo
        target["${prefix}_rssi"] = data.rssi
        target["${prefix}_sinr"] = data.sinr
    }

    /**
     * Returns false when the event name is not recognised, when a loc event carries no
     * LocationModel, or when serialization or sending throws. Otherwise the payload is sent or
     * queued and true is returned.
     */
    private fun process(
        event: Event,
        metaData: MetaData,
        account: RatAccount,
        shouldSendDeeplink: Boolean = false
    ): Boolean {
        val payload = HashMap<String, Any?>()
        val now = Date()
        payload["etype"] = event.name
        var referralAppModel: ReferralAppModel? = null
        when (event.name) {
            "_rem_update" -> {
                val upgradeData = HashMap<String, Any?>()
                upgradeData["previous_version"] = metaData.lastVersion
                upgradeData["launches_since_last_upgrade"] = metaData.lastVersionLaunches
                upgradeData["days_since_last_upgrade"] =
                    RatUtil.getCalendarDays(metaData.lastUpdate, now)

                upgradeData.putAll(staticInfo.sdkInfo)
                payload["cp"] = upgradeData
            }
            "_rem_install" -> {
                val installCp = HashMap<String, Any?>()
                installCp["app_info"] = staticInfo.appInfo
                installCp.putAll(staticInfo.sdkInfo)
                payload["cp"] = installCp
            }
            "_rem_visit" -> {
                payload["etype"] = "pv"
                // A value of another type throws ClassCastException here; that happens outside the
                // try block below, so it reaches the caller.
                referralAppModel = event.parameters["ref_model"] as ReferralAppModel?
                if (referralAppModel == null) {
                    val pageId = event.parameters["page_id"] as String?
                    val activity = metaData.currentActivity?.get()
                    // A page_id parameter takes priority over the current activity's class name.
                    // If both are missing, pgn is null.
                    payload["pgn"] = pageId ?: activity?.javaClass?.name
                    this.previousPageId.get()?.let {
                        payload["ref"] = it
                    }
                    // Updated on every visit built without a referral model, so the next visit's
                    // ref is this page.
                    this.previousPageId.set(payload["pgn"] as? String)

                    val visitCp = HashMap<String, Any?>()
                    visitCp["ref_type"] = metaData.origin
                    activity?.title?.let {
                        visitCp["title"] = it
                    }
                    payload["cp"] = visitCp
                } else {
                    // With a referral model, ref is the referring package and ref_type is always
                    // external. Link and component are only added when non-empty, and customParams
                    // are merged last, so they can overwrite those keys.
                    payload["ref"] = referralAppModel.packageName

                    val visitCp = HashMap<String, Any?>()
                    visitCp["ref_type"] = "external"
                    if (referralAppModel.link.isNotEmpty()) {
                        visitCp["ref_link"] = referralAppModel.link
                    }
                    if (referralAppModel.comp.isNotEmpty()) {
                        visitCp["ref_comp"] = referralAppModel.comp
                    }
                    referralAppModel.customParams?.let {
                        visitCp.putAll(it)
                    }
                    payload["cp"] = visitCp
                }
            }
            "_rem_launch" -> {
                val launchCp = HashMap<String, Any?>()
                launchCp["days_since_first_use"] =
                    RatUtil.getCalendarDays(metaData.initialLaunch, now)
                launchCp["days_since_last_use"] = RatUtil.getCalendarDays(metaData.lastLaunch, now)
                payload["cp"] = launchCp
            }
            "_rem_login" -> {
                metaData.loginMethod?.let {
                    val loginCp = HashMap<String, Any?>()
                    loginCp["login_method"] = it.toString()
                    payload["cp"] = loginCp
                }
            }
            "_rem_logout" -> {
                metaData.logoutMethod?.let {
                    val logoutCp = HashMap<String, Any?>()
                    logoutCp["logout_method"] = it.toString()
                    payload["cp"] = logoutCp
                }
            }

            "_rem_end_session", "_rem_init_launch" -> {
                // No custom payload
            }
            "loc" -> {
                val locationModel =
                    event.parameters["loc"] as LocationModel? ?: return false
                payload["isaction"] = locationModel.isAction
                // action_params is stored as null when every parameter is null after emptyToNull.
                val actionParams = locationModel.actionParams.emptyToNull()
                payload["action_params"] =
                    if (actionParams.isAllParamsNull()) null else actionParams
                // Should not include these properties in the payload json
                locationModel.isAction = null
                // These writes change the LocationModel held in the event's parameters, not a
                // copy.
                locationModel.actionParams = null
                payload["loc"] = locationModel
            }

            "_rem_iam_impressions" -> {
                // The three values are copied from the event parameters as they are, including
                // nulls when absent.
                payload["cp"] = HashMap<String, Any?>().apply {
                    put("impressions", event.parameters["impressions"])
                    put("campaign_id", event.parameters["campaign_id"])
                    put("subscription_id", event.parameters["subscription_id"])
                }
            }

            "_rem_discover_discoverpreview_visit",
            "_rem_discover_discoverpreview_tap",
            "_rem_discover_discoverpage_visit",
            "_rem_discover_discoverpage_tap",
            "_rem_discover_discoverpage_redirect",
            "_rem_discover_discoverpreview_showmore",
            "_rem_discover_discoverpreview_redirect" -> {
                when (event.name) {
                    "_rem_discover_discoverpage_redirect",
                    "_rem_discover_discoverpreview_redirect" ->
                        payload["cp"] = HashMap<String, Any?>().apply {
                            // Redirect events always get a cp map; it holds only the keys present
                            // in the parameters and may be empty.
                            if (event.parameters.containsKey("prApp")) {
                                put(
                                    "prApp",
                                    event.parameters["prApp"]
                                )
                            }
                            if (event.parameters.containsKey("prStoreUrl")) {
                                put(
                                    "prStoreUrl",
                                    event.parameters["prStoreUrl"]
                                )
                            }
                        }

                    "_rem_discover_discoverpreview_tap",
                    "_rem_discover_discoverpage_tap" ->
                        if (event.parameters.containsKey("prApp")) {
                            // Tap events get cp only when prApp was supplied.
                            payload["cp"] = HashMap<String, Any?>().apply {
                                put(
                                    "prApp",
                                    event.parameters["prApp"]
                                )
                            }
                        }

                    "_rem_discover_discoverpreview_visit",
                    "_rem_discover_discoverpage_visit",
                    "_rem_discover_discoverpreview_showmore" -> {
                        // No custom payload
                    }
                }
            }

            else -> {
                if (event.name.startsWith(RAT_PREFIX)) {
                    payload.remove("etype")
                    // replace removes every occurrence of the prefix, so rat.click becomes click.
                    // Parameters merged next can overwrite etype, and later fixed fields such as
                    // cks or ua overwrite parameters with the same names.
                    payload["etype"] = event.name.replace(RAT_PREFIX, "")
                    payload.putAll(event.parameters)
                } else if (event.name.startsWith(REM_PUSH_PREFIX)) {
                    // Copy if parameters are unmodifiable.
                    val eventParams = event.parameters.toMutableMap()
                    // delete 'tracking_id'.
                    if (eventParams.containsKey(TRACKING_ID)) eventParams.keys.remove(TRACKING_ID)
                    payload["cp"] = eventParams
                } else if (event.name.isNotEmpty() && event.name[0] == '_') {
                    // Any other name starting with an underscore is tracked, with cp only when it
                    // has parameters.
                    if (event.parameters.isNotEmpty()) {
                        payload["cp"] = event.parameters
                    }
                } else {
                    // Names that start with neither prefix nor an underscore, including an empty
                    // name, are not tracked.
                    return false
                }
            }
        }

        // The shared format object is only used under its own lock, so concurrent process calls do
        // not use it at the same time.
        synchronized(staticInfo.dateFormat) {
            payload["ltm"] = staticInfo.dateFormat.format(metaData.sessionStart)
        }
        payload["cks"] = metaData.sessionId
        payload["ckp"] = metaData.deviceId
        payload["gas"] = metaData.appSetId
        payload["app_ver"] = metaData.currentVersion
        payload["deviceid_list"] = deviceIdentifiers(metaData.advertisingId)
        payload["ua"] = staticInfo.packageName + "/" + metaData.currentVersion
        val latestLocation = metaData.lastKnownLocation

        // Use the last known location when no location was passed with the MetaData.
        if (payload["loc"] == null && latestLocation != null)
            // A loc set by a loc event or merged from rat. parameters is kept.
            payload["loc"] = LocationModel.fromLocation(latestLocation, null, null)

        if (trackAdvertisingIdentifier) {
            payload["cka"] = metaData.advertisingId
        }

        // A userid merged from rat. parameters wins over the metadata one.
        if (metaData.userId != null && payload["userid"] == null) {
            payload["userid"] = metaData.userId
        }

        val batteryLevel = device.batteryLevel()
        // A battery level of -1.0 is sent as an empty string; any other value is sent as its text
        // form.
        payload["mbat"] = if (batteryLevel == -1.0) "" else batteryLevel.toString()
        payload["tzo"] = device.timeZoneOffset()
        payload["res"] = device.resolution()
        payload["mos"] = device.deviceOs()
        payload["mori"] = device.orientation()
        payload["dln"] = device.deviceLanguage()
        payload["model"] = device.name()
        payload["powerstatus"] = if (device.isCharging()) 1 else 0
        payload["online"] = device.isOnline()
        payload["mcn"] = device.carrier()
        payload["mcnd"] = device.carrierD()
        val networkType = device.networkType()
        // As with battery, -1 network types are sent as empty strings.
        payload["mnetw"] = if (networkType == -1) "" else networkType
        val networkTypeD = device.networkTypeD()
        payload["mnetwd"] = if (networkTypeD == -1) "" else networkTypeD
        // ts1 is the event time divided by 1000.
        payload["ts1"] = event.time / 1000
        payload["app_name"] = staticInfo.packageName
        payload["ver"] = "10.0.2"

        // Add default identifier(s).
        if (isRatAccIdValid(getLongValueFromJsonValue(payload, "acc")).not()) {
            payload["acc"] = account.accountId
        }
        if (isRatAppIdValid(getLongValueFromJsonValue(payload, "aid")).not()) {
            payload["aid"] = account.applicationId
        }

        // Add easyId if not null
        if (metaData.easyId != null && metaData.easyId!!.isNotEmpty()) {
            if (payload["easyid"] == null) {
                payload["easyid"] = metaData.easyId
            }
        }

        // Optional use, disabled by default.
        if (trackMnoParams) {
            val mnoParams = HashMap<String, Any?>()
            mnoParams["device_mbat_volt"] = device.batteryVoltage()
            mnoParams["device_mbat_temp"] = device.batteryTemp()
            mnoParams["device_baseband"] = device.baseband()

            val cellData = cellular.allRegisteredCells()
            // Only the first two registered cells are reported, as sim1 and sim2; any further
            // cells are ignored.
            cellData.getOrNull(0)?.let {
                cellularData(mnoParams, "sim1", it)
            }
            cellData.getOrNull(1)?.let {
                cellularData(mnoParams, "sim2", it)
            }

            device.wifiData()?.let {
                mnoParams["wifi_ssid"] = it.ssid
                mnoParams["wifi_rssi"] = it.rssi
                mnoParams["wifi_standard"] = it.standardString
            }

            payload["mno"] = mnoParams
        }

        // Each of these device fields is added only when the device returns a non-null value.
        device.isNetworkRoaming()?.let {
            payload["isroam"] = it
        }
        device.simCarrierID()?.let {
            payload["simcid"] = it.toInt()
        }

        device.simCarrierIdName()?.let {
            payload["simcn"] = it
        }

        device.simOperatorName()?.let {
            payload["simopn"] = it
        }

        device.simOperator()?.let {
            payload["simop"] = it
        }

        device.networkOperatorName()?.let {
            payload["netopn"] = it
        }

        device.networkOperator()?.let {
            payload["netop"] = it
        }

        try {
            // Serialise
            val eventPayload = gson.toJson(payload)
            var deeplinkPayload: String? = null
            // Deeplink payload
            if (referralAppModel != null && shouldSendDeeplink) {
                payload["etype"] = "deeplink"
                payload["acc"] = referralAppModel.acc
                payload["aid"] = referralAppModel.aid
                deeplinkPayload = gson.toJson(payload)
            }

            // Send or pend the payload(s).
            synchronized(pendingPayloads) {
                // Checked and acted on under the pendingPayloads lock, so a payload either joins
                // the queue before the flush or is sent after it, never both.
                if (loadingRpCookie.get()) {
                    pendingPayloads.add(eventPayload)
                    if (deeplinkPayload != null) pendingPayloads.add(deeplinkPayload)
                } else {
                    eventDelivery.send(eventPayload)
                    if (deeplinkPayload != null) eventDelivery.send(deeplinkPayload)
                }
            }
        } catch (e: Exception) {
            AnalyticsManager.getErrorCallback()?.invoke(
                AnalyticsException(
                    "The ${event.name} event is discarded due to unexpected payload creation issue.", e
                )
            )
            LOG.error(
                e,
                "The ${event.name} event is discarded due to unexpected payload creation issue."
            )
            return false
        }

        return true
    }

    /**
     * Both ids must be positive; for example, RatAccount(0, 1) is invalid.
     */
    internal fun isAccValid(account: RatAccount): Boolean {
        return isRatAccIdValid(account.accountId.toLong()) &&
                isRatAppIdValid(account.applicationId.toLong())
    }

    private fun isRatAccIdValid(accountId: Long?): Boolean = (accountId != null && accountId > 0)

    private fun isRatAppIdValid(applicationId: Long?): Boolean =
        (applicationId != null && applicationId > 0)

    /**
     * url selects the initial endpoint and cookie fetcher. duplicateAccounts defaults to a new
     * empty mutable list, which the tracker then holds and grows.
     */
    data class RatConfig(
        val url: String,
        val primaryAccount: RatAccount,
        val duplicateAccounts: MutableList<RatAccount> = mutableListOf()
    )
}
