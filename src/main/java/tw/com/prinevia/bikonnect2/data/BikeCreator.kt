/*
 * Rebuilds a Bike from a Parcel by reading fields in one fixed sequence, so the writing side must
 * put them in exactly this order. Each nullable nested object or number comes after an int flag:
 * zero means null and nothing more is read, while any other value means the nested creator or
 * readDouble reads the data that follows.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class BikeCreator : Parcelable.Creator<Bike> {

    override fun createFromParcel(parcel: Parcel): Bike {
        // Named arguments are evaluated top to bottom, so their order here is the read order.
        return Bike(
            id = parcel.readInt(),
            battery = if (parcel.readInt() != 0) Battery.CREATOR.createFromParcel(parcel) as Battery else null,
            iot = if (parcel.readInt() != 0) Bike.Iot.CREATOR.createFromParcel(parcel) else null,
            hasLock = parcel.readInt() != 0,

            hmi = if (parcel.readInt() != 0) Bike.Hmi.CREATOR.createFromParcel(parcel) else null,
            isDefault = parcel.readInt() != 0,
            motor = if (parcel.readInt() != 0) Bike.Motor.CREATOR.createFromParcel(parcel) else null,
            name = parcel.readString()!!,
            picture = parcel.readString()!!,
            userId = parcel.readInt(),

            vendor = if (parcel.readInt() != 0) Bike.Vendor.CREATOR.createFromParcel(parcel) else null,
            ioTVendor = if (parcel.readInt() != 0) Bike.IotVendor.CREATOR.createFromParcel(parcel) else null,

            lock = if (parcel.readInt() != 0) Bike.Lock.CREATOR.createFromParcel(parcel) else null,
            odo = if (parcel.readInt() != 0) parcel.readDouble() else null,
            diagnosticStatus = parcel.readInt(),
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike?>(size)
}
