/*
 * Singleton parcelable state whose only parcel payload is the int 1. Its creator comes from
 * ParcelableCreatorFactory with code 24.
 */
package app.crop.internal

import android.os.Parcel
import android.os.Parcelable

import parcels.ParcelableCreatorFactory

object CropStateOff : BaseParcelable() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<*> = ParcelableCreatorFactory(24)
}
