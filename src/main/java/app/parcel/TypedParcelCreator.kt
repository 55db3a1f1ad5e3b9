/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one Parcelable.Creator, where the
 * kind given to the constructor picks the branch. createFromParcel switches on kind. Some branches
 * read values in a fixed positional order, some hand the parcel to the target's own constructor or
 * to a parcelize creator, and those built on ParcelReader loop over tagged fields up to the
 * position returned by readHeader. newArray switches on the same kind to return a typed array, so
 * the two mappings must stay in step. The instance holds no state besides kind, so each instance
 * only ever serves the one type it was built for.
 */
package app.parcel

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import app.activity.ActivityRecognitionRequest
import app.activity.ActivityTransitionRequest
import app.activity.PendingIntentRequest
import app.badge.BadgeStyleParcel
import app.camera.CameraSettingsParcel
import app.connection.ChannelParcel
import app.connection.ConnectionInfoParcel
import app.connection.DeviceInfoParcel
import app.connection.PacketParcel
import app.connection.SessionParcel
import app.connection.StatusParcel
import app.connection.TokenParcel
import app.core.ParcelReader
import app.diagnosis2.Diagnosis
import app.dispatch3.BundleResultParcel
import app.entries.RequestEntry
import app.items.ListItem
import app.location.GeofenceParcel
import app.location.LocationRequestParcel
import app.location.LocationUpdateParcel
import app.location.ServiceRequestParcel
import app.location.StatusResultParcel
import app.payload.ByteArrayPayload
import app.scanner.AddBikeItem
import app.scanner.BleScanFilter
import app.scanner.BleScanResultParcel
import app.scanner.ScanFilterBuilder
import app.sensor.SensorReadingParcel
import app.values.ValueParcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import java.util.Locale
import kotlinx.parcelize.parcelableCreator
import tw.com.prinevia.bikonnect2.data.diagnosis.Battery
import tw.com.prinevia.bikonnect2.data.diagnosis.Computer
import tw.com.prinevia.bikonnect2.data.diagnosis.Controller
import tw.com.prinevia.bikonnect2.data.diagnosis.Info

class TypedParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must read exactly the bytes its writer produced, in the same order, because any
     * reordered or extra read shifts every later value. The return type is Any, so callers cast
     * the result to the type implied by kind.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // Three ints are read in fixed order. The third becomes true only when it equals 1, so
            // 0 or any other value, such as 2, gives false.
            0 -> ScanStateParcel().apply {
                anchorPosition = parcel.readInt()
                anchorOffset = parcel.readInt()
                anchorLayoutFromEnd = parcel.readInt() == 1
            }
            1 -> ScanStateListParcel().apply {
                position = parcel.readInt()
                gapDirection = parcel.readInt()
                hasUnwantedGapAfter = parcel.readInt() == 1
                // A length prefix comes before the array. With size 0 or negative, no array is
                // read and gapPerSpan keeps whatever ScanStateListParcel starts with, so a writer
                // must still write the prefix when there is nothing to send.
                val size = parcel.readInt()
                if (size > 0) {
                    gapPerSpan = IntArray(size)
                    parcel.readIntArray(gapPerSpan!!)
                }
            }
            2 -> ScanRequestParcel().apply {
                anchorPosition = parcel.readInt()
                visibleAnchorPosition = parcel.readInt()
                // Each of the two arrays is a count followed by that many ints, read only when the
                // count is positive. For example, 3 then 5, 6, 7 fills spanOffsets with three
                // values, while a count of 0 consumes just the one int.
                spanOffsetsSize = parcel.readInt()
                if (spanOffsetsSize > 0) {
                    spanOffsets = IntArray(spanOffsetsSize)
                    parcel.readIntArray(spanOffsets)
                }
                spanLookupSize = parcel.readInt()
                if (spanLookupSize > 0) {
                    spanLookup = IntArray(spanLookupSize)
                    parcel.readIntArray(spanLookup)
                }
                reverseLayout = parcel.readInt() == 1
                anchorLayoutFromEnd = parcel.readInt() == 1
                lastLayoutRtl = parcel.readInt() == 1
                // The list is read with the class loader of ScanStateListParcel, so its elements
                // can be rebuilt as kind 1 objects.
                fullSpanItems = parcel.readArrayList(ScanStateListParcel::class.java.classLoader)
            }
            3 -> {
                // Tagged-field layout: the loop treats the value from readHeader as the end
                // position and reads one field header per field, dispatching on its id. Ids this
                // branch does not know go to skipUnknownField, which moves the position past them
                // so later fields stay aligned. finishHeader runs after the loop with the same
                // value. Fields absent from the parcel keep the defaults declared here, false and
                // 0.
                val header = ParcelReader.readHeader(parcel)
                var isActivityTransition = false
                var activityType = 0
                while (parcel.dataPosition() < header) {
                    // For example, a header of 0x00040002 masked with 0xFFFF gives id 2, so
                    // activityType is read. The full unmasked value is still passed to the
                    // ParcelReader call.
                    val fieldHeader = parcel.readInt()
                    // the low 16 bits of a field header hold the field id
                    when (fieldHeader and 0xFFFF) {
                        1 -> isActivityTransition = ParcelReader.readBoolean(fieldHeader, parcel)
                        2 -> activityType = ParcelReader.readInt(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                // The constructor takes the type first and then the flag, the reverse of field ids
                // 1 and 2.
                ActivityTransitionRequest(activityType, isActivityTransition)
            }
            4 -> {
                val header = ParcelReader.readHeader(parcel)
                // pendingIntent stays null if field 1 is missing, and the request is still built
                // with null.
                var pendingIntent: PendingIntent? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> pendingIntent = ParcelReader.readParcelable(parcel, fieldHeader, PendingIntent.CREATOR)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                PendingIntentRequest(pendingIntent)
            }
            5 -> {
                val header = ParcelReader.readHeader(parcel)
                // This is the same tagged loop as kind 3. Id 1 is the interval and id 2 is the
                // flag, defaulting to 0 and false.
                var interval = 0
                var isActivityRecognition = false
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> interval = ParcelReader.readInt(fieldHeader, parcel)
                        2 -> isActivityRecognition = ParcelReader.readBoolean(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                ActivityRecognitionRequest(interval, isActivityRecognition)
            }
            // The constructor consumes its own fields first, then one more byte follows. Any
            // nonzero byte means enabled, so 0 is the only value that gives false.
            6 -> CameraSettingsParcel(parcel).apply {
                enabled = true
                enabled = parcel.readByte() != 0.toByte()
            }
            // The whole payload is a single byte array read by createByteArray.
            7 -> ByteArrayPayload().apply { data = parcel.createByteArray() }
            8 -> BadgeStyleParcel(0).apply {
                alpha = 255
                number = -2
                maxCharacterCount = -2
                maxNumber = -2
                visible = true
                badgeResId = parcel.readInt()
                // The nullable fields travel as serializable objects, so a written null reads back
                // as null. An object of another type throws ClassCastException at the cast.
                backgroundColor = parcel.readSerializable() as Int?
                textColor = parcel.readSerializable() as Int?
                textAppearance = parcel.readSerializable() as Int?
                shapeAppearance = parcel.readSerializable() as Int?
                shapeAppearanceOverlay = parcel.readSerializable() as Int?
                textShapeAppearance = parcel.readSerializable() as Int?
                textShapeAppearanceOverlay = parcel.readSerializable() as Int?
                alpha = parcel.readInt()
                // These fields are read with readInt and readString in fixed positions between the
                // serializable groups, so the reads must keep their exact place in the sequence.
                text = parcel.readString()
                number = parcel.readInt()
                maxCharacterCount = parcel.readInt()
                maxNumber = parcel.readInt()
                textContentDescription = parcel.readString()
                numberlessContentDescription = parcel.readString()
                quantityContentDescriptionRes = parcel.readInt()
                gravity = parcel.readSerializable() as Int?
                horizontalOffset = parcel.readSerializable() as Int?
                verticalOffset = parcel.readSerializable() as Int?
                horizontalTextOffset = parcel.readSerializable() as Int?
                verticalTextOffset = parcel.readSerializable() as Int?
                extraHorizontalOffset = parcel.readSerializable() as Int?
                extraVerticalOffset = parcel.readSerializable() as Int?
                horizontalPadding = parcel.readSerializable() as Int?
                largeHorizontalOffset = parcel.readSerializable() as Int?
                largeVerticalOffset = parcel.readSerializable() as Int?
                visible = parcel.readSerializable() as Boolean?
                numberLocale = parcel.readSerializable() as Locale?
                keepWithinParentBounds = parcel.readSerializable() as Boolean?
            }
            // The whole read is delegated to the constructor.
            9 -> SensorReadingParcel(parcel)
            10 -> {
                // Only id 2 is kept here. Id 1 and any other id are skipped, so data stays null
                // when field 2 is absent.
                val header = ParcelReader.readHeader(parcel)
                var data: Bundle? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        2 -> data = ParcelReader.readBundle(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                BundleResultParcel(data)
            }
            11 -> {
                // Each optional part is preceded by a presence int and read only when that int
                // equals 1. The builder collects the values, and the BleScanFilter is built from
                // it at the end.
                val filter = ScanFilterBuilder()
                if (parcel.readInt() == 1) {
                    filter.deviceName = parcel.readString()
                }
                if (parcel.readInt() == 1) {
                    val address = parcel.readString()
                    // A present address must pass the Bluetooth address check, or the whole read
                    // fails with IllegalArgumentException. A null address skips the check and is
                    // stored as null.
                    if (address != null && !BluetoothAdapter.checkBluetoothAddress(address)) {
                        throw IllegalArgumentException("invalid device address $address")
                    }
                    filter.deviceAddress = address
                }
                if (parcel.readInt() == 1) {
                    val serviceUuid = parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader)
                    // The mask is cleared first, so a uuid with no mask of its own never carries
                    // one. A second presence int then decides whether a mask follows.
                    filter.serviceUuid = serviceUuid
                    filter.serviceUuidMask = null
                    if (parcel.readInt() == 1) {
                        val maskParcel = parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader)
                        // A mask without a uuid is rejected, while a uuid with a null mask is
                        // allowed.
                        if (maskParcel != null && serviceUuid == null) {
                            throw IllegalArgumentException("uuid is null while uuidMask is not null!")
                        }
                        filter.serviceUuid = serviceUuid
                        filter.serviceUuidMask = maskParcel
                    }
                }
                if (parcel.readInt() == 1) {
                    val serviceDataUuid = parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader)
                    if (parcel.readInt() == 1) {
                        // The array length comes from the parcel, and a negative length throws
                        // NegativeArraySizeException when the array is allocated.
                        val serviceData = ByteArray(parcel.readInt())
                        parcel.readByteArray(serviceData)
                        // A trailing int chooses the path. 0 means no mask and requires a non-null
                        // uuid. Any other value reads a mask with its own length and passes all
                        // three values to setServiceData.
                        if (parcel.readInt() == 0) {
                            if (serviceDataUuid == null) {
                                throw IllegalArgumentException("serviceDataUuid is null!")
                            }
                            filter.serviceDataUuid = serviceDataUuid
                            filter.serviceData = serviceData
                            filter.serviceDataMask = null
                        } else {
                            val mask = ByteArray(parcel.readInt())
                            parcel.readByteArray(mask)
                            filter.setServiceData(serviceDataUuid, serviceData, mask)
                        }
                    }
                }
                // The id is read unconditionally, even when no manufacturer data follows, so
                // writers must always include it. It reaches the builder only through one of the
                // two branches below.
                val manufacturerId = parcel.readInt()
                if (parcel.readInt() == 1) {
                    val manufacturerData = ByteArray(parcel.readInt())
                    parcel.readByteArray(manufacturerData)
                    if (parcel.readInt() == 0) {
                        // Only the no-mask path checks for a negative id here; the masked path
                        // hands the id to setManufacturerData.
                        if (manufacturerId < 0) {
                            throw IllegalArgumentException("invalid manufacture id")
                        }
                        filter.manufacturerId = manufacturerId
                        filter.manufacturerData = manufacturerData
                        filter.manufacturerDataMask = null
                    } else {
                        val mask = ByteArray(parcel.readInt())
                        parcel.readByteArray(mask)
                        filter.setManufacturerData(manufacturerId, manufacturerData, mask)
                    }
                }
                // The arguments follow the builder fields one to one. Parts that were never set
                // keep the builder's own values.
                BleScanFilter(
                    filter.deviceName,
                    filter.deviceAddress,
                    filter.serviceUuid,
                    filter.serviceUuidMask,
                    filter.serviceDataUuid,
                    filter.serviceData,
                    filter.serviceDataMask,
                    filter.manufacturerId,
                    filter.manufacturerData,
                    filter.manufacturerDataMask,
                )
            }
            // Kinds 12 to 17 each delegate the whole read to the type's constructor.
            12 -> AddBikeItem(parcel)
            13 -> BleScanResultParcel(parcel)
            14 -> ConnectionInfoParcel(parcel)
            15 -> DeviceInfoParcel(parcel)
            16 -> SessionParcel(parcel)
            17 -> ChannelParcel(parcel)
            // Three ints and then four strings are read by position. The last three constructor
            // arguments are always null, null and false, and none of them is read from the parcel.
            18 -> PacketParcel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false,
            )
            19 -> StatusParcel(parcel)
            20 -> TokenParcel(parcel)
            // The constructor reads first. One trailing value is then read by readValue and cast
            // to Int?, so null gives null and a value of another type throws ClassCastException.
            21 -> ValueParcel(parcel).apply { value = parcel.readValue(ValueParcel::class.java.classLoader) as Int? }
            22 -> {
                // Five fields are kept: ids 1 to 4 and 6. Id 5 and any other id are skipped.
                val header = ParcelReader.readHeader(parcel)
                var requestType = 0
                var binder: IBinder? = null
                var accessToken: IBinder? = null
                var compatTokenHeader: PendingIntent? = null
                var moduleId: String? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> requestType = ParcelReader.readInt(fieldHeader, parcel)
                        2 -> binder = ParcelReader.readBinder(fieldHeader, parcel)
                        3 -> accessToken = ParcelReader.readBinder(fieldHeader, parcel)
                        4 -> compatTokenHeader = ParcelReader.readParcelable(parcel, fieldHeader, PendingIntent.CREATOR)
                        6 -> moduleId = ParcelReader.readString(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                ServiceRequestParcel(requestType, binder, accessToken, compatTokenHeader, moduleId)
            }
            23 -> {
                val header = ParcelReader.readHeader(parcel)
                var request: LocationRequest? = null
                var geofenceParcel: ArrayList<RequestEntry>? = null
                var isTriggerImmediate = false
                var isModuleProvidedLocationRequest = false
                var isHiddenFromAppOps = false
                var isGmsCoreClient = false
                // Without field 14, the wait time stays at Long.MAX_VALUE. The flags default to
                // false, and the request and list default to null.
                var maxWaitTime = Long.MAX_VALUE
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> request = ParcelReader.readParcelable(parcel, fieldHeader, LocationRequest.CREATOR)
                        // Each list element is built by RequestEntry.CREATOR through
                        // readTypedList.
                        5 -> geofenceParcel = ParcelReader.readTypedList(parcel, fieldHeader, RequestEntry.CREATOR)
                        8 -> isTriggerImmediate = ParcelReader.readBoolean(fieldHeader, parcel)
                        9 -> isModuleProvidedLocationRequest = ParcelReader.readBoolean(fieldHeader, parcel)
                        11 -> isHiddenFromAppOps = ParcelReader.readBoolean(fieldHeader, parcel)
                        12 -> isGmsCoreClient = ParcelReader.readBoolean(fieldHeader, parcel)
                        // field 13 is read and discarded
                        13 -> ParcelReader.readString(fieldHeader, parcel)
                        14 -> maxWaitTime = ParcelReader.readLong(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                LocationRequestParcel(
                    request,
                    geofenceParcel,
                    isTriggerImmediate,
                    isModuleProvidedLocationRequest,
                    isHiddenFromAppOps,
                    isGmsCoreClient,
                    maxWaitTime,
                )
            }
            24 -> {
                val header = ParcelReader.readHeader(parcel)
                // updateType defaults to 1, not 0, when field 1 is absent.
                var updateType = 1
                var locationRequest: LocationRequestParcel? = null
                var locationListener: IBinder? = null
                var pendingIntent: PendingIntent? = null
                var locationCallback: IBinder? = null
                var cancellationToken: IBinder? = null
                var moduleId: String? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> updateType = ParcelReader.readInt(fieldHeader, parcel)
                        // The nested request is read through LocationRequestParcel.CREATOR. If
                        // field 2 is absent, it stays null.
                        2 -> locationRequest = ParcelReader.readParcelable(parcel, fieldHeader, LocationRequestParcel.CREATOR)
                        3 -> locationListener = ParcelReader.readBinder(fieldHeader, parcel)
                        4 -> pendingIntent = ParcelReader.readParcelable(parcel, fieldHeader, PendingIntent.CREATOR)
                        5 -> locationCallback = ParcelReader.readBinder(fieldHeader, parcel)
                        6 -> cancellationToken = ParcelReader.readBinder(fieldHeader, parcel)
                        8 -> moduleId = ParcelReader.readString(fieldHeader, parcel)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                // The constructor order differs from the field ids: locationCallback (id 5) comes
                // before pendingIntent (id 4). Keep this argument order when editing the call.
                LocationUpdateParcel(
                    updateType,
                    locationRequest,
                    locationListener,
                    locationCallback,
                    pendingIntent,
                    cancellationToken,
                    moduleId,
                )
            }
            25 -> {
                val header = ParcelReader.readHeader(parcel)
                var sdkVersion = 0
                var requestId: String? = null
                var transitionTypes: String? = null
                var notificationResponsiveness: String? = null
                var loiteringDelay: ArrayList<ListItem>? = null
                // Id 7 fills timeoutMillis with a GeofenceParcel, and id 8 fills loiteringDelay
                // with a list of ListItem. In the constructor call the list comes before that
                // parcel. Ids 2 and 5 and all others are skipped.
                var timeoutMillis: GeofenceParcel? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> sdkVersion = ParcelReader.readInt(fieldHeader, parcel)
                        3 -> requestId = ParcelReader.readString(fieldHeader, parcel)
                        4 -> transitionTypes = ParcelReader.readString(fieldHeader, parcel)
                        6 -> notificationResponsiveness = ParcelReader.readString(fieldHeader, parcel)
                        7 -> timeoutMillis = ParcelReader.readParcelable(parcel, fieldHeader, GeofenceParcel.CREATOR)
                        8 -> loiteringDelay = ParcelReader.readTypedList(parcel, fieldHeader, ListItem.CREATOR)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                GeofenceParcel(
                    sdkVersion,
                    requestId,
                    transitionTypes,
                    notificationResponsiveness,
                    loiteringDelay,
                    timeoutMillis,
                )
            }
            26 -> {
                val header = ParcelReader.readHeader(parcel)
                // Only id 1 is kept, so status stays null without it.
                var status: Status? = null
                while (parcel.dataPosition() < header) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader and 0xFFFF) {
                        1 -> status = ParcelReader.readParcelable(parcel, fieldHeader, Status.CREATOR)
                        else -> ParcelReader.skipUnknownField(fieldHeader, parcel)
                    }
                }
                ParcelReader.finishHeader(header, parcel)
                StatusResultParcel(status)
            }
            // An Info is rebuilt by the parcelize creator, which consumes its fields, and the
            // result is wrapped in a Computer.
            27 -> Computer(parcelableCreator<Info>().createFromParcel(parcel))
            // An int and a long come first. Each of the three parts then follows its own presence
            // int: 0 gives null without reading anything more, and any other value reads the part.
            // For example, presence values 1, 0, 1 read a Battery, give a null Controller and read
            // a Computer.
            28 -> Diagnosis(
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcelableCreator<Battery>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Controller>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Computer>().createFromParcel(parcel),
            )
            else -> Info(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }
    }

    /**
     * Returns an array of nulls typed by the same kind mapping as createFromParcel. For example,
     * kind 11 with size 4 gives four null BleScanFilter slots. Any kind outside 0 to 28 gives an
     * Info array, matching the fallback branch.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ScanStateParcel>(size)
            1 -> arrayOfNulls<ScanStateListParcel>(size)
            2 -> arrayOfNulls<ScanRequestParcel>(size)
            3 -> arrayOfNulls<ActivityTransitionRequest>(size)
            4 -> arrayOfNulls<PendingIntentRequest>(size)
            5 -> arrayOfNulls<ActivityRecognitionRequest>(size)
            6 -> arrayOfNulls<CameraSettingsParcel>(size)
            7 -> arrayOfNulls<ByteArrayPayload>(size)
            8 -> arrayOfNulls<BadgeStyleParcel>(size)
            9 -> arrayOfNulls<SensorReadingParcel>(size)
            10 -> arrayOfNulls<BundleResultParcel>(size)
            11 -> arrayOfNulls<BleScanFilter>(size)
            12 -> arrayOfNulls<AddBikeItem>(size)
            13 -> arrayOfNulls<BleScanResultParcel>(size)
            14 -> arrayOfNulls<ConnectionInfoParcel>(size)
            15 -> arrayOfNulls<DeviceInfoParcel>(size)
            16 -> arrayOfNulls<SessionParcel>(size)
            17 -> arrayOfNulls<ChannelParcel>(size)
            18 -> arrayOfNulls<PacketParcel>(size)
            19 -> arrayOfNulls<StatusParcel>(size)
            20 -> arrayOfNulls<TokenParcel>(size)
            21 -> arrayOfNulls<ValueParcel>(size)
            22 -> arrayOfNulls<ServiceRequestParcel>(size)
            23 -> arrayOfNulls<LocationRequestParcel>(size)
            24 -> arrayOfNulls<LocationUpdateParcel>(size)
            25 -> arrayOfNulls<GeofenceParcel>(size)
            26 -> arrayOfNulls<StatusResultParcel>(size)
            27 -> arrayOfNulls<Computer>(size)
            28 -> arrayOfNulls<Diagnosis>(size)
            else -> arrayOfNulls<Info>(size)
        }
    }
}
