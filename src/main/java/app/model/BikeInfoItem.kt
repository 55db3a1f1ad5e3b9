/*
 * A titled info row with optional content that can travel through a Parcel; the type is written by
 * enum name, then the title and content as strings, in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class BikeInfoItem(
    val type: InfoRowType,
    val title: String,
    val content: String?
) :
    Parcelable {
    /**
     * Reads in the same order writeToParcel writes; a null type or title string throws, and an
     * unknown type name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        InfoRowType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BikeInfoItem> {
        override fun createFromParcel(parcel: Parcel): BikeInfoItem {
            return BikeInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<BikeInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
