/*
 * Reads the device's registered cellular cells and maps each one into a CellularData record for up
 * to two SIM slots. allRegisteredCells is the entry point: it checks permissions and location
 * state, matches registered cells to slots, and sends each cell to a mapper chosen by its radio
 * technology. On API 29 and above it also asks the telephony service for a fresh cell scan per
 * subscription, and the callback writes the result into the shared sim1Data and sim2Data fields.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import com.valvilio.tech.mobile.analytics.utils.ContextExtensions

@SuppressLint("MissingPermission")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CellularUtil(context: Context) {

    private val log = RatLogger()

    private val appContext = context.applicationContext
    /**
     * Both system services are cast nullably, so every use below goes through safe calls and
     * simply yields nothing when a service is absent.
     */
    private val telManager =
        appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    private val subManager =
        appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
    internal var sim1Data: CellInfo? = null
    /**
     * These fields are written both synchronously by allRegisteredCells and later by the
     * requestCellUpdate callback on the main executor, so their value depends on which write ran
     * last.
     */
    internal var sim2Data: CellInfo? = null

    /**
     * Captures all cellular information relevant to that specific sim card.
     * @return a [List] of [CellularData] collated from up to two sim cards depending on number of slots.
     */
    fun allRegisteredCells(): List<CellularData?> {
        // The result always has exactly two entries, slot 0 first; a slot without an active SIM or
        // without a mappable cell stays null.
        return when {
            hasPermissions() && isLocationEnabled() -> {
                var sim1Cell: CellularData? = null
                var sim2Cell: CellularData? = null
                // Only registered cells are kept; neighbouring cells that are merely visible are
                // dropped before slot matching.
                val registeredCells = telManager?.allCellInfo?.filter { it.isRegistered }

                if (hasSim(SIM_SLOT_0)) {
                    // Slot 0 takes the first registered cell. If only one cell is registered,
                    // firstOrNull and lastOrNull below return the same object, so both slots
                    // report the same cell.
                    this.sim1Data = registeredCells?.firstOrNull()
                    // The refresh is asynchronous and its callback writes sim1Data later, so the
                    // mapping on the next line may still see the value assigned just above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { requestCellUpdate(SIM_SLOT_0) }
                    sim1Data?.let { sim1Cell = processByCellTechnology(it) }
                }
                if (hasSim(SIM_SLOT_1)) {
                    this.sim2Data =
                        registeredCells?.lastOrNull()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { requestCellUpdate(SIM_SLOT_1) }
                    sim2Data?.let { sim2Cell = processByCellTechnology(it) }
                }
                listOf(sim1Cell, sim2Cell)
            }
            else -> listOf(null, null)
        }
    }

    private fun processByCellTechnology(info: CellInfo): CellularData? {
        return when (info) {
            is CellInfoCdma -> mapCdma(info.cellIdentity)
            is CellInfoWcdma -> mapWcdma(info.cellIdentity, info.cellSignalStrength)
            is CellInfoLte -> mapLte(info.cellIdentity, info.cellSignalStrength)
            else -> {
                // TD-SCDMA and NR cell info classes only exist from API 29 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    when (info) {
                        is CellInfoTdscdma -> mapTdscdma(info.cellIdentity, info.cellSignalStrength)
                        is CellInfoNr -> {
                            val cast1 = info.cellIdentity as? CellIdentityNr
                            val cast2 = info.cellSignalStrength as? CellSignalStrengthNr
                            // CellInfoNr exposes its identity and strength through base types, so
                            // both are cast; if either cast fails the cell maps to null.
                            if (cast1 != null && cast2 != null) mapNr(cast1, cast2) else null
                        }
                        else -> null
                    }
                } else null
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestCellUpdate(slotIndex: Int) {
        // When the slot has no active subscription, -1 is passed to createForSubscriptionId.
        val subscriptionId = subManager?.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)?.subscriptionId ?: -1
        telManager?.createForSubscriptionId(subscriptionId)?.requestCellInfoUpdate(
            appContext.mainExecutor,
            object : TelephonyManager.CellInfoCallback() {
                override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
                    // The labelled run block lets the forEach stop at the first registered cell,
                    // so later registered entries in the list cannot overwrite it.
                    run breakOut@{
                        cellInfo.forEach { info ->
                            if (info.isRegistered) {
                                when (slotIndex) {
                                    SIM_SLOT_0 -> sim1Data = info
                                    SIM_SLOT_1 -> sim2Data = info
                                }
                                return@breakOut
                            }
                        }
                    }
                }
            }
        )
    }

    private fun mapCdma(cdma: CellIdentityCdma): CellularData {
        return CellularData().apply {
            // The CDMA system ID is stored in the mcc field and the network ID in mnc, because
            // CDMA identities carry no country or network codes.
            mcc = cdma.systemId.toString()
            mnc = cdma.networkId.toString()
            // CellInfo.UNAVAILABLE marks an unknown cell ID and is turned into null rather than
            // stored as a number; the same check appears in the other mappers that read a cid or
            // ci.
            cellId = if (cdma.basestationId != CellInfo.UNAVAILABLE) cdma.basestationId.toLong() else null
        }
    }

    private fun mapWcdma(wcdma: CellIdentityWcdma, signal: CellSignalStrengthWcdma): CellularData {
        return CellularData().apply {
            // From API 28 the string getters are used, and they can return null. Older releases
            // only offer the int getters, whose values are converted to text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mcc = wcdma.mccString
                mnc = wcdma.mncString
            } else {
                mcc = wcdma.mcc.toString()
                mnc = wcdma.mnc.toString()
            }
            cellId = if (wcdma.cid != CellInfo.UNAVAILABLE) wcdma.cid.toLong() else null
            pCellId = wcdma.psc
            locId = wcdma.lac
            signalPow = signal.dbm
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Ec/No can only be read on API 30 and above, so on older releases ecNo is left at
                // its default.
                ecNo = signal.ecNo
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun mapTdscdma(tdscdma: CellIdentityTdscdma, signal: CellSignalStrengthTdscdma): CellularData {
        return CellularData().apply {
            mcc = tdscdma.mccString
            mnc = tdscdma.mncString
            cellId = if (tdscdma.cid != CellInfo.UNAVAILABLE) tdscdma.cid.toLong() else null
            locId = tdscdma.lac
            // TD-SCDMA reports RSCP as its signal power, and no quality value is set.
            signalPow = signal.rscp
        }
    }

    private fun mapLte(lte: CellIdentityLte, signal: CellSignalStrengthLte): CellularData {
        return CellularData().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mcc = lte.mccString
                mnc = lte.mncString
            } else {
                mcc = lte.mcc.toString()
                mnc = lte.mnc.toString()
            }
            cellId = if (lte.ci != CellInfo.UNAVAILABLE) lte.ci.toLong() else null
            pCellId = lte.pci
            // The LTE tracking area code goes into locId, the same field that holds the LAC for
            // WCDMA and TD-SCDMA.
            locId = lte.tac
            signalPow = signal.rsrp
            signalQual = signal.rsrq
            sinr = signal.rssnr
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rssi = signal.rssi
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun mapNr(nr: CellIdentityNr, signal: CellSignalStrengthNr): CellularData {
        return CellularData().apply {
            mcc = nr.mccString
            mnc = nr.mncString
            pCellId = nr.pci
            // The NR cell identity is already a Long and is stored without an UNAVAILABLE check.
            cellId = nr.nci
            locId = nr.tac
            signalPow = signal.ssRsrp
            signalQual = signal.ssRsrq
        }
    }

    /**
     * Both fine location and phone state permissions must be granted. If either one is missing, a
     * debug message is logged and cell collection is skipped.
     */
    private fun hasPermissions() = when {
        !ContextExtensions.hasPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) || !ContextExtensions.hasPermission(appContext, Manifest.permission.READ_PHONE_STATE) -> {
            log.debug("Cannot collect cell info as app does not have ACCESS_FINE_LOCATION &READ_PHONE_STATE permissions.")
            false
        }
        else -> true
    }

    // Verify if the inserted sim card object is valid
    private fun hasSim(slotIndex: Int) =
        subManager?.getActiveSubscriptionInfoForSimSlotIndex(slotIndex) != null

    private fun isLocationEnabled(): Boolean {
        val locationManager =
            appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS provider or the network provider being enabled is enough for collection
        // to proceed.
        return locationManager.isProviderEnabled(
            LocationManager.GPS_PROVIDER
        ) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    companion object {
        private const val SIM_SLOT_0 = 0
        private const val SIM_SLOT_1 = 1
    }
}
