/*
 * Holds one table-of-contents entry: a nesting level, a path and a title. A custom Parceler writes
 * the level as an int, followed by the two nullable strings.
 */
package com.mirivio.android.screens.reactnative.modules.reader.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReaderToCItemModel(
    val level: Int,
    val path: String?,
    val title: String?
) : Parcelable {
    private companion object : Parceler<ReaderToCItemModel> {
        override fun ReaderToCItemModel.write(parcel: Parcel, flags: Int) {
            parcel.writeInt(level)
            parcel.writeString(path)
            parcel.writeString(title)
        }

        /**
         * Reads the fields back in the order write stores them: level, path, then title.
         */
        override fun create(parcel: Parcel): ReaderToCItemModel =
            ReaderToCItemModel(parcel.readInt(), parcel.readString(), parcel.readString())
    }
}
