/*
 * Rebuilds Paging.Cursors from a Parcel, reading before and then after; if either string is null,
 * the !! throws NullPointerException.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

class CursorsCreator : Parcelable.Creator<Paging.Cursors> {

    override fun createFromParcel(parcel: Parcel): Paging.Cursors {
        return Paging.Cursors(
            before = parcel.readString()!!,
            after = parcel.readString()!!
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Paging.Cursors?>(size)
}
