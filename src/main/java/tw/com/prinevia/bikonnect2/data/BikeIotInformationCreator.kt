/*
 * Rebuilds BikeIotInformation from a Parcel, with an int presence flag before each nullable value,
 * where zero yields null.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class BikeIotInformationCreator : Parcelable.Creator<BikeIotInformation> {

    override fun createFromParcel(parcel: Parcel): BikeIotInformation {
        return BikeIotInformation(
            batteryPower = if (parcel.readInt() != 0) parcel.readDouble() else null,
            iotPower = if (parcel.readInt() != 0) parcel.readDouble() else null,
            latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
            longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
            updatedAt = if (parcel.readInt() != 0) parcel.readInt() else null,
            hours = if(parcel.readInt() != 0) {
                // The list is stored as a count followed by that many Hour records, each read by
                // Hour's creator. A count of 0 gives an empty list, while a zero flag gives null.
                val size = parcel.readInt()
                val list = ArrayList<BikeIotInformation.Hour>(size)
                for (i in 0 until size) {
                    list.add(BikeIotInformation.Hour.CREATOR.createFromParcel(parcel))
                }
                list
            } else null,
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<BikeIotInformation?>(size)
}
