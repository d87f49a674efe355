/*
 * Stands for a single route with no arguments; its parcel form is one fixed int, so unparcelling
 * always yields this same object.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object HomeGraph : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<HomeGraph> {
        override fun createFromParcel(parcel: Parcel): HomeGraph {
            // The int is read and dropped so the parcel's read position matches what writeToParcel
            // wrote.
            parcel.readInt()
            return HomeGraph
        }

        override fun newArray(size: Int): Array<HomeGraph?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<HomeGraph> = Creator()
}
