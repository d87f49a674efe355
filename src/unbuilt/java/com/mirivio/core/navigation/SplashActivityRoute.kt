/*
 * Makes the splash-activity route singleton parcelable and serializable, so both equality and
 * identity hold after a round trip.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object SplashActivityRoute : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // One int is written so the creator has a matching value to consume, and changing one side
        // means changing the other.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SplashActivityRoute> =
        object : Parcelable.Creator<SplashActivityRoute> {
            override fun createFromParcel(parcel: Parcel): SplashActivityRoute {
                parcel.readInt()
                return SplashActivityRoute
            }

            override fun newArray(size: Int): Array<SplashActivityRoute?> = arrayOfNulls(size)
        }
}
