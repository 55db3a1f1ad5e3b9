/*
 * Summarizes one ride recorded today, with its duration, distance, image id and file link, and
 * passes it through a Parcel field by field.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class TodayAutoRecord(
    val id: String,
    val date: String,
    val timeZone: Int,
    val rideDuration: Long,
    val totalDistance: Float,
    val imageId: String,
    val fitUrl: String,
    val timeStamp: Int
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field, and a null string for id, date, imageId or fitUrl throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(date)
        dest.writeInt(timeZone)
        dest.writeLong(rideDuration)
        dest.writeFloat(totalDistance)
        dest.writeString(imageId)
        dest.writeString(fitUrl)
        dest.writeInt(timeStamp)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodayAutoRecord> {
        override fun createFromParcel(parcel: Parcel): TodayAutoRecord {
            return TodayAutoRecord(parcel)
        }

        override fun newArray(size: Int): Array<TodayAutoRecord?> {
            return arrayOfNulls(size)
        }
    }
}
