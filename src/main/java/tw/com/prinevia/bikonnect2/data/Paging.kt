/*
 * Holds a paging position (id, PagingType, before/after cursor strings) and flattens it into a
 * Parcel: Paging writes id and type name, then Cursors appends its two strings, and each CREATOR
 * reads them back in that same order.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

import app.model.PagingType

@Keep
data class Paging(
    var id: Int = 0,
    var type: PagingType = PagingType.INIT,
    @Expose
    var cursors: Cursors = Cursors()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Stored by enum name, so valueOf on read throws if the name no longer matches a
        // PagingType constant.
        dest.writeString(type.name)
        cursors.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Paging> {
            override fun createFromParcel(parcel: Parcel): Paging {
                // Reads an int, a string, then the two Cursors strings, so any reordering in
                // writeToParcel must be mirrored here or every later field is misread.
                return Paging(
                    parcel.readInt(),
                    PagingType.valueOf(parcel.readString()!!),
                    // cursors are written inline, without a class name
                    Cursors.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Paging?> {
                return arrayOfNulls(size)
            }
        }
    }


    @Keep
    data class Cursors(
        @Expose
        var before: String = "",
        @Expose
        var after: String = ""
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(before)
            dest.writeString(after)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Cursors> {
                // The !! holds because writeToParcel only ever writes the non-null before and
                // after.
                override fun createFromParcel(parcel: Parcel): Cursors = Cursors(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
                override fun newArray(size: Int): Array<Cursors?> = arrayOfNulls(size)
            }
        }

    }
}
