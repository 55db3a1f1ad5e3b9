/*
 * Rebuilds a Bike.Vendor from two Parcel strings, service UUID before vendor id; a null for either
 * throws at the !!.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class VendorCreator : Parcelable.Creator<Bike.Vendor> {

    override fun createFromParcel(parcel: Parcel): Bike.Vendor {
        return Bike.Vendor(
            serviceUuid = parcel.readString()!!,
            vendorId = parcel.readString()!!
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Bike.Vendor?>(size)
}
