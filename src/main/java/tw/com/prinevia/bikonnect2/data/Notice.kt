/*
 * A notice record read by Gson, where custom adapters turn the raw type and device type values
 * into enums. It also implements Parcelable by hand so it can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import tw.com.prinevia.bikonnect2.data.adapter.DeviceTypeAdapter
import tw.com.prinevia.bikonnect2.data.adapter.NotificationTypeAdapter
import app.model.DeviceType2
import app.model.NotificationType

@Keep
data class Notice(

        @Expose
        val id: Int,

        @Expose
        @JsonAdapter(NotificationTypeAdapter::class)
        val type: NotificationType,

        @Expose
        @JsonAdapter(DeviceTypeAdapter::class)
        @SerializedName("device_type")
        val deviceType: DeviceType2?,

        @Expose
        @SerializedName("bike_id")
        val bikeId: Int,

        @Expose
        @SerializedName("created_at")
        val createdAt: Int

): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notice> = object : Parcelable.Creator<Notice> {
            // Reads the fields back in the order writeToParcel wrote them and rebuilds each enum
            // from its name with valueOf, which throws if the name is unknown.
            override fun createFromParcel(parcel: Parcel): Notice = Notice(
                    parcel.readInt(),
                    NotificationType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DeviceType2.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt()
            )

            override fun newArray(size: Int): Array<Notice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type.name)
        // A 0/1 marker comes before the nullable device type so the reader knows whether a name
        // string follows; for example, a null device type writes only 0.
        if (deviceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(deviceType.name)
        }
        parcel.writeInt(bikeId)
        parcel.writeInt(createdAt)
    }
}
