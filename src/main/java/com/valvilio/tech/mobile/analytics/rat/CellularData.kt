/*
 * Holds cellular readings stored raw; each getter turns a MAX_VALUE sentinel into null on read,
 * and cgi is built only from these filtered values.
 */
package com.valvilio.tech.mobile.analytics.rat

class CellularData {

    var mcc: String? = null
        get() = validateCellString(field)

    var mnc: String? = null
        get() = validateCellString(field)
    var cellId: Long? = null
        get() = validateCellLong(field)
    var locId: Int? = null
        get() = validateCellInt(field)
    var signalQual: Int? = null
        get() = validateCellInt(field)
    var signalPow: Int? = null
        get() = validateCellInt(field)
    var pCellId: Int? = null
        get() = validateCellInt(field)
    var ecNo: Int? = null
        get() = validateCellInt(field)
    var rssi: Int? = null
        get() = validateCellInt(field)
    var sinr: Int? = null
        get() = validateCellInt(field)

    // Cell global identity: "mcc-mnc-locId-cellId", or null if any part is missing
    val cgi: String?
        get() = if (validPlmn() && locId != null && cellId != null) {
            "$mcc-$mnc-$locId-$cellId"
        } else {
            // For example, a locId set to Int.MAX_VALUE reads as null, so cgi is null.
            null
        }

    // A MAX_VALUE reading means the value is unavailable
    private fun validateCellInt(value: Int?): Int? = if (value == Int.MAX_VALUE) null else value

    /**
     * Only cellId is a Long, so it needs this separate sentinel check.
     */
    private fun validateCellLong(value: Long?): Long? = if (value == Long.MAX_VALUE) null else value

    /**
     * Matches the decimal text of Int.MAX_VALUE, the same sentinel the Int fields use.
     */
    private fun validateCellString(value: String?): String? = if (value == "2147483647") null else value

    /**
     * Reads through the getters, so a sentinel mcc or mnc counts as missing.
     */
    private fun validPlmn(): Boolean = mcc != null && mnc != null
}
