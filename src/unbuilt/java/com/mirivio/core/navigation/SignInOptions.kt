/*
 * Lets the sign-in options singleton pass through a Parcel, with CREATOR kept static by @JvmField
 * so Android can find it.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data object SignInOptions : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SignInOptions> =
        object : Parcelable.Creator<SignInOptions> {
            // Reading the int back keeps the parcel in step, and the singleton is returned rather
            // than a new instance.
            override fun createFromParcel(parcel: Parcel): SignInOptions {
                parcel.readInt()
                return SignInOptions
            }

            override fun newArray(size: Int): Array<SignInOptions?> = arrayOfNulls(size)
        }
}
