/*
 * Pairs a device type with an optional number and parcels both, the type by its enum name and then
 * the number.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DeviceData(
    val type: DeviceType,
    var number: String?, // 可以为空
) : Parcelable {

    val name get() = type.key

    fun toKeyValue(): String {
        // A null number is rendered as the text null, so the result reads name=null.
        return "$name=$number"
    }

    /**
     * Must read in the order writeToParcel writes, type name then number; a null type string
     * throws.
     */
    constructor(parcel: Parcel) : this(
        DeviceType.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(number)
    }

    companion object CREATOR : Parcelable.Creator<DeviceData> {
        override fun createFromParcel(parcel: Parcel): DeviceData {
            return DeviceData(parcel)
        }

        override fun newArray(size: Int): Array<DeviceData?> {
            return arrayOfNulls(size)
        }
    }
}
