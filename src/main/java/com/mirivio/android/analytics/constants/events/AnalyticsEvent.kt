/*
 * Holds one analytics event in big-data form: a name, a map of attributes with preset values, and
 * a set of attribute names whose values must still be supplied. The companion's createBigDataEvent
 * builds an empty event and sorts each name/value pair into one of those two collections. The
 * getters then expose both collections through AnalyticBigData. Equality rests on toString, so it
 * compares only the big-data check and the name.
 */
package com.mirivio.android.analytics.constants.events

import androidx.core.util.Pair
import com.mirivio.android.analytics.AnalyticBigData
import com.mirivio.android.analytics.constants.enums.EventType
import java.util.HashMap
import java.util.HashSet

class AnalyticsEvent(private var type: EventType, private val bigDataName: String?,
                     private val bigDataAttributes: MutableMap<String, String?>?,
                     private val requiredBigDataAttributes: MutableSet<String>?,
                     private val requiresValue: Boolean,
                     private val requiresLabelParam: Boolean): AnalyticBigData{

    override fun getBigDataName(): String? = bigDataName
    override fun getBigDataAttributes(): MutableMap<String, String?>? = bigDataAttributes
    override fun getRequiredBigDataAttributes(): MutableSet<String>? = requiredBigDataAttributes

    companion object {

        /**
         * Example: name BookProgress with (Monetization, null) and (volumeid, null) gives an empty
         * attribute map and the required set {Monetization, volumeid}. The type is always BIG_DATA
         * and both flags are false.
         */
        fun createBigDataEvent(bigDataName: String, vararg bigDataValues: Pair<String, String?>): AnalyticsEvent {
            val constructedBDEvent = AnalyticsEvent(EventType.BIG_DATA,
                    bigDataName,
                    HashMap(),
                    HashSet(),
                    false,
                    false)

            parseBigDataParameters(constructedBDEvent, *bigDataValues)
            return constructedBDEvent
        }

        private fun parseBigDataParameters(bigDataEvent: AnalyticsEvent, vararg bigDataValues: Pair<String, String?>) {
            for (bigDataValue: Pair<String, String?> in bigDataValues) {
                parseSingleBigDataParameter(bigDataEvent, bigDataValue)
            }
        }

        private fun parseSingleBigDataParameter(bigDataEvent: AnalyticsEvent, bigDataValue: Pair<String, String?>) {
            // A null name throws at the !! below. Repeated required names collapse in the set, and
            // a repeated preset name keeps its last value. A name given once with null and once
            // with a value lands in both collections.
            if (bigDataValue.second == null) {
                // Attribute whose value must be supplied later
                bigDataEvent.requiredBigDataAttributes!!.add(bigDataValue.first!!)
            } else {
                // Attribute with a preset value
                bigDataEvent.bigDataAttributes!!.put(bigDataValue.first!!, bigDataValue.second)
            }
        }
    }


    fun hasBigDataEvent(): Boolean = type == EventType.BIG_DATA

    /**
     * Two events with the same name are equal even when their attributes differ. Comparing with
     * null compares against the text null, so it returns false.
     */
    override fun equals(other: Any?): Boolean = this.toString() == other.toString()

    override fun toString(): String {
        val value: StringBuilder = StringBuilder("AnalyticEvent\n")
                .append("\t\t\t\tisBDEvent[").append(hasBigDataEvent()).append("]\n")
                .append("\t\t\t\tBDName[").append(bigDataName).append("]")

        return value.toString()
    }
}
