/*
 * Lets the search-graph singleton pass through a Parcel and kotlinx serialization, always coming
 * back as the same object.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object SearchGraph : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SearchGraph> =
        object : Parcelable.Creator<SearchGraph> {
            override fun createFromParcel(parcel: Parcel): SearchGraph {
                // Reading the one int that writeToParcel wrote keeps the parcel position in step,
                // and its value is ignored.
                parcel.readInt()
                return SearchGraph
            }

            override fun newArray(size: Int): Array<SearchGraph?> = arrayOfNulls(size)
        }
}
