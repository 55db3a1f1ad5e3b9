/*
 * Rebuilds parcelled models. Android calls createFromParcel to read one object and newArray to
 * size an array, and both switch on the same index. An index with no branch, such as 2, throws
 * IllegalArgumentException in both.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.data.Battery
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.data.CyclingStatistics

/**
 * One creator for several models, chosen by index; each branch reads its model's fields in the
 * order its writeToParcel writes them.
 */
class ParcelCreatorFactory(private val index: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (index) {
        // Each readString()!! throws NullPointerException if the parcel holds null at that
        // position.
        0 -> AutoRecord(
            parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readLong(),
            parcel.readFloat(), parcel.readString()!!, parcel.readString()!!
        )
        // The flag comes first: 0 means a null value and no double is read, so the next read is
        // the string.
        1 -> Battery(if (parcel.readInt() != 0) parcel.readDouble() else null, parcel.readString())
        3 -> Country(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        // Twenty reads in a fixed order. The tenth is a boolean sent as an Int, where any non-zero
        // value means true.
        4 -> CyclingRecord(
            parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readLong(),
            parcel.readLong(), parcel.readInt(), parcel.readDouble(), parcel.readDouble(),
            parcel.readDouble(), parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readFloat(), parcel.readDouble(), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readDouble()
        )
        5 -> CyclingStatistics(parcel.readInt(), parcel.readDouble(), parcel.readInt())
        else -> throw IllegalArgumentException("No model at index $index")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (index) {
        0 -> arrayOfNulls<AutoRecord>(size) as Array<Any?>
        1 -> arrayOfNulls<Battery>(size) as Array<Any?>
        3 -> arrayOfNulls<Country>(size) as Array<Any?>
        4 -> arrayOfNulls<CyclingRecord>(size) as Array<Any?>
        5 -> arrayOfNulls<CyclingStatistics>(size) as Array<Any?>
        else -> throw IllegalArgumentException("No model at index $index")
    }
}
