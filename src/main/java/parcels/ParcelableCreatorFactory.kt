/*
 * Restores the two crop-frame objects from a parcel; the creator carries only the index, since the
 * objects are singletons.
 */
package parcels

import android.os.Parcel
import android.os.Parcelable
import app.crop.internal.CropStateOff
import app.crop.internal.CropStateOn

/**
 * The creator of the crop-frame singletons, chosen by index: 23 the rectangle frame
 * ([CropStateOn]), 24 the circle frame ([CropStateOff]). Each reads back the one int it wrote.
 */
class ParcelableCreatorFactory(private val index: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        // The int must be consumed to keep the parcel's read position in step, though its value is
        // not used.
        parcel.readInt()
        return when (index) {
            23 -> CropStateOn
            24 -> CropStateOff
            else -> throw IllegalArgumentException("No parcelable at index $index")
        }
    }

    override fun newArray(size: Int): Array<Any?> = arrayOfNulls(size)
}
