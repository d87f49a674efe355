/*
 * Carries a featured list category index as a navigation route, serializable by
 * kotlinx.serialization or through a Parcel as a single int.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class FeaturedList(val featuredListCategoryIndex: Int) : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(featuredListCategoryIndex)
    }

    class Creator : Parcelable.Creator<FeaturedList> {
        /**
         * Reads back the one int writeToParcel wrote, with no range check on its value.
         */
        override fun createFromParcel(parcel: Parcel) = FeaturedList(parcel.readInt())
        override fun newArray(size: Int): Array<FeaturedList?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedList> = Creator()
    }
}
