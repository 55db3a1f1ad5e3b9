/*
 * Turns a diagnosis component type and status into a list item with a fixed icon and a localized
 * title, fetching text through the StringResolver it delegates to.
 */
package app.diagnosis

import app.misc.StringResolver
import app.model.DiagnosisItem
import diagnosis.DiagnosisStatus
import com.litzmo.smartz.R

class DiagnosisItemFactory(
    val resourcesUtils: StringResolver
) : StringResolver by resourcesUtils {

    fun createItem(type: BatteryType, status: DiagnosisStatus): DiagnosisItem {
        // With no else, this when only compiles while these three cases cover every BatteryType,
        // so a new type needs a new branch here.
        return when (type) {
            BatteryType.BATTERY ->
                DiagnosisItem(
                    icon = R.drawable.icon_ride_page_battery,
                    title = getString2(R.string.diagnosis_battery),
                    status = status,
                )
            BatteryType.MOTOR ->
                DiagnosisItem(
                    icon = R.drawable.icon_motor,
                    title = getString2(R.string.diagnosis_motor),
                    status = status,
                )
            BatteryType.BIKE_COMPUTER -> DiagnosisItem(
                icon = R.drawable.icon_computer,
                title = getString2(R.string.diagnosis_bike_computer),
                status = status,
            )
        }
    }
}
