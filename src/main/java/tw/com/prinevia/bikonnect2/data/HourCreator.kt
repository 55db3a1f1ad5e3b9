/*
 * Rebuilds one BikeIotInformation.Hour from a Parcel as an int timestamp and then two doubles,
 * latitude before longitude, with no null flags.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class HourCreator : Parcelable.Creator<BikeIotInformation.Hour> {

    override fun createFromParcel(parcel: Parcel): BikeIotInformation.Hour {
        return BikeIotInformation.Hour(
            timestamp = parcel.readInt(),
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<BikeIotInformation.Hour?>(size)
}
