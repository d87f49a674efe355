/*
 * Parcels the splash route singleton by writing one int, and unparcelling reads that int and
 * returns the same object.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object Splash : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The value is never checked on read. Only the count of ints written and read must match.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Splash> =
        object : Parcelable.Creator<Splash> {
            override fun createFromParcel(parcel: Parcel): Splash {
                parcel.readInt()
                return Splash
            }

            override fun newArray(size: Int): Array<Splash?> = arrayOfNulls(size)
        }
}
