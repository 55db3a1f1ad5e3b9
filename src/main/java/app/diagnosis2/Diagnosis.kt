/*
 * Holds a Parcelable diagnosis: an id, a time and an optional battery, controller and computer.
 * writeToParcel writes the id and the time, then, for each part, the flag 1 followed by the part
 * or the flag 0 alone. CREATOR reads back in that same order, so the two must change together.
 */
package app.diagnosis2

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import tw.com.prinevia.bikonnect2.data.diagnosis.Battery
import tw.com.prinevia.bikonnect2.data.diagnosis.Computer
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller

data class Diagnosis(
    val id: Int,
    val diagnosticTime: Long,
    var battery: Battery?,
    var controller: Controller?,
    val computer: Computer?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Diagnosis> = object : Parcelable.Creator<Diagnosis> {
            // The arguments are evaluated in order, and each readInt flag decides whether the
            // nested creator reads that part's data.
            override fun createFromParcel(parcel: Parcel) = Diagnosis(
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcelableCreator<Battery>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Controller>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Computer>().createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<Diagnosis>(size)
        }
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeLong(diagnosticTime)
        if (battery != null) {
            dest.writeInt(1)
            // battery is a var, so Kotlin allows no smart cast here and ?. is needed. computer is
            // a val and is called directly.
            battery?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (controller != null) {
            dest.writeInt(1)
            controller?.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (computer != null) {
            dest.writeInt(1)
            computer.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }
}
