package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class LockCreator : Parcelable.Creator<Bike.Lock> {

    /**
     * Reads the serial number before the CAN key. The writer must use the same order.
     */
    override fun createFromParcel(parcel: Parcel): Bike.Lock {
        return Bike.Lock(
            lockSerialNumber = parcel.readString()!!,
            canKey = parcel.readString()!!
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Lock?>(size)
}
