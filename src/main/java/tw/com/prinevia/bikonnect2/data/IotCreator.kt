/*
 * Rebuilds Bike.Iot objects from a Parcel for Android's Parcelable machinery. Parcel reads are
 * positional, so the order and types read here must match the writer exactly, or every later field
 * shifts.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class IotCreator : Parcelable.Creator<Bike.Iot> {

    /**
     * Reads in Iot.writeToParcel's order: serial number, latitude, longitude, power, update time.
     */
    override fun createFromParcel(parcel: Parcel): Bike.Iot {
        return Bike.Iot(
            iotSerialNumber = parcel.readString(),
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
            power = parcel.readDouble(),
            updatedAt = parcel.readInt()
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Iot?>(size)
}
