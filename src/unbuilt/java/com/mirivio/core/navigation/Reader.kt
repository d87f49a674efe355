/*
 * Lets a reader route holding entitlement and revision IDs travel in a Parcel as well as through
 * kotlinx serialization.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Reader(
    val entitlementId: String,
    val revisionId: String,
) : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The creator reads the strings back in this same order, and a null read fails at the !!
        // instead of building a Reader.
        dest.writeString(entitlementId)
        dest.writeString(revisionId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Reader> {
            override fun createFromParcel(parcel: Parcel): Reader =
                Reader(
                    entitlementId = parcel.readString()!!,
                    revisionId = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Reader?> = arrayOfNulls(size)
        }
    }
}
