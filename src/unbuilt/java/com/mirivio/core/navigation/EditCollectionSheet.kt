/*
 * Carries a collection id as a navigation route, serializable by kotlinx.serialization or through
 * a Parcel, where CREATOR rebuilds it from the one string writeToParcel wrote.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class EditCollectionSheet(val collectionId: String) : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionId)
    }

    class Creator : Parcelable.Creator<EditCollectionSheet> {
        /**
         * The !! throws if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel) = EditCollectionSheet(parcel.readString()!!)
        override fun newArray(size: Int): Array<EditCollectionSheet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditCollectionSheet> = Creator()
    }
}
