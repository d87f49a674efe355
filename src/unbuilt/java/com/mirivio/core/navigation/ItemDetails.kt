/*
 * Carries a product id and audiobook flag as a navigation route, parceled as a string then an int.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class ItemDetails(val productId: String, val isAudiobook: Boolean) : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeInt(if (isAudiobook) 1 else 0)
    }

    class Creator : Parcelable.Creator<ItemDetails> {
        /**
         * Fields are read in the order writeToParcel writes them; any nonzero int maps to true, so
         * 1 gives true and 0 gives false.
         */
        override fun createFromParcel(parcel: Parcel) =
            ItemDetails(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ItemDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetails> = Creator()
    }
}
