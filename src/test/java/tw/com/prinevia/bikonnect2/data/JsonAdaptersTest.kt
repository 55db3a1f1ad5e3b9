/*
 * Reads JSON with a plain Gson into Notice, EquipmentType and UserInfo and checks their enum
 * fields: type names, device numbers quoted or not, numbers with no match that fall back to a
 * default, and enums written back out as numbers.
 */
package tw.com.prinevia.bikonnect2.data

import app.model.DataUnit
import app.model.DeviceType2
import app.model.EquipmentKind
import app.model.Gender
import app.model.NotificationType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonAdaptersTest {
    private val gson = Gson()

    @Test
    fun noticeReadsTypeNamesAndQuotedDeviceNumbers() {
        val notice = gson.fromJson(
            """{"id":1,"type":"low_battery","device_type":"3","bike_id":4,"created_at":5}""",
            Notice::class.java
        )
        assertEquals(NotificationType.LOW_BATTERY, notice.type)
        assertEquals(DeviceType2.LOCK, notice.deviceType)

        val unknown = gson.fromJson("""{"id":1,"type":"later","device_type":2}""", Notice::class.java)
        // The unknown name "later" gives LOW_BATTERY, the same as "low_battery", so Notice falls
        // back to that type.
        assertEquals(NotificationType.LOW_BATTERY, unknown.type)
        assertEquals(DeviceType2.IOT, unknown.deviceType)
    }

    @Test
    fun unmappedEquipmentNumberFallsBackToTheComputer() {
        val type = gson.fromJson("""{"type":9,"code":"ABCD"}""", EquipmentType::class.java)
        // 9 has no match and gives HMI, while 2 gives IOT.
        assertEquals(EquipmentKind.HMI, type.type)
        assertEquals(EquipmentKind.IOT, gson.fromJson("""{"type":2,"code":"X"}""", EquipmentType::class.java).type)
    }

    @Test
    fun userInfoEnumsRoundTripAsNumbers() {
        val info = gson.fromJson("""{"gender":2,"data_unit":1}""", UserInfo::class.java)
        assertEquals(Gender.FEMALE, info.gender)
        assertEquals(DataUnit.IMPERIAL, info.dataUnit)
        val json = gson.toJson(info)
        assertEquals(info.gender, gson.fromJson(json, UserInfo::class.java).gender)
        assertEquals(true, json.contains("\"data_unit\":1"))
    }
}
