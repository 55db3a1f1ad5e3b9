package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class LockCreator : Parcelable.Creator<Bike.Lock> {

    /**
     * Reads model before ota. The writer must use the same order.
     */
    override fun createFromParcel(parcel: Parcel): Bike.Lock {
        return Bike.Lock(
            model = parcel.readString(),
            ota = parcel.readString()
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Lock?>(size)
}
