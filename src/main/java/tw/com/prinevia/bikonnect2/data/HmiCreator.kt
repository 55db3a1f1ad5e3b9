/*
 * Rebuilds a Bike.Hmi from a single serial-number string in a Parcel; a null string throws at the
 * !!.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class HmiCreator : Parcelable.Creator<Bike.Hmi> {

    override fun createFromParcel(parcel: Parcel): Bike.Hmi {
        return Bike.Hmi(
            hmiSerialNumber = parcel.readString()!!,
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Hmi?>(size)
}
