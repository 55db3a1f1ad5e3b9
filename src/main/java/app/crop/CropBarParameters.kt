package app.crop

import android.os.Parcel
import android.os.Parcelable

/**
 * The look of the crop screen's toolbar, passed to CropActivity as BAR_PARAMETERS: colour and
 * drawable resources, and an optional title (a null title or title colour keeps the layout's).
 */
class CropBarParameters(
    val backgroundColor: Int,
    val homeIcon: Int,
    val titleResId: Int?,
    val titleColor: Int?,
    val menuTextColor: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(homeIcon)
        parcel.writeValue(titleResId)
        parcel.writeValue(titleColor)
        parcel.writeInt(menuTextColor)
    }

    companion object CREATOR : Parcelable.Creator<CropBarParameters> {
        override fun createFromParcel(parcel: Parcel) = CropBarParameters(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<CropBarParameters?> = arrayOfNulls(size)
    }
}
