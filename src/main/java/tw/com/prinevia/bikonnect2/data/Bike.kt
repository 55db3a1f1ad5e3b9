/*
 * Describes a bike and the parts attached to it, read from JSON by Gson and passed between Android
 * components as Parcelables. Bike holds nested vendor, IoT vendor, HMI, IoT, motor and lock
 * records, plus a battery. Each nested record writes its own fields in the order they are
 * declared. Reading back is left to a separately defined Creator held in each class's CREATOR
 * field. The fields written by each writeToParcel must match that Creator read for read, in the
 * same order.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Bike(
    @Expose
    val id: Int,

    @Expose
    var battery: Battery?,

    @Expose
    var iot: Iot?,

    @Expose
    @SerializedName("has_lock")
    val hasLock: Boolean,

    @Expose
    val hmi: Hmi?,

    @Expose
    @SerializedName("is_default")
    val isDefault: Boolean,

    @Expose
    var motor: Motor?,

    @Expose
    val name: String,

    @Expose
    val picture: String,

    @Expose
    @SerializedName("user_id")
    val userId: Int,

    @Expose
    val vendor: Vendor?,

    @Expose
    @SerializedName("iot_vendor")
    val ioTVendor: IotVendor?,

    @Expose
    val lock: Lock?,

    var odo: Double? = null,

    var diagnosticStatus: Int = 0
) : Parcelable {

    /**
     * Returning 0 means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable member is written as an int flag (0 when absent, 1 when present) followed by
     * that member's own fields only when present. For example, a null battery and a present iot
     * give id, 0, 1, then the five iot values. BikeCreator must check the flags in this same
     * order, or every later value shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(id)
            // battery, iot and motor are var, so Kotlin cannot smart-cast them after the null
            // check and !! is needed; the val members below are written directly.
            when (battery) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    battery!!.writeToParcel(this, flags)
                }
            }
            when (iot) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    iot!!.writeToParcel(this, flags)
                }
            }
            // Booleans are stored as the ints 1 and 0 rather than with a dedicated boolean write.
            writeInt(if (hasLock) 1 else 0)
            when (hmi) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    hmi.writeToParcel(this, flags)
                }
            }
            writeInt(if (isDefault) 1 else 0)
            when (motor) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    motor!!.writeToParcel(this, flags)
                }
            }
            // name and picture are non-null Strings, so they are written with no presence flag.
            writeString(name)
            writeString(picture)
            writeInt(userId)
            when (vendor) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    vendor.writeToParcel(this, flags)
                }
            }
            when (ioTVendor) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    ioTVendor.writeToParcel(this, flags)
                }
            }
            when (lock) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    lock.writeToParcel(this, flags)
                }
            }
            // odo has no @Expose, so a Gson instance that filters on @Expose leaves it null, yet
            // it is still parcelled here. The let only runs for a non-null value, which this
            // branch already guarantees.
            when (odo) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    odo ?.let(this::writeDouble)
                }
            }
            // diagnosticStatus is the last value written, with no flag, because it is a non-null
            // Int that defaults to 0.
            writeInt(diagnosticStatus)
        }
    }

    /**
     * Holds the bike vendor's service UUID and vendor id as two plain strings, written in
     * declaration order.
     */
    @Keep
    data class Vendor(
        @Expose
        @SerializedName("service_uuid")
        val serviceUuid: String,

        @Expose
        @SerializedName("vendor_id")
        val vendorId: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(serviceUuid)
                writeString(vendorId)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Vendor> = VendorCreator()
        }
    }

    /**
     * Reads the same JSON keys as Vendor but under its own type, so a Bike can carry the IoT
     * module's vendor next to the bike vendor.
     */
    @Keep
    data class IotVendor(
        @Expose
        @SerializedName("service_uuid")
        val iotServiceUuid: String,

        @Expose
        @SerializedName("vendor_id")
        val iotVendorId: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(iotServiceUuid)
                writeString(iotVendorId)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IotVendor> = IotVendorCreator()
        }
    }

    @Keep
    data class Hmi(
        @Expose
        @SerializedName("serial_number")
        val hmiSerialNumber: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(hmiSerialNumber)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Hmi> = HmiCreator()
        }
    }

    /**
     * Only the serial number may be null, and writeString accepts null, so no presence flag is
     * written. The four numbers follow in declaration order.
     */
    @Keep
    data class Iot(
        @Expose
        @SerializedName("serial_number")
        val iotSerialNumber: String?,

        @Expose
        val latitude: Double = 0.0,

        @Expose
        val longitude: Double = 0.0,

        @Expose
        val power: Double = 0.0,

        @Expose
        @SerializedName("updated_at")
        val updatedAt: Int = 0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(iotSerialNumber)
                writeDouble(latitude)
                writeDouble(longitude)
                writeDouble(power)
                writeInt(updatedAt)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Iot> = IotCreator()
        }
    }

    @Keep
    data class Motor(
        @Expose
        @SerializedName("serial_number")
        val motorSerialNumber: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(motorSerialNumber)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Motor> = MotorCreator()
        }
    }

    /**
     * Holds the lock's serial number and its key string, each written with writeString in
     * declaration order.
     */
    @Keep
    data class Lock(
        @Expose
        @SerializedName("serial_number")
        val lockSerialNumber: String,

        @Expose
        @SerializedName("can_key")
        val canKey: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(lockSerialNumber)
                writeString(canKey)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Lock> = LockCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bike> = BikeCreator()
    }
}
