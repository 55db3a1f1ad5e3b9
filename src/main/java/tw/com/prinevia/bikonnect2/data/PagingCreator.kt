/*
 * Rebuilds a Paging from a Parcel as an int id, a PagingType name and inline cursors that carry no
 * presence flag. valueOf rejects an unknown name with IllegalArgumentException.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import app.model.PagingType

class PagingCreator : Parcelable.Creator<Paging> {

    override fun createFromParcel(parcel: Parcel): Paging {
        return Paging(
            id = parcel.readInt(),
            type = PagingType.valueOf(parcel.readString()!!),
            cursors = Paging.Cursors.CREATOR.createFromParcel(parcel),
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Paging?>(size)
}
