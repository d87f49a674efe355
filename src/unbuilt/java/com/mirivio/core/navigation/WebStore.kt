/*
 * Lets a web store route, made of a store type and an optional slug, travel in a Parcel and
 * through kotlinx serialization.
 */
package com.mirivio.core.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class WebStore(
    val storeType: String,
    val slug: String = "",
) : NavigationRoute {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(storeType)
        // The slug is always written, even at its default, so the creator can read back two
        // strings in this order.
        dest.writeString(slug)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebStore> {
            override fun createFromParcel(parcel: Parcel): WebStore =
                WebStore(
                    storeType = parcel.readString()!!,
                    slug = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<WebStore?> = arrayOfNulls(size)
        }
    }
}
