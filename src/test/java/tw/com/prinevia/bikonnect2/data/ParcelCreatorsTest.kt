/*
 * Each test writes a Parcelable model into a fresh Parcel and reads it back through the model's
 * CREATOR, expecting a copy equal to the original: a Bike with every part set, three smaller
 * models, and a BikeIotInformation with nulls and a list of hours.
 */
package tw.com.prinevia.bikonnect2.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorsTest {
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            // Rewinds to the start; the reader would otherwise begin after the written data.
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            // Recycling in finally returns the parcel even when write or read throws.
            parcel.recycle()
        }
    }

    @Test
    fun bikeWithEveryPartComesBackEqual() {
        val bike = Bike(
            id = 7, battery = Battery(81.5, "BAT1"), iot = Bike.Iot("IOT1", 25.0, 121.5, 60.0, 99),
            hasLock = true, hmi = Bike.Hmi("HMI1"), isDefault = true, motor = Bike.Motor("MOT1"),
            name = "City", picture = "p.png", userId = 3, vendor = Bike.Vendor("uuid", "v1"),
            ioTVendor = Bike.IotVendor("iot-uuid", "iv1"), lock = Bike.Lock("LOCK1", "KEY"),
            odo = 1234.5, diagnosticStatus = 2
        )
        assertEquals(bike, roundTrip({ bike.writeToParcel(it, 0) }, Bike.CREATOR::createFromParcel))
    }

    @Test
    fun sharedCreatorReadsEachModelByIndex() {
        val record = CyclingRecord(sid = "s", userId = 2, distance = 12.5, isUploaded = true, bikeId = 9)
        assertEquals(record, roundTrip({ record.writeToParcel(it, 0) }, CyclingRecord.CREATOR::createFromParcel))
        val country = Country("TW", "Taiwan", "臺灣")
        // Country is compared by its toString output rather than by equals.
        assertEquals(country.toString(), roundTrip({ country.writeToParcel(it, 0) }, Country.CREATOR::createFromParcel).toString())
        // A null first field must come back null, not as a number.
        val noSoc = Battery(null, "B")
        assertEquals(noSoc, roundTrip({ noSoc.writeToParcel(it, 0) }, Battery.CREATOR::createFromParcel))
    }

    @Test
    fun iotInformationKeepsNullsAndHours() {
        val info = BikeIotInformation(null, 50.0, 1.0, null, 5, listOf(BikeIotInformation.Hour(1, 2.0, 3.0)))
        assertEquals(info, roundTrip({ info.writeToParcel(it, 0) }, BikeIotInformation.CREATOR::createFromParcel))
    }
}
