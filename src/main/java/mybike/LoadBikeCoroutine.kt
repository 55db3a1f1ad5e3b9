/*
 * Builds the bike screen's rows and posts them to the view model's item list: a header with name,
 * model, odometer and battery text, then next-page rows for bike info, diagnosis and binding.
 */
package mybike

import android.app.Application
import com.litzmo.smartz.R
import app.core.roundOneDecimal
import app.model.ConnectionState
import app.settings.BikeIotSettings
import tw.com.prinevia.bikonnect2.data.Bike
import tw.com.prinevia.bikonnect2.data.UpdateBikeResult

suspend fun loadBikeCoroutine(
    viewModel: MyBikeViewModel,
    bike: Bike,
) {
    // Bike info is looked up by the stored bike id; until an odometer update has stored one, the
    // bike's own odometer (as the backend sent it) stands in.
    val bikeInfoData =
        viewModel.bikeRepository.getBikeInfoBy(BikeIotSettings.getBikeId2()) ?: bike.odo?.let { UpdateBikeResult(bike.id, it, 0.0, 0) }
    // A missing or non-positive distance shows "--". For example, 0.0 gives "--", while any
    // positive distance goes through roundOneDecimal.
    val odo = if ((bikeInfoData?.distance ?: 0.0) <= 0.0) "--" else (
        (bikeInfoData?.distance ?: 0.0)
    ).roundOneDecimal()
    // Battery text follows the connected link; any other connection state shows "--".
    val batteryHealth = when (viewModel.connectionState.value) {
        ConnectionState.HMI -> viewModel.bluetoothModel.getHmiBattery()
        ConnectionState.IOT -> viewModel.bluetoothModel.getIotBattery()
        else -> null
    }?.toString() ?: "--"
    // Only a bike without an HMI serial number has its IoT serial checked.
    val serialNumbers = if (bike.hmi?.hmiSerialNumber == null) bike.iot?.iotSerialNumber else null

    // The "SEU" text must appear after the first character: "XSEU" matches, but a serial starting
    // with "SEU" gives index 0 and does not.
    val isUnimoke = serialNumbers != null && serialNumbers.indexOf("SEU") > 0
    // postValue suits this call, which runs on the IO dispatcher.
    viewModel.itemsLiveData.postValue(
        listOf(
            Header(
                isUnimoke = isUnimoke,
                bikeName = bike.name,
                bikeModel = if (isUnimoke) "UNIMOKE" else "EM-05 PRO",
                odo = odo,
                batteryHealth = batteryHealth
            ),
            NextPageItem(
                viewModel.getApplication<Application>().getString(R.string.my_bike_item_bike_info),
                R.drawable.icon_bike_info
            ),
            NextPageItem(
                viewModel.getApplication<Application>().getString(R.string.my_bike_item_diagnosis),
                R.drawable.icon_diagnosis
            ),
            NextPageItem(
                viewModel.getApplication<Application>().getString(R.string.my_bike_item_bind),
                R.drawable.icon_iot_battery
            ),
        )
    )
}
