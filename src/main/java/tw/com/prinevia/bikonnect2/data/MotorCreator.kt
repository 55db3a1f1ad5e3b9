/*
 * Rebuilds a Bike.Motor from one serial-number string in a Parcel; a null string throws at the !!.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class MotorCreator : Parcelable.Creator<Bike.Motor> {

    override fun createFromParcel(parcel: Parcel): Bike.Motor {
        return Bike.Motor(
            motorSerialNumber = parcel.readString()!!,
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Motor?>(size)
}
