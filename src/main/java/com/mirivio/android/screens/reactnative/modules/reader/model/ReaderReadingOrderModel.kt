/*
 * Carries one reading-order entry between Android components as a Parcelable. A hand-written
 * Parceler replaces the generated one, so write and create must handle the same fields in the same
 * sequence.
 */
package com.mirivio.android.screens.reactnative.modules.reader.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReaderReadingOrderModel(
    val linear: Boolean,
    val renditionSpread: String?,
    val hasMathML: Boolean,
    val encodingFormat: String?,
    val name: String?,
    val renditionLayout: String?,
    val url: String?
) : Parcelable {
    // Booleans are stored as single bytes, fields in declaration order
    private companion object : Parceler<ReaderReadingOrderModel> {
        override fun ReaderReadingOrderModel.write(parcel: Parcel, flags: Int) {
            // Stores 1 or 0, and create turns any nonzero byte back into true.
            parcel.writeByte((if (linear) 1 else 0).toByte())
            parcel.writeString(renditionSpread)
            parcel.writeByte((if (hasMathML) 1 else 0).toByte())
            parcel.writeString(encodingFormat)
            parcel.writeString(name)
            parcel.writeString(renditionLayout)
            parcel.writeString(url)
        }

        /**
         * Reads strictly by position in write's order. If a field is added to write but not here,
         * it is silently left unread, and any field inserted mid-sequence misaligns every later
         * value.
         */
        override fun create(parcel: Parcel): ReaderReadingOrderModel = ReaderReadingOrderModel(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }
}
