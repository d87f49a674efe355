/*
 * Stands for a single route with no arguments; it parcels as one fixed int, and unparcelling
 * always returns this same object.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object KoboPlus : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<KoboPlus> {
        override fun createFromParcel(parcel: Parcel): KoboPlus {
            // Consuming the int keeps later reads from the same parcel aligned.
            parcel.readInt()
            return KoboPlus
        }

        override fun newArray(size: Int): Array<KoboPlus?> = arrayOfNulls(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<KoboPlus> = Creator()
}
