/*
 * Rebuilds a Bike.IotVendor from two Parcel strings, service UUID first and vendor id second; a
 * null for either throws at the !!.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class IotVendorCreator : Parcelable.Creator<Bike.IotVendor> {

    override fun createFromParcel(parcel: Parcel): Bike.IotVendor {
        return Bike.IotVendor(
            iotServiceUuid = parcel.readString()!!,
            iotVendorId = parcel.readString()!!
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.IotVendor?>(size)
}
