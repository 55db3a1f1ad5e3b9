/*
 * Carries the crop toolbar's look across an Intent as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: five ints, then two nullable values.
 */
package app.crop

import android.os.Parcel
import android.os.Parcelable

/**
 * The look of the crop screen's toolbar, passed to CropActivity as BAR_PARAMETERS in the order the
 * profile screen builds it: the bar's colour, the home icon, the save button's text colour, and the
 * empty-album icon and text. A null title or title colour keeps the layout's.
 */
class CropBarParameters(
    val backgroundColor: Int,
    val homeIcon: Int,
    val menuTextColor: Int,
    val emptyIcon: Int = 0,
    val emptyText: Int = 0,
    val titleResId: Int? = null,
    val titleColor: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(homeIcon)
        parcel.writeInt(menuTextColor)
        parcel.writeInt(emptyIcon)
        parcel.writeInt(emptyText)
        // The two nullable fields use writeValue, because writeInt cannot carry null; writeValue
        // stores a type tag before the value.
        parcel.writeValue(titleResId)
        parcel.writeValue(titleColor)
    }

    /**
     * The companion is named CREATOR because the Parcelable contract looks up a static field of
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<CropBarParameters> {
        /**
         * Reads back in exactly the order written, so reordering either side would shift every
         * later field. A null written by writeValue reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = CropBarParameters(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<CropBarParameters?> = arrayOfNulls(size)
    }
}
